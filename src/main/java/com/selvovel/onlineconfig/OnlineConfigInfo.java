/*
 * Finds and stores versioned copies of a named config module, each a file called name_version.
 * getStoredConfigInfo scans the app's files dir or the assets folder for the highest version and
 * returns it with its path. storeDataToFile writes a new version and then deletes the module's
 * other version files. Both match names through versionOf and get the Context from
 * OnlineConfigManager's singleton.
 */
package com.selvovel.onlineconfig;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** One module's config, kept as a file named name_version (files dir, or assets when built in). */
public class OnlineConfigInfo {
    private static final String DIR = "onlineconfig";

    public String mName;
    public int mVersion;
    public String mFilePath;

    public OnlineConfigInfo(String name) {
        mName = name;
    }

    /** The highest version of name stored on the device (builtIn false) or shipped in assets (true). */
    public static OnlineConfigInfo getStoredConfigInfo(String name, boolean builtIn) {
        Context context = OnlineConfigManager.getInstance().getContext();
        String[] files;
        try {
            files = builtIn ? context.getAssets().list(DIR) : storeDir(context).list();
        } catch (IOException e) {
            return null;
        }
        OnlineConfigInfo best = null;
        for (int i = 0; files != null && i < files.length; i++) {
            // Versions are compared as numbers. For name city, the files city_3, city_12, city_x
            // and car_9 yield 12.
            int version = versionOf(files[i], name);
            if (version >= 0 && (best == null || version > best.mVersion)) {
                best = new OnlineConfigInfo(name);
                best.mVersion = version;
                // Built-in paths stay relative to the assets root for AssetManager, while stored
                // paths point into the files dir.
                best.mFilePath = builtIn ? DIR + "/" + files[i] : new File(storeDir(context), files[i]).getPath();
            }
        }
        return best;
    }

    /** Writes data as this version and drops the older stored versions of the module. */
    public void storeDataToFile(byte[] data) {
        File dir = storeDir(OnlineConfigManager.getInstance().getContext());
        dir.mkdirs();
        File file = new File(dir, mName + "_" + mVersion);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e("OnlineConfigInfo", "store failed", e);
            // On a write failure mFilePath is left unchanged and no older file is removed. Older
            // versions are deleted only after the new file is written.
            return;
        }
        mFilePath = file.getPath();
        String[] files = dir.list();
        for (int i = 0; files != null && i < files.length; i++) {
            int version = versionOf(files[i], mName);
            if (version >= 0 && version != mVersion) {
                new File(dir, files[i]).delete();
            }
        }
    }

    private static File storeDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    private static int versionOf(String fileName, String name) {
        // Splitting at the last underscore lets module names contain underscores. A suffix that
        // does not parse, or parses negative, makes callers skip the file.
        int sep = fileName.lastIndexOf('_');
        if (sep < 0 || !fileName.substring(0, sep).equals(name)) {
            return -1;
        }
        try {
            return Integer.parseInt(fileName.substring(sep + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
