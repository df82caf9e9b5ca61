/*
 * Wraps an EditText and a counter TextView inflated from one layout, caps input at MaxNum
 * characters and shows either the count typed against the limit or the number left. Configuration
 * is builder-style: setType and setLength only store values, and show() reads them to draw the
 * first counter, install a LengthFilter and attach the TextWatcher. show() must therefore come
 * after those setters, and no counting happens before it runs. After each edit, the watcher trims
 * any excess before the cursor and refreshes the counter through setLeftCount.
 */
package com.selvovel.newcar2b.yxt.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;

public class FJEditTextCount extends RelativeLayout {
    public final static String SINGULAR = "Singular";
    public final static String PERCENTAGE = "Percentage";

    private EditText etContent;
    private TextView tvNum;
    /**
     * Only SINGULAR and PERCENTAGE change the counter; any other string leaves tvNum untouched in
     * both show and setLeftCount.
     */
    private String TYPES = PERCENTAGE;
    private int MaxNum = 500;

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both child views are looked up right after inflation, so setEtHint, setEtMinHeight, getText
     * and clearText work even before show() is called.
     */
    public FJEditTextCount(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.fj_edittext_count, this, true);
        etContent = (EditText) findViewById(R.id.etContent);
        tvNum = (TextView) findViewById(R.id.tvNum);
    }

    /**
     * 统计输入的个数
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart;

        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            etContent.removeTextChangedListener(mTextWatcher);
            // Each pass deletes the one character just before the cursor while the length exceeds
            // MaxNum. For example, with MaxNum 5 and "abcdef" with the cursor at 6, it deletes
            // range 5 to 6, leaving "abcde" and ending the loop.
            while (calculateLength(s.toString()) > MaxNum) { // 当输入字符个数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // 恢复监听器
            etContent.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }
    };

    /**
     * Every character adds 1 in either branch, so the result equals c.length(); for example, "ab中"
     * gives 3.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 1;
            }
        }
        return Math.round(len);
    }

    public FJEditTextCount show() {
        if (TYPES.equals(SINGULAR)) {
            tvNum.setText(String.valueOf(MaxNum));
        } else if (TYPES.equals(PERCENTAGE)) {
            tvNum.setText("0/" + MaxNum);
        }
        // 最大字数限制
        InputFilter f = new InputFilter.LengthFilter(MaxNum);
        etContent.setFilters(new InputFilter[]{f});
        etContent.addTextChangedListener(mTextWatcher);
        return this;
    }

    public FJEditTextCount setType(String type) {
        this.TYPES = type;
        return this;
    }

    /**
     * Takes effect only through a later show(), which builds the filter and the first counter text
     * from MaxNum.
     */
    public FJEditTextCount setLength(int length) {
        this.MaxNum = length;
        return this;
    }

    public FJEditTextCount setEtHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    public FJEditTextCount setEtMinHeight(int height) {
        etContent.setMinHeight(height);
        return this;
    }

    public String getText() {
        return etContent.getText().toString();
    }

    public void clearText() {
        etContent.setText("");
    }

    /**
     * 设置剩余数量
     */
    private void setLeftCount() {
        if (TYPES.equals(SINGULAR)) {
            tvNum.setText(String.valueOf(MaxNum - getInputCount()));
        } else if (TYPES.equals(PERCENTAGE)) {
            // MaxNum - (MaxNum - count) reduces to count, so with MaxNum 500 and 12 characters
            // typed this shows "12/500", while SINGULAR shows the 488 left.
            tvNum.setText(MaxNum - (MaxNum - getInputCount()) + "/" + MaxNum);
        }

    }

    /**
     * 获取字数
     */
    private long getInputCount() {
        return calculateLength(etContent.getText().toString());
    }
}
