/*
 * Validates the credentials, sends the login request and, on success, stores the session and
 * permission data before moving the view to the main page. login runs both field checks and builds
 * the request map from TagUtils with the username and password added. The request's callback
 * remembers the password, fills the yxt and finance user configs, then calls toPageMain. On
 * failure the error code is shown as the message. Saved credentials are read by autoFillpwd and
 * written by rememberPassword through DataHelper's local store.
 */
package com.selvovel.newcar2b.yxt.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.commom.utils.Utils;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.LoginBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.utils.TagUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter implements LoginContract.Presenter{

    private LoginContract.View mView;
    private Context mContext;

    LoginPresenter(Context mContext, LoginContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void login(final String userName, final String password) {
        // Returns before any network call when a field is empty; by then the view has already been
        // told which field failed.
        if (!loginBefore(userName, password)) {
            return;
        }

        ArrayMap<String, Object> params = TagUtils.getBaseTag_TypeC_BeforeLogin(null, "login");
        params.put("username", userName);
        params.put("password", password);
        DataHelper.getInstance().api().net_login(mView, params, getLoginCallBack(userName, password));
    }

    private List getTestArray() {
        List ts = new ArrayList();
        ts.add("s11");
        ts.add("s22");
        ts.add("s33");
        ts.add("s44");

        return ts;
    }


    /**
     * 验证
     */
    private boolean loginBefore(@NonNull String userName, String password) {
        // The username is checked first, so when both fields are empty only the username error
        // (type 1) is shown.
        String error;
        if ((error = checkUserNameValid(userName))!=null){
            mView.showErrorInfo(1,error);
            return false;
        }
        if ((error = checkPasswordeValid(password))!=null){
            mView.showErrorInfo(2,error);
            return false;
        }
        return true;
    }

    private String checkUserNameValid(@NonNull String username) {
        // Only emptiness is checked here; length and format are not.
        if (TextUtils.isEmpty(username)){
            return ResUtils.getString(R.string.input_eleven_phone);
        }
        return null;
    }

    private String checkPasswordeValid(String password) {
        if (TextUtils.isEmpty(password)){
            return ResUtils.getString(R.string.password_not_null);
        }
        return null;
    }


    @NonNull
    private JsonCallback<LoginBean> getLoginCallBack(final String userName, final String password) {
        return new JsonCallback<LoginBean>() {
            @Override public void onSuccess(@NonNull JsonBean<LoginBean> jsonBean, String
                    method) {
                // A null response or null data shows nothing and saves nothing, so the user stays
                // on the login form.
                if (jsonBean == null || jsonBean.getData() == null) {
                    return;
                }
                // The credentials are saved before the session configs are built, so a change of
                // account clears notifications before the new user's data is set.
                rememberPassword(userName, password);
                loginSucces(jsonBean);

            }

            // The error code itself becomes the visible message, shown with type 0, which resets
            // both field backgrounds.
            @Override public void onError(Throwable e, String errorCode) {
                loginError(errorCode);
            }
        };
    }

    private void loginSucces(JsonBean<LoginBean> jsonBean) {
        initYxtData(jsonBean);
        initFinanceData(jsonBean);
        mView.toPageMain();
    }

    private void initYxtData(JsonBean<LoginBean> jsonBean) {
        UserConfig configYxt = UserConfig.getInstance();
        // Push is on only for the exact, case-sensitive string "on"; null or any other value turns
        // it off.
        boolean switch_abtest = "on".equals(jsonBean.getData().getPushStatus());//推送总开关
        boolean createLogo = jsonBean.getData().getCreateAccount() == 1;//建立或帐号标识符
        // The permission object must be present, since every flag below is read from it without a
        // null check.
        LoginBean.PermissionBean permissionBean = jsonBean.getData().getPermission();
        // Each permission is granted only when its value is exactly 1; 0, 2 or any other value
        // means no.
        boolean isManagerRole = permissionBean.getShopManage() == 1;//门店管理权限
        boolean isClueRole = permissionBean.getClueManage() == 1;
        boolean isPriceRole = permissionBean.getPriceManage() == 1;
        boolean isCountRole = permissionBean.getStatistCenter() == 1;
        boolean isUserRole = permissionBean.getUserManage() == 1;
        boolean isBuyCar = permissionBean.getBuyNewcar() == 1;
        boolean isFaceRole = permissionBean.getFaceAuth() == 1;
        boolean isSignCars = permissionBean.getSignPieces() == 1;
        boolean isNewsManager = permissionBean.getNewsManage() == 1;
        boolean isServiceSet = permissionBean.getServiceSet() == 1;
        boolean isSaleRange = permissionBean.getSaleRange() == 1;
        boolean isLeadsBuy = permissionBean.getLeadsPurchase() == 1;
        boolean isCreditQR = permissionBean.getCreditQrcode() == 1;
        // init takes the flags by position, and this argument order differs from the order they
        // are computed above; swapping two arguments would silently exchange two permissions.
        configYxt.init(jsonBean.getData().getToken(), switch_abtest,createLogo,isManagerRole, isClueRole, isPriceRole,
                isCountRole, isUserRole, isNewsManager, isServiceSet, isSaleRange, isLeadsBuy, isCreditQR,
                isBuyCar,isFaceRole,isSignCars
        );
    }
    private void initFinanceData(JsonBean<LoginBean> jsonBean) {
        FinanceUserConfig configFinance = FinanceUserConfig.getInstance();
        LoginBean user_data = jsonBean.getData();
        // Fixed values come first, followed by the sale, city and dealer fields from the login
        // response.
        configFinance.init("YXT_QR", 3, user_data.getSale_id(),
                user_data.getSale_name(), user_data.getCity_id(), user_data.getDealer_id());
    }

    private void loginError(String errorCode) {
        mView.showErrorInfo(errorCode);
    }


    @Override
    public void fillAutoLogin(String userName, String password) {
        // The credentials are saved first and then shown; the view's setters may still skip
        // filling the fields.
        rememberPassword(userName, password);
        mView.setUserEdit(userName);
        mView.setPasswordEdit(password);

    }

    @Override
    public void rememberPassword(String userName, String password) {
        // The saved account must not be null, since equals is called on it. Any username that
        // differs from the saved one clears the notification list.
        if (!DataHelper.getInstance().local().getSavedAccount().equals(userName)) {
            Utils.clearNotificationList();//登录新账号，清空消息提示列表
        }
        DataHelper.getInstance().local().savaPassword(userName, password);
    }

    @Override
    public void autoFillpwd() {
        // A null bundle means nothing has been saved, so the fields are left untouched.
        Bundle bundle = DataHelper.getInstance().local().getSavedPassword();
        if (bundle == null) {
            return;
        }
        // Read under the keys "username" and "pwd"; a missing key gives null, which the EditText
        // shows as empty text.
        String userName = bundle.getString("username"); //用户名
        String password = bundle.getString("pwd"); //密码
        mView.setUserEdit(userName);
        mView.setPasswordEdit(password);
    }
}
