package com.selvovel.newcar2b.commom.function.camerakit;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the last captured JPEG between the capture screen and its preview, and saves JPEGs to
 * files.
 */
public class CameraKitResultHolder {
    private static byte[] sJpeg;

    public static void setJpegArray(byte[] jpeg) {
        sJpeg = jpeg;
    }

    public static byte[] getJpegArray() {
        return sJpeg;
    }

    public static void dispose() {
        sJpeg = null;
    }

    /**
     * Writes the JPEG to a new file in the app's cache dir; returns its path, or null on failure.
     */
    public static String saveJpeg(Context context, byte[] jpeg) {
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(jpeg);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
