/*
 * Gzip-compresses either a byte array or a file's whole contents in memory and returns the
 * compressed bytes. Both overloads write through a GZIPOutputStream into a ByteArrayOutputStream.
 */
package com.selvovel.utils.compress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZip {
    public static byte[] compress(byte[] is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(os);
        gos.write(is);
        // Closing the gzip stream before toByteArray finishes the compressed data and writes the
        // gzip trailer; without it the returned bytes would be incomplete.
        gos.close();
        return os.toByteArray();
    }

    public static byte[] compress(File file) throws IOException {
        FileInputStream fi = new FileInputStream(file);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bo);

        // The file is read in 512 KiB chunks, and only len bytes of each read are written, because
        // a read can return fewer bytes than the buffer holds.
        byte[] buffer = new byte[512 * 1024];
        int len;
        while ((len = fi.read(buffer)) != -1) {
            gos.write(buffer, 0, len);
        }
        fi.close();
        gos.close();
        return bo.toByteArray();
    }
}
