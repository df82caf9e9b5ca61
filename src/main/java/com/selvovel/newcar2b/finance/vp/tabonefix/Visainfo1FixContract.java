/*
 * Pairs the form screen with its presenter: the View adds nothing beyond BaseView, and the
 * Presenter owns the list adapter, launch settings, validation, upload and the image-upload hook.
 */
package com.selvovel.newcar2b.finance.vp.tabonefix;

import android.content.Intent;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface Visainfo1FixContract {
    interface View extends BaseView<Presenter> {


    }

    interface Presenter extends BasePresenter{

        Visainfo1FixAdapter getContentAdapter();

        boolean checkSummitAllowed();

        void summit();

        void firstRefreshData();

        boolean getEditMode();

        void uploadVisaInfo();

        void addPicCompelete(String filePath);

        /**
         * Reads all launch settings from the Intent; callers run it before getContentAdapter.
         */
        void setEditMode(Intent intent);

        boolean isNeedCarLicense();

        boolean isSpecialCity();

        boolean isOverLimit();
    }
}
