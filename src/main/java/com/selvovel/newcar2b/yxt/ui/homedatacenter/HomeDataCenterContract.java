/*
 * Pairs the data center screen with its presenter: the presenter fetches by date range and the
 * view receives the summary, the chart list and a loaded flag.
 */
package com.selvovel.newcar2b.yxt.ui.homedatacenter;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.ClueDataBean;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;

import java.util.List;

public class HomeDataCenterContract {
    interface Presenter extends BasePresenter {
        /**
         * Either date may be null or empty; when both are, no range is sent.
         */
        void pullData(String startDate, String endDate);
    }

    interface View extends BaseView<Presenter> {
        void updateUI(DataCenterBean dataCenterBean);

        void setChartData(List<ClueDataBean> datas);

        void setDataLoaded(boolean dataLoaded);
    }
}
