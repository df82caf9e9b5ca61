/*
 * Defines how the form screen and its presenter talk: the View side lets the presenter bind, fill,
 * lock and read the form, show reject advice and open the picture chooser, while the Presenter
 * side handles loading, edit mode, submission and the image lists.
 */
package com.selvovel.newcar2b.finance.vp.tabthree;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

/**
 * 中间环节进件资料
 */
public interface Visainfo3Contract {
    interface View extends BaseView<Presenter> {
        void findViews();
        void initFirstUI();
        void showOperatoraAdvice(boolean show, String adivce);
        void setEditAble(boolean editAble);
        void updateInfos(VisaBean3.InfosBean mInfos);
        ArrayMap<String,Object> getInfosParams();
        boolean checkSummitAllowed_infos();
        void showSelectDialog();
    }
    /**
     * getAdapter0 to getAdapter4 feed the view's five image grids, and addPicCompelete receives
     * each picked or captured image path.
     */
    interface Presenter extends BasePresenter{
        void updataUIbyData(VisaBean3 response);
        void summit();
        void uploadVisaInfo();
        void setEditMode(Intent intent);
        boolean getEditMode();
        boolean checkSummitAllowed();
        void downLoadData(boolean needEvent);
        AddImgAdatper2 getAdapter1();
        AddImgAdatper2 getAdapter2();
        AddImgAdatper2 getAdapter3();
        AddImgAdatper2 getAdapter4();
        AddImgAdatper2 getAdapter0();
        void addPicCompelete(String path);
    }



}
