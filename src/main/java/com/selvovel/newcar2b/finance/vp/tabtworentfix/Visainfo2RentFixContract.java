/*
 * Pairs the form screen with its presenter. The view only has to show the picture-source dialog.
 * The presenter loads data, takes picture results, checks and uploads the form, tracks edit mode
 * and supplies the list adapter.
 */
package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.content.Intent;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface Visainfo2RentFixContract {

    public interface View extends BaseView<Presenter> {

        void showSelectDialog();

    }

    public interface Presenter extends BasePresenter {

        //activityResult 回调
        void addPicCompelete(String path);

        //第一次读取数据 并刷新
        void firstRefreshData();

        //请求保存 检查
        boolean checkSummitAllowed();

        //请求保存 上传
        void uploadVisaInfo();

        /**
         * Called by the submit button in Holder2Submit.
         */
        void summit();

        Visainfo2RentFixAdapter getContentAdapter();

        void setEditMode(Intent intent);

        boolean getEditMode();
    }
}
