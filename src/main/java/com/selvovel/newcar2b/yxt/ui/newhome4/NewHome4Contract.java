/*
 * Pairs a view that renders a MyBean with a presenter whose pullData fetches it, so the presenter
 * can call back into the view.
 */
package com.selvovel.newcar2b.yxt.ui.newhome4;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.MyBean;

/**
 * NewHome4Contract
 */

class NewHome4Contract {

	interface View extends BaseView <Presenter> {

		void updateUI(MyBean myBean);
	}

	interface Presenter extends BasePresenter {

		void pullData();
	}

}
