/*
 * Lazily loaded profile screen that shows an avatar, name, business line, login and dealer, plus
 * three remaining-quota values with their units. It also has entries to dealer management, staff
 * management and settings. Data flows loadData -> presenter pullData -> updateUI. The presenter is
 * created on first use, and the two management entries depend on UserConfig permission flags read
 * at both setup and click time.
 */
package com.selvovel.newcar2b.yxt.ui.newhome4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.model.bean.MyBean;
import com.selvovel.newcar2b.yxt.ui.homedealermanage.HomeDealerManageActivity;
import com.selvovel.newcar2b.yxt.ui.homesetting.HomeSettingActivity;
import com.selvovel.newcar2b.yxt.ui.homestaffmanage.HomeStaffManageActivity;

/**
 * NewHome4Fragment
 */

public class NewHome4Fragment extends BaseLazyFragment implements NewHome4Contract.View, View.OnClickListener {

	private ConstraintLayout cl_area3;
	private ConstraintLayout cl_area4;
	private ConstraintLayout cl_area5;
	private SwipeRefreshLayout srl_refresh;
	private TextView holder_area3_tv_2;
	private TextView holder_area4_tv_2;
	private View mView;

	private ImageView iv_area1_ico;
	private TextView tv_tv_area1_name;
	private TextView tv_area1_kind;
	private TextView tv_area1_login_name;
	private TextView tv_area1_dealer;
	private TextView tv_area2_1;
	private TextView tv_area2_1_unit;
	private TextView tv_area2_2;
	private TextView tv_area2_2_unit;
	private TextView tv_area2_3;
	private TextView tv_area2_3_unit;

	private NewHome4Contract.Presenter mPresenter;

	@Override
	protected void saveFieldStateForReCreate(Bundle outState) {
		super.saveFieldStateForReCreate(outState);
	}

