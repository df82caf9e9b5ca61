package com.selvovel.newcar2b.yxt.utils;

import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.yxt.config.UserConfig;

import java.util.Map;

/** Base params of a type-C tracking event; also the base form of the calls that carry one. */
public class TagUtils {
    public static ArrayMap<String, Object> getBaseTag_TypeC_BeforeLogin(Map<String, Object> base, String action) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (base != null) {
            map.putAll(base);
        }
        map.put("type", "C");
        map.put("action", action);
        map.put("os", "android");
        map.put("appver", ApkUtils.getVersionName(MyApplication.getAppContext()));
        map.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /** As before login, plus the session token ("" when none). */
    public static ArrayMap<String, Object> getBaseTag_TypeC_AfterLogin(Map<String, Object> base, String action) {
        ArrayMap<String, Object> map = getBaseTag_TypeC_BeforeLogin(base, action);
        String token = UserConfig.getInstance().getToken();
        map.put("token", token == null ? "" : token);
        return map;
    }
}
