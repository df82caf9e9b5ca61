/*
 * The settings screen: a push-notification switch, password change, an about page, showing and
 * clearing the cache size, and logout. Work goes to a lazily created HomeSettingPresenter, which
 * reports back through setTempCacheText and updateSwitchStatus. Clearing the cache asks for
 * confirmation with ConfirmDialogwithTitle, whose clicks arrive over EventBus. The activity
 * listens only between onStart and onStop and handles an event only when its tagCode equals the
 * stored dialog tag. That tag is kept across activity recreation.
 */
package com.selvovel.newcar2b.yxt.ui.homesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.arch.EventBusUtils;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.widget.button.SwitchView;
import com.selvovel.newcar2b.yxt.ui.other.AboutActivity;
import com.selvovel.newcar2b.yxt.ui.password.PasswordChangeActivity;
import com.selvovel.newcar2b.yxt.widget.dialog.ConfirmDialogwithTitle;

import org.greenrobot.eventbus.Subscribe;

public class HomeSettingActivity extends BaseActivity implements HomeSettingContract.View, View.OnClickListener {

    private HomeSettingContract.Presenter mPresenter;
    private TextView tv_right;
    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_btn1;
    private SwitchView vPushAble;
    private TextView tv_change_pwd;
    private TextView tv_feedback;
    private TextView tv_about;
    private TextView tv_cache_title;
    private TextView tv_cache;
    /**
     * Tag returned when the clear-cache dialog was set up; it stays at 0 until a dialog has been
     * shown and is used to filter EventBus events.
     */
    private long tag_dialog_clearConfirm;

    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        super.saveFieldStateForReCreate(outState);
        // Saving the tag lets a recreated activity still match events from a dialog that was shown
        // before the recreation.
        outState.putLong("tag_dialog_clearConfirm", tag_dialog_clearConfirm);
    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);
        tag_dialog_clearConfirm = savedInstanceState.getLong("tag_dialog_clearConfirm");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_setting);
        initView();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are only delivered while the activity is registered, from onStart to onStop.
        EventBusUtils.register(this);
    }

    @Override
    protected void onStop() {
        EventBusUtils.unregister(this);
        super.onStop();
    }

    private HomeSettingContract.Presenter getPresenter() {
        // Created on first use; initView calls this before anything else sets mPresenter.
        if (mPresenter == null) mPresenter = new HomeSettingPresenter(this, this);
        return mPresenter;
    }

    protected void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_left.setOnClickListener(this);
        tv_titlename.setText(R.string.set_up);

        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        vPushAble = (SwitchView) findViewById(R.id.v_push_able);
        tv_change_pwd = (TextView) findViewById(R.id.tv_change_pwd);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_cache_title = (TextView) findViewById(R.id.tv_cache_title);
        tv_cache = (TextView) findViewById(R.id.tv_cache);

        // The switch gets the stored push status before its listener is attached, so this initial
        // setting cannot start a switchPush request.
        vPushAble.setOpened(getPresenter().getPushable());

        tv_change_pwd.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        tv_cache_title.setOnClickListener(this);
        tv_cache.setOnClickListener(this);

        // Each toggle sends a request. The presenter then sets the switch through
        // updateSwitchStatus: to the requested state on success, or back on error.
        vPushAble.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                getPresenter().switchPush(true);
            }
            @Override
            public void toggleToOff(SwitchView switchView) {
                getPresenter().switchPush(false);
            }
        });
    }

    private void logout() {
        // mPresenter is used directly; it is already set because initView called getPresenter
        // during onCreate.
        mPresenter.logout();
    }

    protected void loadData() {
        getPresenter().pullData();
    }

    @Override
    public void onClick(View view) {
        // Both the cache label and the cache size open the same confirmation dialog.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_about:
                toPageAbout();
                break;
            case R.id.tv_cache:
            case R.id.tv_cache_title:
                showCleanDialog();
                break;
            case R.id.tv_change_pwd:
                topageChangePWD();
                break;
            case R.id.tv_feedback:
                toPageFeedBack();
                break;
        }
    }

    /**
     * 清除缓存dialog
     */
    private void showCleanDialog() {
        // Left button confirms and right button cancels; the result comes back as an EventBus
        // event, not a direct callback.
        ConfirmDialogwithTitle fragment = new ConfirmDialogwithTitle();
        fragment.setBtnLeftVisiblity(true)
                .setBtnRightVisiblity(true)
                .setContentText("确定要清除本地缓存？")
                .setBtnLeftText("确定")
                .setBtnRightText("取消");
        // The returned tag identifies this dialog's events; showing a new dialog replaces the
        // stored tag, so events from an older dialog are ignored.
        tag_dialog_clearConfirm = fragment.setEventListenerEnable(true, true);
        fragment.showSafe(getSupportFragmentManager(), "dialog_clean_cache");
    }

    @Subscribe
    public void showConfirmDialogtoAuth_event(ConfirmDialogwithTitle.EventType holder) {
        MyLog.e("save", "收到event：,\nholder.tagCode ==:" + holder.tagCode + ", mytag:" + tag_dialog_clearConfirm);
        // Events with any other tag, such as those from other dialogs, are ignored.
        if (holder.tagCode == tag_dialog_clearConfirm) {
            // Mode 3 dismisses the dialog, clears the cache and shows a toast; mode 5 only
            // dismisses; any other mode does nothing.
            if (holder.eventMode == 3) {
                // The event carries the dialog itself in paramsBody, so it can be dismissed from
                // here.
                ConfirmDialogwithTitle dialog = (ConfirmDialogwithTitle) holder.paramsBody;
                dialog.dismissSafe();
                //确定
                getPresenter().cleanCache();
                Prompt.showToast(getString(R.string.cache_cleanup_success));
            } else if (holder.eventMode == 5) {
                ConfirmDialogwithTitle dialog = (ConfirmDialogwithTitle) holder.paramsBody;
                dialog.dismissSafe();
            }
        }
    }

    private void toPageFeedBack() {

    }

    private void toPageAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void topageChangePWD() {
        startActivity(new Intent(this, PasswordChangeActivity.class));
    }

    @Override
    public void setTempCacheText(String text) {
        // String.valueOf turns a null into the text "null" rather than failing.
        tv_cache.setText(String.valueOf(text));
    }

    @Override
    public void updateSwitchStatus(boolean status) {
        // Called by the presenter with the final state after a push request succeeds or fails.
        vPushAble.toggleSwitch(status);
    }

    @Override
    public void setDataLoaded(boolean loadSuccess) {
    }

}
