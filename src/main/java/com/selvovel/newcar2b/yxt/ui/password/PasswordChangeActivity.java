/*
 * Lets the user change their password using three fields: the old password, the new password and
 * its confirmation. Tapping the next button runs checkPasswordRule, which stops at the first
 * failing check and toasts that check's message. Only when every check passes does commit send
 * oldpassword and newpassword to the server. A successful reply shows the server's message, if
 * there is one, and opens LoginActivity with the clear extra set.
 */
package com.selvovel.newcar2b.yxt.ui.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;

public class PasswordChangeActivity extends BaseActivity {
    private ImageView iv_left;
    private TextView tv_titlename;

    /**
     * In order: the old password, the new password, and the confirmation of the new one.
     */
    private EditText et_1;
    private EditText et_2;
    private EditText et_3;

    private TextView tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        initView();
        initEvent();
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(ResUtils.getString(R.string.change_password));
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_1 = (EditText) findViewById(R.id.et_1);
        et_2 = (EditText) findViewById(R.id.et_2);
        et_3 = (EditText) findViewById(R.id.et_3);
        tv_next = (TextView) findViewById(R.id.tv_next);
    }

    private void initEvent() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * Reads the fields again after validation, so the values sent are exactly the ones just
     * checked. The confirmation is not sent because at this point it equals the new password.
     */
    private void commit() {
        if (!checkPasswordRule()) {
            return;
        }
        String s1 = et_1.getText().toString();
        String s2 = et_2.getText().toString();
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("oldpassword", s1);
        arrayMap.put("newpassword", s2);
        DataHelper.getInstance().api().apipush_password_change(this, arrayMap,new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> response, String message) {
                if (response != null && !TextUtils.isEmpty(response.getRealMessage())) {
                    Prompt.showToast(String.valueOf(response.getRealMessage()));
                }
                // Opens the login screen even when the server sent no message; the clear extra is
                // set to true for LoginActivity to read.
                Intent intent = new Intent(PasswordChangeActivity.this, LoginActivity.class);
                intent.putExtra("clear", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs the checks in this order, and the first failure wins: any empty field, a confirmation
     * that differs, a new password that breaks the format rule, then a new password equal to the
     * old one. For example, old abc123 with new and confirmation both abc123 passes the format
     * check and fails only on the last rule.
     */
    private boolean checkPasswordRule() {
        String s1 = et_1.getText().toString();
        String s2 = et_2.getText().toString();
        String s3 = et_3.getText().toString();
        if (TextUtils.isEmpty(s1)) {
            Prompt.showToast(ResUtils.getString(R.string.parssword_orgin_isempty));
            return false;
        }
        if (TextUtils.isEmpty(s2)) {
            Prompt.showToast(ResUtils.getString(R.string.parssword_new1_isempty));
            return false;
        }
        if (TextUtils.isEmpty(s3)) {
            Prompt.showToast(ResUtils.getString(R.string.parssword_new2_isempty));
            return false;
        }
        if (!s2.equals(s3)) {
            Prompt.showToast(ResUtils.getString(R.string.parssword_notequal));
            return false;
        }
        if (!checkPasswordRegex()) {
            Prompt.showToast(ResUtils.getString(R.string.parssword_regex_error));
            return false;
        }
        if (s1.equals(s2)) {
            Prompt.showToast(ResUtils.getString(R.string.parssword_need_different));
            return false;
        }
        return true;
    }

    /**
     * Accepts only 6 to 18 characters, each an ASCII letter, a digit or an underscore. For
     * example, pass_01 (7 characters) passes, abc12 (5) fails on length, and abc-123 fails on the
     * hyphen. Non-ASCII letters are also rejected.
     */
    private boolean checkPasswordRegex() {
        String password = et_2.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        int length = password.length();
        if (length < 6 || length > 18) {
            return false;
        }
        String validWords = "_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < length; i++) {
            // Each character is tested on its own as a one-character string, so contains can only
            // match a single allowed character, never a longer run.
            String s = String.valueOf(password.charAt(i));
            if (!validWords.contains(s)) {
                return false;
            }
        }
        return true;
    }
}
