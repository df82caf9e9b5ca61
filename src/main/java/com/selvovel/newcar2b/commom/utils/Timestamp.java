package com.selvovel.newcar2b.commom.utils;

/** Logs a mark with the time passed since the previous mark. */
public class Timestamp {
    private static long sLast;

    public static void here(String mark) {
        long now = System.currentTimeMillis();
        MyLog.e("Timestamp", mark + " +" + (sLast == 0 ? 0 : now - sLast) + "ms");
        sLast = now;
    }
}
