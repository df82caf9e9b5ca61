package com.selvovel.newcar2b.yxt.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?|-?\\.\\d+");

    /** Reads the first number in the text ("8.84万" gives 8.84, "-94.7%" gives -94.7); 0 if none. */
    public static float parseFloat(String text) {
        if (text == null) return 0;
        Matcher m = NUMBER.matcher(text);
        return m.find() ? Float.parseFloat(m.group()) : 0;
    }
}
