/*
 * One shared instance that checks runtime permissions against the application context.
 */
package com.selvovel.newcar2b.commom.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.selvovel.newcar2b.MyApplication;

public class ExtraPermissionsHelper {
    private static final ExtraPermissionsHelper INSTANCE = new ExtraPermissionsHelper();

    public static ExtraPermissionsHelper getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission_camera() {
        // True only while the camera permission is granted; this only checks and never asks the
        // user.
        return ContextCompat.checkSelfPermission(MyApplication.getAppContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
