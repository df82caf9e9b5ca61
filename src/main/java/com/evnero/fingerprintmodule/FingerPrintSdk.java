package com.evnero.fingerprintmodule;

import android.content.Context;

/** Fingerprint module entry: keeps the configuration given at login. */
public class FingerPrintSdk {
    private static boolean sDebug;
    private static Context sContext;
    private static String sUserKey;

    public static void initConfig(boolean debug, Context context, String userKey) {
        sDebug = debug;
        sContext = context.getApplicationContext();
        sUserKey = userKey;
    }
}
