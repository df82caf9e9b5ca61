/*
 * Computes MD5 digests as lowercase hex, either of a string's UTF-8 bytes or of a file read in 8
 * KB chunks. Both methods return an empty string instead of throwing when anything fails, such as
 * a missing file.
 */
package com.selvovel.updatelib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
    public static String getMD5ByString(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMd5ByFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            CloseUtils.close(in);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // Masking with 0xff makes byte -1 print as ff, not as a sign-extended value. Each byte
            // gives two digits, so an MD5 digest becomes 32 characters.
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
