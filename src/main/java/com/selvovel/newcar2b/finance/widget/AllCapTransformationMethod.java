/*
 * Shows each lowercase ASCII letter as its uppercase form on display only. The text the view holds
 * keeps what was typed.
 */
package com.selvovel.newcar2b.finance.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed letters in upper case.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    /**
     * The arrays match by position, so LOWER[i] is shown as UPPER[i]. Both must keep the same
     * length and order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
