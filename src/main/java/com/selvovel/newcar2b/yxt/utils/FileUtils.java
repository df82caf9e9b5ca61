/*
 * Saves jpeg bytes to a file, then copies chosen EXIF tags from a source image into that file.
 */
package com.selvovel.newcar2b.yxt.utils;

import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /** Writes a jpeg to path and, when given, carries the source's orientation and date over. */
    public static void writeImageToStroage(byte[] data, String path, ExifInterface srcExif) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
        if (srcExif == null) return;
        // Reopens the file just written. A tag the source lacks keeps whatever the new bytes
        // already carry, and saveAttributes rewrites the file with the copied values.
        ExifInterface exif = new ExifInterface(path);
        String[] tags = {ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME};
        for (String tag : tags) {
            String value = srcExif.getAttribute(tag);
            if (value != null) exif.setAttribute(tag, value);
        }
        exif.saveAttributes();
    }
}
