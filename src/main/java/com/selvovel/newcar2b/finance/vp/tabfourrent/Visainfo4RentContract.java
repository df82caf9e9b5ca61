/*
 * Pairs the rental visa information screen with the presenter that drives it. The presenter reads
 * launch extras, loads existing data and pushes it into the view. When the presenter submits, the
 * view hands back its form fields and its own validation results. Picture sections are exposed as
 * twelve numbered adapters fetched from the presenter.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrent;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

public interface Visainfo4RentContract {

  interface View extends BaseView<Presenter>{

    void findViews();

    void setEditAble(boolean isEditable);

    void showOperatoraAdvice(boolean isShow, String advice);

    void showSelectDialog();

    void updateInfos(Visa4RentBean.InfosBean infosBean);

    void initFirstUI();

    /**
     * Returns the form's field values; the presenter adds its own keys on top before uploading.
     */
    ArrayMap<String,Object> getInfosParams();

    boolean checkSummitAllowed_infos();

    boolean checkSummitAllowed_area_opinion();

  }

  interface Presenter extends BasePresenter{

    void firstRefreshData();

    void setEditMode(Intent intent);

    boolean getEditMode();

    boolean isSpecialCity();

    boolean isOverLimit();

    void summit();

    void updataUIbyData(Visa4RentBean bean);

    void uploadVisaInfo();

    boolean checkSummitAllowed();

    void addPicCompelete(String path);

    AddImgAdatper2 getAdapter0();

    AddImgAdatper2 getAdapter1();

    AddImgAdatper2 getAdapter2();

    AddImgAdatper2 getAdapter3();

    AddImgAdatper2 getAdapter4();

    AddImgAdatper2 getAdapter5();

    AddImgAdatper2 getAdapter6();

    AddImgAdatper2 getAdapter7();

    AddImgAdatper2 getAdapter8();

    AddImgAdatper2 getAdapter9();

    AddImgAdatper2 getAdapter10();

    AddImgAdatper2 getAdapter11();

  }

}
