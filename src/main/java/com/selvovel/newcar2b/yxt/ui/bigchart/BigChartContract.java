/*
 * Pairs the big-chart screens with their presenter: the presenter fetches statistics for a date
 * range, the view receives them.
 */
package com.selvovel.newcar2b.yxt.ui.bigchart;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;

public interface BigChartContract {


	interface View extends BaseView<Presenter> {
		void updateUI(DataCenterBean res);
	}

	interface Presenter extends BasePresenter {
		void pullData(String date_start, String date_end);
	}

}
