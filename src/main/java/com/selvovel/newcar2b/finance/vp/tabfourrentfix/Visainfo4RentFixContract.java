/*
 * Pairs the screen's view and presenter. The view offers only the image-source dialog, while the
 * presenter owns edit mode, the list adapter, data loading, adding images, upload and submission.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

import android.content.Intent;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface Visainfo4RentFixContract {

    interface View extends BaseView<Presenter> {
        void showSelectDialog();
    }

    interface Presenter extends BasePresenter {
        void firstRefreshData();

        void addPicCompelete(String filePath);

        Visainfo4RentFixAdapter getContentAdapter();

        void uploadVisaInfo();

        void setEditMode(Intent intent);

        void summit();

        boolean getEditMode();

        boolean checkSummitAllowed();

    }

}
