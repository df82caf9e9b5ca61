/*
 * Measures and empties the app's internal cache dir and, while external storage is mounted, its
 * external cache dir. Sizes are summed recursively over every file and formatted as a KB, MB or GB
 * string. Clearing deletes everything inside each dir but keeps the dirs themselves.
 */
package com.selvovel.newcar2b.yxt.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's internal and external cache dirs. */
public class DataCleanManager {
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null, and getFolderSize counts that, like a missing path,
        // as 0 bytes.
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            size += getFolderSize(files[i]);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteContents(files[i]);
            // The recursion empties a child dir before deleting it, since File.delete fails on a
            // non-empty directory; delete failures are ignored.
            files[i].delete();
        }
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        // Under 1024 bytes the result is "0kb". For example, 1536 bytes gives "1.50KB" and 3145728
        // gives "3.00MB". Locale.US keeps the decimal point a dot.
        if (kb < 1) return "0kb";
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
