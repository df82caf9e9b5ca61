/*
 * Attaches decimal-input rules to an EditText. While typing, a digit beyond the allowed decimal
 * places is removed and a leading dot gets a 0 in front. On losing focus, the text is normalised
 * and reformatted with a DecimalFormat pattern.
 */
package com.selvovel.newcar2b.finance.utils;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EditTextUitl {

    /**
     * Two decimal places, with the #.00 pattern applied on focus loss.
     */
    public static void editTextLimitDecimalPlaces(@NonNull final EditText editText) {
        editTextLimitDecimalPlaces(editText, 2, "#.00");
    }

    public static void editTextLimitDecimalPlaces(@NonNull final EditText editText, final int decimalPlaces, final String regstr) {
        // With 2 places LEN is 4: for 1.234, the length 5 minus the dot index 1 gives 4, which
        // reaches LEN, so the last digit is dropped and 1.23 remains.
        final int LEN = decimalPlaces + 2;
        editText.addTextChangedListener(new TextWatcher() {
            // Carries the decision from onTextChanged to afterTextChanged for the same edit.
            boolean deleteLastChar;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - charSequence.toString().lastIndexOf(".") >= LEN) {
                        //超过限定的小数位数后，再输入时，删除最后一位数字
                        deleteLastChar = true;
                    } else {
                        deleteLastChar = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                //超过限定的小数位数后，再输入时，删除最后一位数字
                if (deleteLastChar) {
                    // setText re-enters this watcher; the shortened text no longer reaches LEN, so
                    // the second pass leaves it alone.
                    editText.setText(editable.toString().substring(0, editable.toString().length() - 1));
                    editText.setSelection(editText.getText().length());
                }
                //如果输入的第一个数字是小数点，就在小数点前自动填充一个0
                if (editable.toString().startsWith(".")) {
                    // Turns .5 into 0.5; the new text does not start with a dot, so the re-entered
                    // watcher stops there.
                    editText.setText("0" + editable);
                    editText.setSelection(editText.getText().length());
                }
            }
        });



        // Replaces any focus listener set earlier on this EditText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editTextNumber = (EditText) v;
                // On focus loss, empty text becomes 0 and a trailing dot is dropped, so 12.
                // becomes 12 before parsing.
                if (!hasFocus && editTextNumber.getText() != null) {
                    if (TextUtils.isEmpty(editTextNumber.getText().toString())) {
                        editText.setText("0");
                    } else {
                        if (editTextNumber.getText().toString().endsWith(".")) {
                            editText.setText(editTextNumber.getText().subSequence(0, editTextNumber.getText().length() - 1));
                            editText.setSelection(editText.getText().length());
                        }
                    }
                    double number = Double.parseDouble(editText.getText().toString());

                    //format对于金额数据而言，不会舍去数字的，比如 4.916的金额，不会变成4.91；
                    //所以一般需要做一个判断，必要时提醒用户。

                    DecimalFormat df = new DecimalFormat(regstr, new DecimalFormatSymbols(Locale.US));
                    // Locale.US symbols keep the dot as the separator whatever the device locale;
                    // with #.00, 12 becomes 12.00 and 12.5 becomes 12.50.
                    String fileformat = df.format(number);
                    editText.setText(fileformat);
                }
            }
        });
    }


}
