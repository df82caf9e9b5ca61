package com.selvovel.onlineconfig;

import android.content.Context;

import com.selvovel.httpLib.HttpSDKConfig;
import com.selvovel.newcar2b.MyApplication;

import java.util.List;

/** Holds the online-config host, the app's request config and the built-in config versions. */
public class OnlineConfigManager {
    public static String HttpHost = "http://api.dealer.example/onlineconfig/get";
    private static final String APP_ID = "7";
    private static OnlineConfigManager sInstance;

    private final Context mContext;
    private HttpSDKConfig mHttpSDKConfig;

    private OnlineConfigManager(Context context) {
        mContext = context;
    }

    public static synchronized OnlineConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new OnlineConfigManager(MyApplication.getAppContext());
        }
        return sInstance;
    }

    /** Version of the config shipped in assets/onlineconfig, 0 when none. */
    public int getBuiltInConfigVersion(String module) {
        OnlineConfigInfo info = OnlineConfigInfo.getStoredConfigInfo(module, true);
        return info == null ? 0 : info.mVersion;
    }

    /** Fetches the config of the given modules; null when the request or its answer fails. */
    public OnlineConfigInfo[] update(List<String> modules) {
        return OnlineConfigUpdater.update(mContext, modules);
    }

    public String getHttpHost() {
        return HttpHost;
    }

    public synchronized HttpSDKConfig getHttpSDKConfig() {
        if (mHttpSDKConfig == null) {
            mHttpSDKConfig = OnlineConfigUpdater.createHttpSDKConfig(mContext, APP_ID);
        }
        return mHttpSDKConfig;
    }

    Context getContext() {
        return mContext;
    }
}
