/*
 * Saves picture bytes to a path, then copies the EXIF orientation tag from a source picture onto
 * the new file.
 */
package com.selvovel.newcar2b.finance.utils;

import android.media.ExifInterface;

import java.io.FileOutputStream;

/**
 * Writes picture bytes to a file, keeping the source picture's orientation.
 */
public class FileUtils {

    public static void writeImageToStroage(byte[] data, String path, ExifInterface exif) {
        try {
            try (FileOutputStream fos = new FileOutputStream(path)) {
                fos.write(data);
            }
            // A null exif, or a source with no orientation tag, skips the copy and leaves the
            // written file as it is.
            String orientation = exif == null ? null : exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                // The file is opened only after the stream above is closed, so it reads the bytes
                // just written.
                ExifInterface newExif = new ExifInterface(path);
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                newExif.saveAttributes();
            }
        } catch (Exception e) {
            // Any failure, in the write or in the tag copy, is only printed, and the method
            // returns normally either way.
            e.printStackTrace();
        }
    }
}
