/*
 * Splits the screen into a View and a Presenter. The View side covers widget setup, filling
 * fields, reading input back and the submit checks. The Presenter side owns edit mode, data
 * loading, submission, the list and photo adapters, and the special-city and over-limit flags. The
 * activity implements View and calls into Presenter.
 */
package com.selvovel.newcar2b.finance.vp.tabfour;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.finance.model.bean.OverLimitItemsBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean4;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

import java.util.ArrayList;

public interface Visainfo4Contract {

    interface View extends BaseView<Presenter> {

        void findViews();

        void initFirstUI();

        /**
         *设置操作意见&打回原因
         * @param rejected 是否被打回
         * @param reason 打回原因
         */

        void showOperatoraAdvice(boolean rejected, String reason);

        /**
         * 修改模式
         * @param b 是否可编辑
         */
        void setEditAble(boolean b);

        //用数据刷新UI
        void updateInfos(VisaBean4.InfosBean bean);

        /**
         * Read the user's current input; the activity builds new objects on each call.
         */
        ArrayMap<String,Object> getInfosParams();
        ArrayList<OverLimitItemsBean> getOverLimitItemsParams();
        /**
         * Each check returns false and shows a message at the first failing entry.
         */
        boolean checkSummitAllowed_infos();

        boolean canListViewSummitAllowed();

        boolean checkSummitAllowed_area_opinion();

        void showSelectDialog();
    }

    interface Presenter extends BasePresenter {

        void setEditMode(Intent intent);
        boolean getEditMode();

        /**
         * 首次刷新数据
         */
        void firstRefreshData();
        void uploadVisaInfo();

        /**
         * 刷新UI
         */
        void updataUIbyData(VisaBean4 bean);

        /**
         * One adapter for the over-limit list and one per photo grid, numbered to match the grids
         * rv_0 to rv_7.
         */
        OverLimitListAdapter getAdapter_OverLimit();
        AddImgAdatper2 getAdapter1();
        AddImgAdatper2 getAdapter0();

        AddImgAdatper2 getAdapter2();
        AddImgAdatper2 getAdapter3();
        AddImgAdatper2 getAdapter4();
        AddImgAdatper2 getAdapter5();
        AddImgAdatper2 getAdapter6();
        AddImgAdatper2 getAdapter7();
        void summit();
        boolean checkSummitAllowed();

        /**
         * Receives a local image path from the camera or the gallery; the activity may pass null
         * when a gallery path cannot be resolved.
         */
        void addPicCompelete(String originalPath);

        boolean isSpecialCity();

        boolean isOverLimit();
    }

}
