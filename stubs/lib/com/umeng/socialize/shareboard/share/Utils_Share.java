// Stand-in for the Umeng share board helper: builds and opens a ShareAction.
package com.umeng.socialize.shareboard.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;

public class Utils_Share {
    public interface ShareEventListener {
        void onStart();

        void onError();

        void onResult();

        void onCancel();
    }

    public static ShareAction getShareAction(Activity activity, String url, String title, String des, int icon, ShareEventListener listener) {
        return new ShareAction(activity, url, title, des, listener);
    }

    public static void showDefault(ShareAction action) {
        action.open();
    }
}
