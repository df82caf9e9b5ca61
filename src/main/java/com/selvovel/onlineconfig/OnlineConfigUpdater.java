/*
 * Asks a config server for the latest configuration of a set of modules and turns the JSON reply
 * into OnlineConfigInfo records, optionally writing each config body to local storage. update
 * reports the highest version already known for each module, sends the request through the HTTP
 * SDK, and passes the raw reply to handleUpdateResult. The SDK config built by createHttpSDKConfig
 * signs requests: its parameter hook adds app_id, then a token that is the MD5 of the sorted
 * parameters followed by PRIVATE_KEY.
 */
package com.selvovel.onlineconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvovel.httpLib.GetCompleteParamInterface;
import com.selvovel.httpLib.HttpSDKConfig;
import com.selvovel.httpLib.http.UxinHttpSender;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigUpdater {
    private static final String TAG = "OnlineConfigUpdater";
    static final boolean DEBUG = true;
    /**
     * Appended after the last key=value& pair in createToken, before hashing.
     */
    private static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";

    /**
     * Returns null if the request throws or the reply has no usable data object; otherwise returns
     * the parsed infos.
     */
    static OnlineConfigInfo[] update(Context context, List<String> moduleList) {
        String updateResult = null;
        try {
            StringBuilder builder = new StringBuilder();
            for (String module : moduleList) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(module);
                // The version sent is the larger of the stored and built-in versions, and a module
                // with neither above zero is sent bare. For example, stored 3 and built-in 5 give
                // "a_5", while both 0 give "a".
                OnlineConfigInfo info = OnlineConfigInfo.getStoredConfigInfo(module, false);
                int version = OnlineConfigManager.getInstance().getBuiltInConfigVersion(module);
                if (info != null) {
                    version = Math.max(info.mVersion, version);
                }
                if (version > 0) {
                    builder.append('_');
                    builder.append(version);
                }
            }
            String url = builder.toString();
            // unify http param
            TreeMap<String, String> params = new TreeMap<>();
            // An empty module list sends no module_ids parameter at all.
            if (!TextUtils.isEmpty(url)) {
                params.put("module_ids", url);
            }
            // Any exception from the request is only logged, which leaves updateResult null so the
            // call returns null.
            updateResult = UxinHttpSender.get(OnlineConfigManager.getInstance().getHttpHost(),
                    params, OnlineConfigManager.getInstance().getHttpSDKConfig());
            Log.d(TAG, "updateResult = " + updateResult);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        return handleUpdateResult(updateResult);
    }

    private static OnlineConfigInfo[] handleUpdateResult(String result) {
        return handleUpdateResult(result, true);
    }

    /**
     * Parses the data returned by the server into config infos.
     *
     * @param result Network requests the JSON string returned
     * @param createFilesInStorge Whether to store real config data in local storage
     */
    public static OnlineConfigInfo[] handleUpdateResult(String result,
                                                        boolean createFilesInStorge) {
        if (result == null) {
            return null;
        }
        ArrayList<OnlineConfigInfo> ret = new ArrayList<>();
        JSONObject json;
        try {
            json = new JSONObject(result);
            // A missing or non-integer code throws JSONException, and the whole reply then yields
            // null.
            int code = json.getInt("code");
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            // Without a data object the method falls through to return null. An empty data object
            // yields an empty array.
            if (data != null) {
                JSONArray names = data.names();
                // names() is null for an empty data object
                int size = names == null ? 0 : names.length();
                for (int i = 0; i < size; i++) {
                    String key = names.getString(i);
                    JSONObject config = data.optJSONObject(key);
                    int version = config.optInt("version");
                    String content = config.optString("config");
                    // Entries whose config body is empty or absent are dropped, even if they carry
                    // a version.
                    if (!TextUtils.isEmpty(content)) {
                        OnlineConfigInfo info = new OnlineConfigInfo(key);
                        info.mVersion = version;
                        if (createFilesInStorge) {
                            // The body is written as its bytes in the platform default charset.
                            info.storeDataToFile(content.getBytes());
                        }
                        ret.add(info);
                        Log.e(TAG, "Storing ret: " + info.mName + ":" + info.mVersion
                                + ":" + info.mFilePath);
                    }
                }
                OnlineConfigInfo[] configArr = new OnlineConfigInfo[ret.size()];
                ret.toArray(configArr);
                return configArr;
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error processing result", e);
        }
        return null;
    }

    static HttpSDKConfig createHttpSDKConfig(Context context, String appId) {
        // Success code "1" and the scene key are fixed, and the parameter hook below adds the
        // signing fields.
        return HttpSDKConfig.init(context)
                .setmSuccessCode("1")
                .setmSceneKey(TAG)
                .setmGetCompleteParamInterface(new GetCompleteParamInterface() {
                    @Override
                    public TreeMap<String, String> getCompleteParam(
                            TreeMap<String, String> params, String sceneKey) {
                        // app_id is put first so it becomes part of the signed string. The token
                        // is computed from the map before the map holds token itself.
                        params.put("app_id", appId);
                        params.put("token", createToken(params));
                        return params;
                    }
                })
                .build();
    }

    /**
     * Returns the lowercase hex MD5 of the default-charset bytes of str, or an empty string if
     * hashing throws.
     */
    private static String md5(String str) {
        String reStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] b = md.digest();

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so negative values are shifted into 0..255 and single hex
                // digits are zero-padded. Byte -1 becomes 255 and "ff", byte 10 becomes "0a",
                // giving 32 characters in all.
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            reStr = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * Relies on TreeMap's ascending key order so the signed string is stable. For example,
     * {app_id=7, module_ids=a_3} becomes "app_id=7&module_ids=a_3&" followed by PRIVATE_KEY, and
     * that whole string is hashed.
     */
    private static String createToken(TreeMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            builder.append(pairs.getKey());
            builder.append('=');
            builder.append(pairs.getValue());
            builder.append('&');
        }
        builder.append(PRIVATE_KEY);
        return md5(builder.toString());
    }
}
