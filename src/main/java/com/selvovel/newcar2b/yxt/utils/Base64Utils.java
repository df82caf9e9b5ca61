package com.selvovel.newcar2b.yxt.utils;

import android.util.Base64;

import java.io.FileOutputStream;

public class Base64Utils {
    /** Decodes base64 content (e.g. a call recording) and writes the bytes to filePath. */
    public static void decoderBase64File(String base64Code, String filePath) throws Exception {
        byte[] data = Base64.decode(base64Code, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(data);
        }
    }
}
