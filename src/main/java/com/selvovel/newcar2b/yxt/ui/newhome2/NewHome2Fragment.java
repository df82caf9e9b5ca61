/*
 * Shows seven entries, each made of an icon and a label. Both parts of an entry share one click
 * handler and open the same activity. When the view is first built, each pair is enabled or
 * disabled from its own flag on the UserConfig singleton, so an entry whose flag is false does not
 * react to taps. The inflated root is cached in a field and handed back on later onCreateView
 * calls instead of being rebuilt.
 */
package com.selvovel.newcar2b.yxt.ui.newhome2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.ui.businesscope.BusinesScopeActivity;
import com.selvovel.newcar2b.yxt.ui.homecluemanage.HomeClueManageActivity;
import com.selvovel.newcar2b.yxt.ui.homedatacenter.HomeDataCenterActivity;
import com.selvovel.newcar2b.yxt.ui.homepricemanage.HomePriceManageActivity;
import com.selvovel.newcar2b.yxt.ui.hostorder.HostOrder1Activity;
import com.selvovel.newcar2b.yxt.ui.leadsbills.LeadsBillsActivity;
import com.selvovel.newcar2b.yxt.ui.newsmanager.NewsManagerActivity;

public class NewHome2Fragment extends BaseLazyFragment
    implements NewHome2Contract.View, View.OnClickListener {

  /**
   * Created on the first call to getPresenter, with the hosting activity as its context.
   */
  private NewHome2Contract.Presenter mPresenter;
  /**
   * Root view kept for the life of this fragment instance, so the layout is inflated and its
   * listeners are wired only once.
   */
  private View mView;

  private TextView tv_1;
  private ImageView iv_1;
  private TextView tv_2;
  private ImageView iv_2;
  private ImageView iv_3;
  private TextView tv_3;
  private ImageView iv_4;
  private TextView tv_4;
  private ImageView iv_5;
  private TextView tv_5;
  private ImageView iv_6;
  private TextView tv_6;
  private ImageView iv_7;
  private TextView tv_7;

  /**
   * Builds the presenter on first use and reads getActivity() at that moment, so a call before the
   * fragment is attached would hand the presenter a null context.
   */
  private NewHome2Contract.Presenter getPresenter() {
    if (mPresenter == null) {
      mPresenter = new NewHome2Presenter(getActivity(), this);
    }

    return mPresenter;
  }

  /**
   * A view can have only one parent, and adding one that still has a parent makes the framework
   * throw. So the cached root is detached from its previous container before it is returned. Only
   * the first call reaches initView, so the enabled states show UserConfig as it was then.
   */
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
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    mView = inflater.inflate(getResId(), container, false);
    initView(mView);
    return mView;
  }

  /**
   * Each icon/label pair gets this fragment as click listener and the same enabled flag, so the
   * two halves act as one button. A disabled view does not deliver clicks, so an entry whose flag
   * is false cannot open its page. The blocks do not depend on each other, so their order does not
   * matter.
   */
  @Override
  protected void initView(View v) {
    UserConfig userConfig = UserConfig.getInstance();
    iv_1 = v.findViewById(R.id.iv_1);
    tv_1 = v.findViewById(R.id.tv_1);
    iv_1.setOnClickListener(this);
    tv_1.setOnClickListener(this);
    iv_1.setEnabled(userConfig.ismClueManage());
    tv_1.setEnabled(userConfig.ismClueManage());

    iv_3 = v.findViewById(R.id.iv_3);
    tv_3 = v.findViewById(R.id.tv_3);
    iv_3.setOnClickListener(this);
    tv_3.setOnClickListener(this);
    iv_3.setEnabled(userConfig.ismCarManage());//价格管理
    tv_3.setEnabled(userConfig.ismCarManage());

    iv_5 = v.findViewById(R.id.iv_5);
    tv_5 = v.findViewById(R.id.tv_5);
    iv_5.setOnClickListener(this);
    tv_5.setOnClickListener(this);
    iv_5.setEnabled(userConfig.ismSeatMange());
    tv_5.setEnabled(userConfig.ismSeatMange());

    iv_7 = v.findViewById(R.id.iv_7);
    tv_7 = v.findViewById(R.id.tv_7);
    iv_7.setOnClickListener(this);
    tv_7.setOnClickListener(this);
    iv_7.setEnabled(userConfig.ismBussinessRange());
    tv_7.setEnabled(userConfig.ismBussinessRange());

    iv_2 = v.findViewById(R.id.iv_2);
    tv_2 = v.findViewById(R.id.tv_2);
    iv_2.setOnClickListener(this);
    tv_2.setOnClickListener(this);
    iv_2.setEnabled(userConfig.ismNewsManage());
    tv_2.setEnabled(userConfig.ismNewsManage());

    iv_4 = v.findViewById(R.id.iv_4);
    tv_4 = v.findViewById(R.id.tv_4);
    iv_4.setOnClickListener(this);
    tv_4.setOnClickListener(this);
    iv_4.setEnabled(userConfig.ismStatistCenter());
    tv_4.setEnabled(userConfig.ismStatistCenter());

    iv_6 = v.findViewById(R.id.iv_6);
    tv_6 = v.findViewById(R.id.tv_6);
    iv_6.setOnClickListener(this);
    tv_6.setOnClickListener(this);
    iv_6.setEnabled(userConfig.ismLeadsBill());
    tv_6.setEnabled(userConfig.ismLeadsBill());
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
    return R.layout.layout_newhome2_cl;
  }

  @Override
  public void onHolderResumeEvent() {

  }

  /**
   * Icon and label ids fall through to a shared case, so either half of an entry opens the same
   * activity. For example, tapping iv_4 or tv_4 starts HomeDataCenterActivity. Unlisted ids do
   * nothing, and no intent carries extras.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_1:
      case R.id.iv_1:
        startActivity(new Intent(getContext(), HomeClueManageActivity.class));
        break;
      case R.id.tv_2:
      case R.id.iv_2:
        startActivity(new Intent(getContext(), NewsManagerActivity.class));
        break;
      case R.id.tv_3:
      case R.id.iv_3:
        startActivity(new Intent(getContext(), HomePriceManageActivity.class));
        break;
      case R.id.tv_4:
      case R.id.iv_4:
        startActivity(new Intent(getContext(), HomeDataCenterActivity.class));
        break;
      case R.id.tv_5:
      case R.id.iv_5:
        startActivity(new Intent(getContext(), HostOrder1Activity.class));
        break;
      case R.id.tv_6:
      case R.id.iv_6:
        startActivity(new Intent(getContext(), LeadsBillsActivity.class));
        break;
      case R.id.tv_7:
      case R.id.iv_7:
        startActivity(new Intent(getContext(), BusinesScopeActivity.class));
        break;

    }
  }
}
