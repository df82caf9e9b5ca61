/*
 * Pairs the screen's presenter and view. The presenter owns edit mode, data loading, picture
 * paths, upload and submission, and supplies the list adapter, while the view only opens the
 * picture-source dialog.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

import android.content.Intent;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface Visainfo3FixContract {

    interface Presenter extends BasePresenter {
        boolean checkSummitAllowed();

        void uploadVisaInfo();

        void firstRefreshData();

        void setEditMode(Intent intent);

        boolean getEditMode();

        void summit();

        void addPicCompelete(String path);

         Visainfo3FixAdapter getContentAdapter();
    }

    interface View extends BaseView<Presenter> {
        void showSelectDialog();

    }
}
