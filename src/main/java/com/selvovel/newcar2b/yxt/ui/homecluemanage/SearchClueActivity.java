/*
 * Search input screen for clues. It pre-fills the box from the "KeyWord" intent extra and shows
 * the clear icon only while there is text. Pressing Enter returns the typed text to the caller as
 * the "keyword" extra with RESULT_OK and closes the screen, while the back and cancel buttons
 * close it without setting a result. The soft keyboard is toggled by a one-shot Timer task 500 ms
 * after the views are set up, and that timer is cancelled in onDestroy.
 */
package com.selvovel.newcar2b.yxt.ui.homecluemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SearchClueActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The keyword passed in by the caller; it may be null when the extra is absent.
     */
    private String keyWord;
    private ImageView iv_left;
    private TextView tv_titlename;
    private EditText et_search;
    private ImageView iv_clear;
    private TextView tv_cancel;
    /**
     * Holds the keyboard timer so onDestroy can cancel it.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        initMembers();
        initView();
    }

    private void initMembers() {
        keyWord = getIntent().getStringExtra("KeyWord");
    }

    private void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_titlename = findViewById(R.id.tv_titlename);
        iv_left.setOnClickListener(this);
        tv_titlename.setText(R.string.clue_search);
        et_search = findViewById(R.id.et_search);
        iv_clear = findViewById(R.id.iv_clear);
        tv_cancel = findViewById(R.id.tv_cancel);
        iv_clear.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The local shadows the field and turns a null or empty extra into "", so the length calls
        // below cannot fail.
        String keyWord = TextUtils.isEmpty(this.keyWord) ? "" : this.keyWord;
        et_search.setText(String.valueOf(keyWord));
        // Puts the caret after the pre-filled text.
        et_search.setSelection(keyWord.length());
        // Set once here because the watcher only reacts to later edits.
        iv_clear.setVisibility(keyWord.length() > 0 ? View.VISIBLE : View.GONE);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                // Keeps the clear icon in step with the text on every edit, including the clear
                // button's own setText("").
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initEditTextListener();
        autoShowIME();
    }

    /**
     * 弹出输入法
     */
    private void autoShowIME() {
        // The task runs once, 500 ms after scheduling, on the Timer's own thread.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (et_search != null) {
                    et_search.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        };
        timer.schedule(timerTask, 500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.tv_cancel:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before finishing; no result is set, so the caller gets
                // RESULT_CANCELED and its extras are null.
                inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                finish();
                break;
            case R.id.iv_clear:
                // Empties the box; the watcher then hides the clear icon.
                et_search.setText("");
                break;
        }
    }

    /**
     * 搜索事件的监听
     */
    private void initEditTextListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                Log.e("tag03084", "onEditorAction actionId:" + actionId + "\n event:" + event);
                // Only calls that carry an Enter key event search and consume the action; IME
                // actions that arrive without an event return false and get the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The text is passed on as it is, so an empty box returns an empty keyword.
                    String value = v.getText().toString();
                    toSearchText(value);
                    return true;
                }
                return false;
            }
        });
    }

    private void toSearchText(String keyword) {
        //新建一个可以添加属性的Intent对象
        Intent intent = new Intent();
        // 关闭软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

        // The caller reads this back as the "keyword" extra.
        intent.putExtra("keyword", keyword);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling drops the pending keyboard task if the screen closes within the 500 ms
            // delay.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private int getResId() {
        return R.layout.activity_search_clue;
    }
}
