/*
 * Builds MD5 signatures and digests. getSn hashes the map's key=value pairs with a salt constant
 * and today's date. getMd5Map hashes the pairs with a different salt and no date. The two md5
 * overloads turn a string or a file's contents into 32 lowercase hex digits, and both map methods
 * use the string form.
 */
package com.selvovel.newcar2b.yxt.model.utils;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.selvovel.updatelib.utils.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

public class SnUtils {
    /**
     * 参数生成sn
     *
     * @param map sn参数
     * @return sn
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSn(TreeMap<String, Object> map) {
        // Keys are taken in descending TreeMap order and every pair, including the last, ends with
        // '&'. Example: {a=1, b=2} gives "b=2&a=1&", followed by the salt and the date as
        // yyyy-MM-dd. A null map hashes only salt plus date. The date uses the device's default
        // time zone, so the result changes when the local date changes.
        StringBuffer param = new StringBuffer();
        if (map != null) {
            for (String key : map.descendingKeySet()) {
                param.append(key)
                        .append("=")
                        .append(map.get(key))
                        .append("&");
            }
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = format.format(new Date(System.currentTimeMillis()));
        String temp = param.toString() + "SN_SALT_PLACEHOLDER" + formatDate;

        return md5(temp);
    }

    /**
     * map 转换成 md5字符串
     *
     * @param map 参数map
     * @return md5字符串
     */
    public static String getMd5Map(TreeMap<String, Object> map) {
        // Keys are taken in ascending order and the final '&' is removed. Example: {a=1, b=2}
        // gives "a=1&b=2" plus the salt. No date is added, so equal maps always give the same
        // hash. A null or empty map hashes the salt alone.
        StringBuffer param = new StringBuffer();
        if (map != null) {
            for (String key : map.navigableKeySet()) {
                param.append(key)
                        .append("=")
                        .append(map.get(key))
                        .append("&");
            }
        }
        if (param.length() > 0) {
            param.deleteCharAt(param.length() - 1);
        }
        String str = param.toString() + "MD5_SALT_PLACEHOLDER";
        return md5(str);
    }

    /**
     * md5加密
     *
     * @param str 需要加密的字符串
     * @return md5字符串
     */
    public static String md5(String str) {
        // Hashes the UTF-8 bytes. Both exceptions are wrapped as unchecked because the Java
        // platform requires MD5 and UTF-8 to be supported.
        final byte[] unencoded;
        try {
            unencoded = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder sb = new StringBuilder(unencoded.length * 2);
        for (byte b : unencoded) {
            // Masking with 255 maps the signed byte to 0..255. Values below 16 get a leading '0',
            // so each byte gives two digits; for example byte 10 becomes "0a", and 16 bytes give
            // 32 characters.
            int i = b & 255;
            if (i < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }

    @Nullable
    public static String md5(File file) {
        // Reads the file in 1024-byte chunks, so large files are never fully in memory. Any
        // exception, such as a missing file, is printed and null is returned. The finally block
        // closes the stream, which is still null if opening failed. The hex encoding matches
        // md5(String).
        FileInputStream fis = null;
        String hex = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            byte[] md5 = digest.digest();
            int size = md5.length * 2;
            StringBuilder sb = new StringBuilder(size);
            for (byte b : md5) {
                int i = b & 255;
                if (i < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(i));
            }
            hex = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(fis);
        }
        return hex;
    }
}
