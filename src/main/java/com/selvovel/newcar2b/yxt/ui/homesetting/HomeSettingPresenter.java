/*
 * Runs the settings logic for HomeSettingContract.View. Push status is read from UserConfig.
 * switchPush sends the new status to the server; on success it stores the status and updates the
 * switch, and on failure it sets the switch back. Cache size comes from DataCleanManager, with
 * "0kb" if reading it fails. Logout calls the server and, on success, clears the notification list
 * and opens LoginActivity.
 */
package com.selvovel.newcar2b.yxt.ui.homesetting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.Utils;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;
import com.selvovel.newcar2b.yxt.utils.DataCleanManager;

public class HomeSettingPresenter implements HomeSettingContract.Presenter {
    private final HomeSettingContract.View mView;
    private Context mContext;

    public HomeSettingPresenter(Context context, HomeSettingContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public boolean getPushable() {
        return UserConfig.getInstance().ismPushStatus();
    }

    @Override
    public void pullData() {
        // The cache size is computed synchronously here, so the text is set during this call.
        mView.setDataLoaded(true);
        String cacheSize = getCacheSize();
        mView.setTempCacheText(cacheSize);
    }

    @Override
    public void switchPush(boolean b) {
        // Copied into a final local so the callback below can read it.
        final boolean toOpen = b;
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The server receives "on" or "off" under the key "status".
        params.put("status", toOpen ? "on" : "off");
        DataHelper.getInstance().api().apipush_setpush(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> jsonBean, String s) {
                // The server message is shown as a toast only when it is not empty.
                if (jsonBean != null && !TextUtils.isEmpty(jsonBean.getRealMessage())) {
                    Prompt.showToast(String.valueOf(jsonBean.getRealMessage()));
                }
                // The stored status changes only after the server accepts, so getPushable matches
                // the last successful request.
                UserConfig.getInstance().setmPushStatatus(toOpen);
                mView.updateSwitchStatus(toOpen);
            }

            @Override
            public void onError(Throwable throwable, String s) {
                // Sets the switch to the opposite of the request. For example, if the user turns
                // push on and the call fails, the switch is set off again.
                mView.updateSwitchStatus(!toOpen);
            }
        });
    }

    @Override
    public String getCacheSize() {
        // Returned when getTotalCacheSize throws; the exception is printed and not passed on.
        String total = "0kb";
        try {
            total = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    @Override
    public void cleanCache() {
        DataCleanManager.clearAllCache(mContext);
        // After clearing, the text is blanked instead of being read again.
        mView.setTempCacheText("");
    }

    @Override
    public void logout() {
        JsonCallback<Object> callback = new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> jsonBean, String s) {
                if (jsonBean != null && !TextUtils.isEmpty(jsonBean.getRealMessage())) {
                    Prompt.showToast(String.valueOf(jsonBean.getRealMessage()));
                }
                //清空所有跟消息相关的数据
                Utils.clearNotificationList();
                // Login is started from the context given to the constructor; this method does not
                // finish the settings screen.
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        };
        // Logout sends an empty parameter map; nothing happens here on error, because the callback
        // only handles success.
        DataHelper.getInstance().api().net_logout(mView, new ArrayMap<String, Object>(0), callback);
    }

    private void closePushAgent() {
        PushAgent.getInstance(mContext).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                mView.updateSwitchStatus(false);
            }

            @Override
            public void onFailure(String s, String s1) {
                mView.updateSwitchStatus(true);
            }
        });
    }

    private void openPushAgent() {
        PushAgent.getInstance(mContext).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                mView.updateSwitchStatus(true);

            }

            @Override
            public void onFailure(String s, String s1) {
                mView.updateSwitchStatus(false);
            }
        });

    }


}
