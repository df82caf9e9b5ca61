/*
 * Swaps a fallback in for null or zero-length strings and returns any other input unchanged.
 */
package com.selvovel.newcar2b.commom.utils;

public class StringUtils {

    /**
     * 获取字符串的默认值空
     */
    public static String getString(String result) {
        return getString(result, "");
    }

    /**
     * 获取字符串的默认值
     */
    public static String getString(String result, String defaultStr) {
        // A blank string such as " " has length one, so it is kept rather than replaced.
        if (result == null || result.length() == 0) {
            return defaultStr;
        } else {
            return result;
        }
    }

}
