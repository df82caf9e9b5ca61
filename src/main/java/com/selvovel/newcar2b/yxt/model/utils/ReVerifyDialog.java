/*
 * Dialog that asks the user to re-verify with a code sent by SMS or by voice call. The two radio
 * layouts select the channel: rb_2 selects the voice endpoints, and anything else, including the
 * default rb_1, selects SMS. btn_code requests a code and starts a countdown on the button.
 * tv_left submits the typed code to the matching check endpoint, and tv_right closes the dialog.
 * The dialog dismisses itself only when the check succeeds.
 */
package com.selvovel.newcar2b.yxt.model.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.widget.button.CountDownButtonHelper;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioLayout;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

public class ReVerifyDialog extends BaseDialogFragment implements View.OnClickListener {

    private RadioGroupHelper radioGroupHelper;
    private RadioLayout rb_1;
    private RadioLayout rb_2;

    private EditText et_1;
    private Button btn_code;
    private TextView tv_left, tv_right;


    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is true, so when container is non-null inflate returns the container
        // itself; initView then finds the children through it.
        View view = inflater.inflate(R.layout.dialog_reverify, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The helper holds rb_1 and rb_2 so that one option stays checked; rb_1 is checked first,
        // so the SMS endpoints are used until the user picks rb_2.
        radioGroupHelper = new RadioGroupHelper();
        rb_1 = (RadioLayout) view.findViewById(R.id.rb_1);
        rb_1.setOnClickListener(this);
        rb_2 = (RadioLayout) view.findViewById(R.id.rb_2);
        rb_2.setOnClickListener(this);

        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        radioGroupHelper.setCheck(rb_1);

        et_1 = (EditText) view.findViewById(R.id.et_1);
        // Clicks on et_1 reach onClick but match no case, so they have no effect there.
        et_1.setOnClickListener(this);

        btn_code = (Button) view.findViewById(R.id.btn_code);
        btn_code.setOnClickListener(this);

        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from the radio layouts and et_1 fall through with no
        // action in this switch.
        switch (v.getId()) {
            case R.id.btn_code://获取验证码
                getVerifyCodeFromServer(btn_code);
                break;
            case R.id.tv_left://确定
                sendVerifyCode();
                break;
            case R.id.tv_right://点击取消
                dismissSafe();
                break;
        }
    }

    /**
     * Starts a countdown on the button from 60 with step 1 and disables the button before the
     * request is sent, so it cannot be pressed twice; the finish listener enables it again. The
     * request carries an empty parameter map and passes this dialog as its first argument.
     */
    public void getVerifyCodeFromServer(Button btn_code) {
        CountDownButtonHelper helper = new CountDownButtonHelper(btn_code,
                getString(R.string.send_verify_code), 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                setEnable(true);
            }
        });
        helper.start();
        setEnable(false);
        if (radioGroupHelper.getChecked() == rb_2) {
            DataHelper.getInstance().api().apipush_send_voicecode(
                    this, new ArrayMap<String, Object>(0), getCallBack(helper));
        } else {
            DataHelper.getInstance().api().apipush_send_smscode(
                    this, new ArrayMap<String, Object>(0), getCallBack(helper));
        }
    }

    /**
     * On success the countdown keeps running and the server message is shown only if it is
     * non-empty. On error the countdown is reset and the button enabled at once so the user can
     * ask again, and the error text is shown.
     */
    private JsonCallback<Object> getCallBack(final CountDownButtonHelper helper) {
        return new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> data, @Nullable String msg) {
                if (data != null && !TextUtils.isEmpty(data.getRealMessage())) {
                    Prompt.showToast(data.getRealMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                helper.reSet();
                setEnable(true);
                Log.d("ContentValues", "错误原因：" + msg);
                Prompt.showToast(msg);
            }
        };
    }

    /**
     * An empty code is rejected locally with a toast and never sent. Otherwise the text goes under
     * "vcode" to the voice or SMS check endpoint, chosen by the same radio rule as for requesting.
     */
    private void sendVerifyCode() {
        String et_code = et_1.getText().toString();
        if (TextUtils.isEmpty(et_code)) {
            Prompt.showToast("请输入验证码!");
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("vcode", et_code);
        if (radioGroupHelper.getChecked() == rb_2 ) {
            DataHelper.getInstance().api().apipush_check_voicecode(this, params, getCheckCallBack());
        } else{
            DataHelper.getInstance().api().apipush_check_smscode(this, params, getCheckCallBack());
        }
    }

    /**
     * Success shows the server message (String.valueOf turns a null message into "null") and
     * closes the dialog. An error only shows a toast and leaves the dialog open so the user can
     * correct the code.
     */
    private JsonCallback<Object> getCheckCallBack() {
        return new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> data, @Nullable String msg) {
                if (data != null) {
                    Prompt.showToast(String.valueOf(data.getRealMessage()));
                }
                dismissSafe();
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                Prompt.showToast(msg);
            }
        };
    }

    /**
     * Only btn_code changes here; the countdown helper updates the button's text separately.
     */
    private void setEnable(boolean isable) {
        if (isable) {
            btn_code.setEnabled(true);
        } else {
            btn_code.setEnabled(false);
        }
    }
}