	@Override
	protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
		super.restoreFieldStateFromSaved(savedInstanceState);
	}

	/**
	 * Created on demand with getActivity(), so it needs the fragment to be attached on first call.
	 */
	private NewHome4Contract.Presenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new NewHome4Presenter(getActivity(), this);
		}
		return mPresenter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached across view recreation. It must be detached from its old
		// parent before being returned, because a view with a parent cannot be added to another
		// container.
		if (null != mView) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (null != parent) {
				parent.removeView(mView);
			}
		} else {
			// initView runs only on first inflation, so the listeners and field lookups are bound
			// once per cached view.
			mView = inflater.inflate(getResId(), container, false);
			initView(mView);
		}
		return mView;
	}

	@Override
	protected void initView(View view) {
		srl_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
		// The pull gesture is turned off here, so the listener below fires only if refreshing is
		// enabled elsewhere.
		srl_refresh.setEnabled(false);
		srl_refresh.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is cleared at once rather than when the data arrives.
				srl_refresh.setRefreshing(false);
				getPresenter().pullData();
			}
		});
		iv_area1_ico = (ImageView) view.findViewById(R.id.iv_area1_ico);
		tv_tv_area1_name = (TextView) view.findViewById(R.id.tv_tv_area1_name);
		tv_area1_kind = (TextView) view.findViewById(R.id.tv_area1_kind);
		tv_area1_login_name = (TextView) view.findViewById(R.id.tv_area1_login_name);
		tv_area1_dealer = (TextView) view.findViewById(R.id.tv_area1_dealer);
		tv_area2_1 = (TextView) view.findViewById(R.id.tv_area2_1);
		tv_area2_1_unit = (TextView) view.findViewById(R.id.tv_area2_1_unit);
		tv_area2_2 = (TextView) view.findViewById(R.id.tv_area2_2);
		tv_area2_2_unit = (TextView) view.findViewById(R.id.tv_area2_2_unit);
		tv_area2_3 = (TextView) view.findViewById(R.id.tv_area2_3);
		tv_area2_3_unit = (TextView) view.findViewById(R.id.tv_area2_3_unit);
		holder_area3_tv_2 = (TextView) view.findViewById(R.id.holder_area3_tv_2);
		cl_area3 = (ConstraintLayout) view.findViewById(R.id.cl_area3);
		// The enabled state mirrors the permission flag so the label can show a disabled look.
		// onClick re-checks the flag.
		holder_area3_tv_2.setEnabled(UserConfig.getInstance().ismShopManage());
		cl_area3.setOnClickListener(this);
		holder_area4_tv_2 = (TextView) view.findViewById(R.id.holder_area4_tv_2);
		cl_area4 = (ConstraintLayout) view.findViewById(R.id.cl_area4);
		cl_area4.setOnClickListener(this);
		holder_area4_tv_2.setEnabled(UserConfig.getInstance().ismUserManage());
		cl_area5 = (ConstraintLayout) view.findViewById(R.id.cl_area5);
		cl_area5.setOnClickListener(this);
	}

	@Override
	public boolean prepareLoadData(boolean forcePullData) {
		// Whatever the caller passes, the base class always receives true.
		return super.prepareLoadData(true);
	}

	@Override
	protected void loadData() {
		getPresenter().pullData();
	}

	@Override
	public void onHolderResumeEvent() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cl_area3:
				// Without the permission the tap is silently ignored.
				if (UserConfig.getInstance().ismShopManage())
					startActivity(new Intent(getContext(), HomeDealerManageActivity.class));
				break;
			case R.id.cl_area4:
				if (UserConfig.getInstance().ismUserManage())
					startActivity(new Intent(getContext(), HomeStaffManageActivity.class));
				break;
			case R.id.cl_area5:
				startActivity(new Intent(getContext(), HomeSettingActivity.class));
				break;
		}
	}

	@Override
	protected int getResId() {
		return R.layout.layout_newhome4_cl;
	}


	@Override
	public void updateUI(MyBean myBean) {
		// The network callback can arrive after the fragment is detached, and the view fields must
		// not be touched then.
		if (!isAdded()) {
			return;
		}
		if (myBean == null) {
			return;
		}
		// Glide.with needs a non-null context, so the avatar is skipped when none is available
		// while the text fields still update.
		Context context = getContext();
		if (context != null) {
			Glide.with(getContext()).load(myBean.getBrandPic())
					.bitmapTransform(new CropCircleTransformation(getContext()))
					.placeholder(R.drawable.avatar_def)
					.into(iv_area1_ico);
		}
		// Empty values leave the previous or layout-default text in place instead of clearing it.
		if (!TextUtils.isEmpty(myBean.getConnectName())) {
			tv_tv_area1_name.setText(myBean.getConnectName());
		}
		if (!TextUtils.isEmpty(myBean.getBusinesslineName())) {
			tv_area1_kind.setText("[" + myBean.getBusinesslineName() + "]");
		}
		if (!TextUtils.isEmpty(myBean.getLoginName())) {
			tv_area1_login_name.setText(myBean.getLoginName());
		}
		if (!TextUtils.isEmpty(myBean.getDealerName())) {
			tv_area1_dealer.setText(myBean.getDealerName());
		}
		boolean goneFirst = false;
		boolean goneSecond = false;
		boolean goneThird = false;
		// An empty string or "-" counts as no value and hides the unit label. The value itself is
		// still set, so "-" shows alone with no unit.
		if (TextUtils.isEmpty(myBean.getLeadsRemainingNum()) || "-".equals(myBean.getLeadsRemainingNum())) {
			goneFirst = true;
		}
		if (TextUtils.isEmpty(myBean.getVipRemainingDay()) || "-".equals(myBean.getVipRemainingDay())) {
			goneSecond = true;
		}
		if (TextUtils.isEmpty(myBean.getFinanceVipStatus()) || "-".equals(myBean.getFinanceVipStatus())) {
			goneThird = true;
		}
		tv_area2_1_unit.setVisibility(goneFirst ? View.GONE : View.VISIBLE);
		tv_area2_2_unit.setVisibility(goneSecond ? View.GONE : View.VISIBLE);
		tv_area2_3_unit.setVisibility(goneThird ? View.GONE : View.VISIBLE);
		// Unlike the profile fields, these are written even when empty, so a missing count blanks
		// the old text.
		tv_area2_1.setText(myBean.getLeadsRemainingNum());
		tv_area2_2.setText(myBean.getVipRemainingDay());
		tv_area2_3.setText(myBean.getFinanceVipStatus());
	}

}
