/*
 * Pairs presenter and view for this form: the view exposes field access, checks and display
 * toggles; the presenter declares edit mode, data loading, submission and photo handling.
 */
package com.selvovel.newcar2b.finance.vp.tabone;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;

public interface Visainfo1Contract {

    interface Presenter extends BasePresenter {
        void setEditMode(Intent intent);
        boolean getEditMode();
        void firstRefreshData();
        boolean isSpecialCity();
        boolean isOverLimit();
        boolean checkSummitAllowed();
        void uploadVisaInfo();
        void addPicCompelete(String imgPath);
        boolean isNeedCarLicense();
        void summit();// 单一保存并且提交
        void updataUIbyData(VisaBean1 wholeData);
    }


    interface View extends BaseView<Presenter> {
        void findViews();// 初始化控件
        void initFirstUI();// 初始UI
        void showOperatoraAdvice(boolean isVisable,String operatoraAdvice);
        void setEditAble(boolean editAble);
        void updateInfos(VisaBean1.InfosBean infos); //设置详细信息
        ArrayMap<String, Object> getInfosParams(); //车辆信息
        /**
         * Each check shows a toast for its first failing field and returns false.
         */
        boolean checkSummitAllowed_infos();
        boolean checkSummitAllowed_area_opinion();
        void showSelectDialog();
    }
}
