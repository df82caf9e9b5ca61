/*
 * Pairs the settings screen's view and presenter: the presenter reads and changes push status,
 * reports and clears the cache, and logs out, then sends results back through the view's three
 * methods.
 */
package com.selvovel.newcar2b.yxt.ui.homesetting;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public class HomeSettingContract {
    interface View extends BaseView<Presenter> {
        void setDataLoaded(boolean loadSuccess);

        void setTempCacheText(String cache);

        void updateSwitchStatus(boolean status);

    }

    interface Presenter extends BasePresenter {
        boolean getPushable();

        void pullData();

        void switchPush(boolean b);

        String getCacheSize();

        void cleanCache();

        void logout();
    }
}
