/*
 * Full-screen search page started for a result. It prefills the field from the "KeyWord" extra,
 * shows a clear icon while there is text, and raises the keyboard shortly after start. On Enter it
 * returns the typed text under "keyword" with RESULT_OK. Back and cancel close the page without a
 * result, and HomeStaffManageActivity then keeps its keyword.
 */
package com.selvovel.newcar2b.yxt.ui.homestaffmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class UserSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;
    private ImageView iv_left;
    private TextView tv_titlename;
    private ImageView iv_clear;
    private TextView tv_cancel;
    /**
     * Starts as the "KeyWord" extra and is turned into "" in initView when null or empty.
     */
    private String keyWord;
    /**
     * Kept in a field so onDestroy can cancel a keyboard task that has not yet run.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersearch);
        initMemebers();
        initView();
    }

    private void initMemebers() {
        keyWord = getIntent().getStringExtra("KeyWord");
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);

        iv_left.setOnClickListener(this);
        tv_titlename.setText(getString(R.string.user_search));

        et_search = (EditText) findViewById(R.id.et_search);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        iv_clear.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Null becomes "", so the length calls below work. For "abc" the cursor goes to position 3
        // and the clear icon is visible.
        keyWord = TextUtils.isEmpty(keyWord) ? "" : keyWord;
        et_search.setText("" + keyWord);
        et_search.setSelection(keyWord.length());
        iv_clear.setVisibility(keyWord.length() > 0 ? View.VISIBLE : View.GONE);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The icon follows every edit, including setText("") from the clear icon,
                    // which hides it.
                    iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initEditTextListener();
        autoShowIME();
    }

    private void autoShowIME() {
        // Runs 300 ms after start on the Timer's thread. toggleSoftInput flips the keyboard's
        // shown state rather than forcing it on.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (et_search != null) {
                    et_search.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancels the Timer so a pending keyboard task does not run after the activity is
            // destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.tv_cancel:
                // The keyboard is hidden before finish. No setResult is called, so the caller
                // receives null data.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //隐藏键盘
                finish();
                break;
            case R.id.iv_clear:
                // Clearing only empties the field and returns nothing; the TextWatcher then hides
                // the icon.
                et_search.setText("");
                break;
        }
    }

    private void initEditTextListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent != null) {
                    // Any Enter key event with a non-null KeyEvent searches, whether down or up,
                    // and empty text is returned too. A null event returns false.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        toSearchText(textView.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void toSearchText(String word) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

        Intent intent = new Intent();
        // An empty word is still returned; HomeStaffManageActivity then stores "" and pullData
        // sends it as "k".
        intent.putExtra("keyword", word);
        setResult(RESULT_OK, intent);
        finish();
    }
}
