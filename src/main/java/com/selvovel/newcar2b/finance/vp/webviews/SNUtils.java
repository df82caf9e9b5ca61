/*
 * Builds "?k=v&...&sn=..." with the keys in the map's insertion order and the values URI-encoded.
 * The sn is computed over a key-sorted TreeMap copy of the raw, unencoded values.
 */
package com.selvovel.newcar2b.finance.vp.webviews;

import android.net.Uri;

import com.selvovel.newcar2b.yxt.model.utils.SnUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns page parameters into a query string signed with sn.
 */
public class SNUtils {

    public static String getSNData(LinkedHashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder("?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=')
                    .append(Uri.encode(String.valueOf(entry.getValue()))).append('&');
        }
        // For example, {b=1, a=x y} gives ?b=1&a=x%20y&sn=..., with the sn computed from {a=x y,
        // b=1}. An empty map gives just ?sn=...
        return sb.append("sn=").append(SnUtils.getSn(new TreeMap<>(params))).toString();
    }
}
