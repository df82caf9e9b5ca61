/*
 * Shows four entries and an inert placeholder; each entry is an icon/label pair enabled from a
 * UserConfig flag. Tapping entry 1, 2 or 3 opens its page at once when mIsCloseIdAuth is true.
 * Otherwise it asks the presenter for the identification status, and the presenter answers by
 * calling toPageTarget or one of the three dialog methods. Each dialog's tag is stored in a field,
 * and button events come back over EventBus, which is registered only between onStart and onStop.
 * Each handler acts only on events whose tag matches its own field, and the tags and flag survive
 * recreation through the saved-state bundle.
 */
package com.selvovel.newcar2b.yxt.ui.newhome3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.arch.EventBusUtils;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.vp.list.NewCarInActivity;
import com.selvovel.newcar2b.finance.vp.live.LivenessListActivity;
import com.selvovel.newcar2b.finance.vp.webviews.H5BuyNewCarActivity;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.ui.identification.IdentificationActivity;
import com.selvovel.newcar2b.yxt.ui.other.CreditReviewQRcodeActivity;
import com.selvovel.newcar2b.yxt.widget.dialog.ConfirmDialogwithTitle;

import org.greenrobot.eventbus.Subscribe;

public class NewHome3Fragment extends BaseLazyFragment
    implements NewHome3Contract.View, View.OnClickListener {

  /**
   * Created lazily by getPresenter, which is only reached from clicks on entries 1 to 3 when
   * mIsCloseIdAuth is false.
   */
  private NewHome3Contract.Presenter mPresenter;
  /**
   * Cached root, reused by onCreateView for as long as this fragment instance lives.
   */
  private View mView;

  private TextView holder_0;
  private TextView tv_2;
  private ImageView iv_2;
  private ImageView iv_1;
  private TextView tv_1;
  private ImageView iv_3;
  private TextView tv_3;
  private ImageView iv_4;

  private TextView tv_4;

  /**
   * Tags returned by setEventListenerEnable for the most recently shown dialog of each kind. They
   * are compared with EventType.tagCode to tell which dialog an event came from.
   */
  private long tag_dialog_showTips;
  private long tag_dialog_confirm_auth;
  private long tag_dialog_confirm_reauth;

  /**
   * When true, entries 1 to 3 skip the status request and open their pages directly; the value is
   * written to and read back from the saved-state bundle.
   */
  public boolean mIsCloseIdAuth;

  private NewHome3Contract.Presenter getPresenter() {
    if (mPresenter == null) {
      mPresenter = new NewHome3Presenter(getActivity(), this);
    }

    return mPresenter;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // 避免出现重复的View
    if (mView != null) {
      ViewGroup parent = (ViewGroup) mView.getParent();
      if (parent != null) {
        parent.removeView(mView);
      }
      return mView;
    }
    mView = inflater.inflate(getResId(), container, false);
    initView(mView);
    return mView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop means the three @Subscribe handlers miss any
    // dialog event posted while the fragment is stopped.
    EventBusUtils.register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBusUtils.unregister(this);
  }

  @Override
  protected void initView(View v) {
    UserConfig userConfig = UserConfig.getInstance();
    holder_0 = v.findViewById(R.id.holder_0);
    // Giving the placeholder a listener makes it clickable, so it consumes its own taps and
    // onClick then ignores them.
    holder_0.setOnClickListener(this);

    iv_1 = v.findViewById(R.id.iv_1);
    iv_1.setOnClickListener(this);
    tv_1 = v.findViewById(R.id.tv_1);
    tv_1.setOnClickListener(this);
    iv_1.setEnabled(userConfig.ismBuyNewCar());
    tv_1.setEnabled(userConfig.ismBuyNewCar());

    iv_3 = v.findViewById(R.id.iv_3);
    iv_3.setOnClickListener(this);
    tv_3 = v.findViewById(R.id.tv_3);
    tv_3.setOnClickListener(this);
    iv_3.setEnabled(userConfig.ismSignPieces());
    tv_3.setEnabled(userConfig.ismSignPieces());

    iv_2 = v.findViewById(R.id.iv_2);
    iv_2.setOnClickListener(this);
    tv_2 = v.findViewById(R.id.tv_2);
    tv_2.setOnClickListener(this);
    iv_2.setEnabled(userConfig.ismFaceAuth());
    tv_2.setEnabled(userConfig.ismFaceAuth());

    iv_4 = v.findViewById(R.id.iv_4);
    iv_4.setOnClickListener(this);
    tv_4 = v.findViewById(R.id.tv_4);
    tv_4.setOnClickListener(this);
    iv_4.setEnabled(userConfig.isMcreditQrcode());
    tv_4.setEnabled(userConfig.isMcreditQrcode());
  }

  @Override
  protected void loadData() {

  }

  @Override
  public boolean prepareLoadData(boolean disposeData) {
    // Ignores the caller's argument and always passes false to the base class.
    return super.prepareLoadData(false);
  }

  @Override
  protected int getResId() {
    return R.layout.layout_newhome3_cl;
  }

  @Override
  public void onHolderResumeEvent() {

  }


  @Override
  protected void saveFieldStateForReCreate(Bundle outState) {
    super.saveFieldStateForReCreate(outState);
    /*
     * 以下内容将会在fragment被系统回收且视图被重建时回调，保存重要的临时数据
     */
    outState.putBoolean("mIsCloseIdAuth", mIsCloseIdAuth);
    // These keys must match the ones read in restoreFieldStateFromSaved; storing the tags lets
    // events tagged before recreation still match the restored fields.
    outState.putLong("tag_dialog_showTips", tag_dialog_showTips);
    outState.putLong("tag_dialog_confirm_auth", tag_dialog_confirm_auth);
    outState.putLong("tag_dialog_confirm_reauth", tag_dialog_confirm_reauth);

  }

  @Override
  protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
    super.restoreFieldStateFromSaved(savedInstanceState);
    /*
     * 以下内容将会在fragment被再生视图被重建时回调，恢复临时数据被上一次状态
     */
    this.mIsCloseIdAuth = savedInstanceState.getBoolean("mIsCloseIdAuth");
    // A key that is absent reads back as the Bundle default: false for the flag and 0 for the
    // tags.
    this.tag_dialog_showTips = savedInstanceState.getLong("tag_dialog_showTips");
    this.tag_dialog_confirm_auth = savedInstanceState.getLong("tag_dialog_confirm_auth");
    this.tag_dialog_confirm_reauth = savedInstanceState.getLong("tag_dialog_confirm_reauth");
  }

  @Override
  public void onClick(View v) {
    // Entries 1 to 3 go through the status check unless mIsCloseIdAuth is set. For example,
    // tapping tv_2 calls checkAuthStatus(125), and only if the status is 2 does the presenter call
    // toPageTarget(125), which opens LivenessListActivity. Entry 4 always starts
    // CreditReviewQRcodeActivity without any check.
    switch (v.getId()) {
      case R.id.iv_1:
      case R.id.tv_1:
        if (mIsCloseIdAuth) {
          toPageTarget(INDEX_ICON_1);
        } else {
          getPresenter().checkAuthStatus(INDEX_ICON_1);
        }

        break;
      case R.id.tv_2:
      case R.id.iv_2:
        if (mIsCloseIdAuth) {
          toPageTarget(INDEX_ICON_2);
        } else {
          getPresenter().checkAuthStatus(INDEX_ICON_2);
        }

        break;
      case R.id.tv_3:
      case R.id.iv_3:
        if (mIsCloseIdAuth) {
          toPageTarget(INDEX_ICON_3);
        } else {
          getPresenter().checkAuthStatus(INDEX_ICON_3);
        }
        break;
      case R.id.tv_4:
      case R.id.iv_4:
        startActivity(new Intent(getActivity(), CreditReviewQRcodeActivity.class));
        break;
      case R.id.holder_0:
        // 点击占位区域不做处理
        break;
    }
  }

  /**
   * 入口图标对应的目标页面索引
   */
  private static final int INDEX_ICON_1 = 124;
  /**
   * The values only need to be distinct and match the checks in toPageTarget; they pass through
   * the presenter unchanged and come back as its argument.
   */
  private static final int INDEX_ICON_2 = 125;
  private static final int INDEX_ICON_3 = 126;
  private static final int INDEX_ICON_4 = 127;

  /**
   * Maps an index to its activity with no extras; an index outside 124 to 127 starts nothing.
   */
  @Override
  public void toPageTarget(int targetIndex) {
    if (targetIndex == INDEX_ICON_1) {
      startActivity(new Intent(getActivity(), H5BuyNewCarActivity.class));
    } else if (targetIndex == INDEX_ICON_2) {
      startActivity(new Intent(getActivity(), LivenessListActivity.class));
    } else if (targetIndex == INDEX_ICON_3) {
      startActivity(new Intent(getActivity(), NewCarInActivity.class));
    } else if (targetIndex == INDEX_ICON_4) {
      startActivity(new Intent(getActivity(), CreditReviewQRcodeActivity.class));
    }
  }


  /**
   * One-button dialog. The tag is stored before showing so that showTipsDialog_event can recognise
   * this dialog's events, and showing another tips dialog overwrites the tag, so only the newest
   * one is matched.
   */
  @Override
  public void showTipsDialog() {
    ConfirmDialogwithTitle title = new ConfirmDialogwithTitle();
    title.setBtnLeftVisiblity(true).setBtnRightVisiblity(false)
        .setTitleText("提示")
        .setContentText("证件认证完成，请等待审核！")
        .setBtnLeftText("知道了");
    tag_dialog_showTips = title.setEventListenerEnable(true, false);
    title.showSafe(getFragmentManager(), "dialog_showTips");
  }

  @Subscribe
  public void showTipsDialog_event(ConfirmDialogwithTitle.EventType holder) {
    MyLog.e("save",
        "showTipsDialog_event 收到event：" + ",\nholder.tagCode ==:" + holder.tagCode + ", mytag:"
            + tag_dialog_showTips);
    if (holder.tagCode == tag_dialog_showTips) {
      ((ConfirmDialogwithTitle) holder.paramsBody).dismissSafe();
    }
  }

  @Override
  public void showConfirmDialogtoAuth() {
    // Two-button dialog whose tag is stored for showConfirmDialogtoAuth_event. Unlike the tips
    // dialog, its tag comes from setEventListenerEnable(true, true).
    ConfirmDialogwithTitle title = new ConfirmDialogwithTitle();
    title.setBtnLeftVisiblity(true).setBtnRightVisiblity(true)
        .setTitleText("提示")
        .setContentText("请先进行证件认证！")
        .setBtnLeftText("去认证").setBtnRightText("取消");
    tag_dialog_confirm_auth = title.setEventListenerEnable(true, true);
    title.showSafe(getFragmentManager(), "dialog_confirm_auth");
  }

  @Subscribe
  public void showConfirmDialogtoAuth_event(ConfirmDialogwithTitle.EventType holder) {
    MyLog.e("save",
        "showConfirmDialogtoAuth_event 收到event：" + ",\nholder.tagCode ==:" + holder.tagCode + ", mytag:"
            + tag_dialog_confirm_auth);
    if (holder.tagCode == tag_dialog_confirm_auth) {
      // Mode 5 only dismisses the dialog, and mode 3 dismisses it and opens
      // IdentificationActivity. Any other mode from this dialog is ignored and leaves it open.
      if (holder.eventMode == 5) {
        ((ConfirmDialogwithTitle) holder.paramsBody).dismissSafe();
      } else if (holder.eventMode == 3) {
        ((ConfirmDialogwithTitle) holder.paramsBody).dismissSafe();
        startActivity(new Intent(getContext(), IdentificationActivity.class));
      }
    }
  }

  @Override
  public void showConfirmDialogtoReAuth() {
    // Same layout and tag handling as showConfirmDialogtoAuth, with its own tag field so the two
    // dialogs' events cannot be confused.
    ConfirmDialogwithTitle title = new ConfirmDialogwithTitle();
    title.setBtnLeftVisiblity(true).setBtnRightVisiblity(true)
        .setTitleText("提示")
        .setContentText("证件认证失败，请重新认证！")
        .setBtnLeftText("去认证").setBtnRightText("取消");
    tag_dialog_confirm_reauth = title.setEventListenerEnable(true, true);
    title.showSafe(getFragmentManager(), "dialog_confirm_reauth");
  }

  /**
   * Handles events like showConfirmDialogtoAuth_event, except that mode 3 opens
   * IdentificationActivity with needPullData set to true.
   */
  @Subscribe
  public void showConfirmDialogtoReAuth_event(ConfirmDialogwithTitle.EventType holder) {
    MyLog.e("save",
        "showConfirmDialogtoReAuth_event 收到event：" + ",\nholder.tagCode ==:" + holder.tagCode
            + ", mytag:"
            + tag_dialog_confirm_reauth);
    if (holder.tagCode == tag_dialog_confirm_reauth) {
      if (holder.eventMode == 5) {
        ((ConfirmDialogwithTitle) holder.paramsBody).dismissSafe();
      } else if (holder.eventMode == 3) {
        ((ConfirmDialogwithTitle) holder.paramsBody).dismissSafe();
        Intent intent = new Intent(getContext(), IdentificationActivity.class);
        intent.putExtra("needPullData", true);
        startActivity(intent);
      }
    }
  }
}
