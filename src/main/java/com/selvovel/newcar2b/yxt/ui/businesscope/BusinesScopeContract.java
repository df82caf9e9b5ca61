/*
 * Links the business-scope screen to its presenter, which fetches the brand list and owns the grid
 * adapter.
 */
package com.selvovel.newcar2b.yxt.ui.businesscope;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface BusinesScopeContract {


	interface View extends BaseView<Presenter> {

	}

	interface Presenter extends BasePresenter {
		void pullData();

		BussinessScopeAdapter getAdapter();
	}

}
