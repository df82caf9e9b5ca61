/*
 * Login screen that collects a username and password, passes them to the presenter and shows its
 * validation or server errors. onCreate reads the "clear" extra and calls the application's
 * finishAll with this activity. It then builds the presenter, binds the views and listeners, and
 * finally asks the presenter to prefill the saved credentials. The prefill setters do nothing when
 * "clear" was true. Editing either field hides any error. On success the presenter calls
 * toPageMain, which sets up the fingerprint SDK, opens the home screen and finishes this activity.
 */
package com.selvovel.newcar2b.yxt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.camerakit.CameraKitActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.ui.newhome.NewHomeActivity;
import com.selvovel.newcar2b.yxt.ui.webviews.WebViewMapActivity;
import com.evnero.fingerprintmodule.FingerPrintSdk;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements LoginContract.View,
    View.OnClickListener {

  private EditText et_username;
  private EditText et_password;
  private TextView tv_forget_password;
  private TextView tv_error_info;
  private TextView tv_submit;
  private ImageView lv_logo;
  private LoginContract.Presenter mPresenter;

  private TextView login_contact;
  private TextView login_contact2;

  /**
   * When true, saved credentials are not written into the input fields.
   */
  private boolean clear;
  /**
   * Only read and advanced by toChangeBaseURL, which uses it modulo 3 to pick an endpoint.
   */
  private int clickTimes = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getResId());
    // The order matters: the presenter and the views must both exist before onUiReady, because
    // autoFillpwd calls straight back into setUserEdit and setPasswordEdit.
    initMembers();
    initView();
    initEvent();
    onUiReady();

  }

  private void initMembers() {
    // The extra defaults to false, so a plain launch allows prefilling.
    clear = getIntent().getBooleanExtra("clear", false);
    MyApplication.finishAll(this);
    mPresenter = new LoginPresenter(this, this);
  }

  private void initView() {
    et_username = (EditText) findViewById(R.id.et_username);
    et_password = (EditText) findViewById(R.id.et_password);
    tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
    tv_error_info = (TextView) findViewById(R.id.tv_error_info);
    tv_submit = (TextView) findViewById(R.id.tv_submit);
    lv_logo = (ImageView) findViewById(R.id.lv_logo);
    login_contact = findViewById(R.id.login_contact);
    login_contact2 = findViewById(R.id.login_contact2);

  }

  private void initEvent() {
    tv_forget_password.setOnClickListener(this);
    tv_submit.setOnClickListener(this);
    lv_logo.setOnClickListener(this);
    tv_error_info.setOnClickListener(this);

    et_username.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Any edit clears both the red field backgrounds and the error text.
      @Override public void afterTextChanged(Editable s) {
        hideErrorInfo();
      }
    });
    et_password.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        hideErrorInfo();

      }
    });

    //    test
    login_contact.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toTestPage1();
      }
    });

    //    test 相机
    login_contact2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toPageCamra();
      }
    });
  }


  /**
   * Handles only the views registered with this activity; the two contact labels have their own
   * listeners.
   */
  @Override public void onClick(@NonNull View v) {
    switch (v.getId()) {
      case R.id.tv_forget_password:
        toResetPassword();
        break;
      case R.id.tv_submit:
        submit();
        break;
      case R.id.lv_logo:
        break;
      default:
        ;
    }
  }

  private void onUiReady() {
    mPresenter.autoFillpwd();
  }

  private void toChangeBaseURL() {
    // The branch is chosen by the count before it is incremented, so successive calls cycle
    // through the endpoints: 0 gives the first, 1 the second, 2 the third, and 3 the first again.
    switch (clickTimes % 3) {
      case 0:
        clickTimes++;
        DataHelper.getInstance().api().changeBaseUrl("http://api.test.carapp.example/v2/");
        break;
      case 1:
        clickTimes++;
        DataHelper.getInstance().api().changeBaseUrl("http://v40.api.test.carapp.example/v2/");
        break;
      case 2:
        clickTimes++;
        DataHelper.getInstance().api().changeBaseUrl("http://v312.api.test.carapp.example/v2/");
        break;
    }
    // Shows the URL the client now reports, read back after the change.
    Prompt.showToast(getString(R.string.now_base_url) + DataHelper.getInstance().api()
        .getBaseUrl());
  }

  @NonNull @Override public String getUserName() {
    return et_username.getText().toString();
  }

  @NonNull @Override public String getPassword() {
    return et_password.getText().toString();
  }

  /**
   * The "clear" flag from the launching intent stops the saved username from being filled in.
   */
  @Override public void setUserEdit(String userName) {
    if (!clear) {
      et_username.setText(userName);
    }
  }

  @Override public void setPasswordEdit(String password) {
    if (!clear) {
      et_password.setText(password);
    }
  }

  @Override public void showErrorInfo(String message) {
    showErrorInfo(0, message);
  }

  /**
   * The type picks which field turns red: 1 marks the username, 2 the password, 99 both, and 0
   * resets both to normal. Any other value leaves the backgrounds as they are. The message is
   * shown for every type.
   */
  @Override public void showErrorInfo(int type, String message) {
    if (type == 1) {
      et_username.setBackgroundResource(R.drawable.bg_login_et_error);
    }
    if (type == 2) {
      et_password.setBackgroundResource(R.drawable.bg_login_et_error);
    }
    if (type == 99) {
      et_username.setBackgroundResource(R.drawable.bg_login_et_error);
      et_password.setBackgroundResource(R.drawable.bg_login_et_error);
    }
    if (type == 0) {
      et_username.setBackgroundResource(R.drawable.bg_login_et);
      et_password.setBackgroundResource(R.drawable.bg_login_et);
    }
    tv_error_info.setVisibility(View.VISIBLE);
    tv_error_info.setText(message);
  }

  @Override public void hideErrorInfo() {
    et_username.setBackgroundResource(R.drawable.bg_login_et);
    et_password.setBackgroundResource(R.drawable.bg_login_et);
    // INVISIBLE rather than GONE, so the error line keeps its space and the layout does not shift.
    tv_error_info.setVisibility(View.INVISIBLE);
  }

  @Override public void toPageMain() {
    // The fingerprint SDK is configured with the application context before the home screen opens.
    FingerPrintSdk.initConfig(false,getApplicationContext(),"");
    startActivity(new Intent(this, NewHomeActivity.class));
    // Finishing here keeps Back on the home screen from returning to the login form.
    finish();
  }

  /**
   * Reads the fields directly and leaves all validation to the presenter's login.
   */
  public void submit() {
    String userName = et_username.getText().toString();
    String password = et_password.getText().toString();
    mPresenter.login(userName, password);
  }

  public void toResetPassword() {
    Intent intent = new Intent(this, WebViewMapActivity.class);
    // The reset page opens inside the app's web view screen, which receives its address through
    // the "url" extra.
    intent.putExtra("url", "https://api.carapp.example/v2/login/forget");
    startActivity(intent);
  }

  public void toPageCamra() {
    // Opened from the second contact label's listener.
    CameraKitActivity.toPageCameraKit(this, 126);
  }

  public void toTestPage1() {

  }

  private int getResId() {
    return R.layout.activity_login_cl;
  }

}
