package com.selvovel.newcar2b.finance.utils;

/**
 * Number parsing that gives 0 for empty or bad text.
 */
public class FormatUtils {

    public static float parseFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
