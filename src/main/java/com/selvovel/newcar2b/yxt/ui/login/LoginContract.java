/*
 * Splits login into a view and a presenter. The view exposes the field text, fills the fields,
 * shows or clears errors and opens the main page. The presenter validates and submits credentials,
 * saves them and restores saved ones.
 */
package com.selvovel.newcar2b.yxt.ui.login;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface LoginContract {
  interface View extends BaseView<Presenter> {

    String getUserName();

    String getPassword();

    void setUserEdit(String content);

    void setPasswordEdit(String content);

    void showErrorInfo(String message);

    /**
     * The type selects which input fields are marked as being in error.
     */
    void showErrorInfo(int type, String message);

    void hideErrorInfo();

    void toPageMain();
  }

  interface Presenter extends BasePresenter {
    void login(String userName, String password);

    void fillAutoLogin(String userName, String password);

    void rememberPassword(String userName, String password);

    void autoFillpwd();
  }
}
