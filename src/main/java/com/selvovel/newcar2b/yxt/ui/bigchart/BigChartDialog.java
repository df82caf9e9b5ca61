/*
 * Hosts the same full-screen clue chart as BigChartActivity, but as a DialogFragment whose first
 * list comes from fragment arguments. onAttach reads the arguments, and onCreate applies a
 * full-screen theme. realOnCreateView inflates the shared layout, binds views, rotates rl_area3
 * and plots, in that order. The date text starts PickDateActivity from the fragment, so the result
 * returns to this fragment's onActivityResult. From there the dates go to a lazily created
 * presenter, and updateUI re-plots through the one shared chart helper.
 */
package com.selvovel.newcar2b.yxt.ui.bigchart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.yxt.model.bean.ClueDataBean;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;
import com.selvovel.newcar2b.yxt.ui.homedatacenter.PickDateActivity;
import com.selvovel.newcar2b.yxt.widget.linechart.BigChartHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 统计主页的全屏DialogFragment
 */
public class BigChartDialog extends BaseDialogFragment implements BigChartContract.View {
	private LineChart mChart;
	private ImageView iv_left;
	private TextView tv_titlename, tv_count, tv_date;
	private LinearLayout rl_area3;
	private BigChartContract.Presenter mPresenter;
	private BigChartHelper mChartHelper;
	/**
	 * Filled from the "clueData" argument in onAttach; stays null without arguments or that key.
	 */
	private List<ClueDataBean> clueData;
	public static final int CODE_REQUEST_PICK_DATE = 11;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Reading arguments here means clueData is set before realOnCreateView calls onUIReady.
		Bundle arguments = getArguments();
		if (arguments != null) {
			Serializable data = arguments.getSerializable("clueData");
			if (data != null) {
				this.clueData = (List<ClueDataBean>) data;
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment's normal style; the theme makes the dialog cover the whole
		// screen without a title bar.
		setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

	}

	@Override
	public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bigchart, container, false);
		initView(view);

		// Needs rl_area3 bound by initView, and runs before onUIReady so the chart is plotted in
		// its final layout.
		rotateView(view);
		onUIReady();
		return view;
	}

	private void onUIReady() {
		//设置图表数据
		getChartHelper().setChartData(mChart, clueData);
	}

	/**
	 * Sizes rl_area3 to the screen with width and height swapped, turns it 90 degrees about its
	 * centre, then shifts it back onto the screen. On a 1080x1920 display, HeightScreen is 1080
	 * and WidthScreen 1920. The area becomes 1920x1080 and is rotated. With setY(420) and
	 * setX(-420), its centre lands at (540, 960), so the turned box covers the full 1080x1920
	 * screen.
	 */
	private void rotateView(View view) {
		DisplayMetrics lDisplayMetrics = new DisplayMetrics();
		// getActivity must be non-null here; this runs during view creation, while the fragment is
		// attached.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(lDisplayMetrics);
		int HeightScreen = lDisplayMetrics.widthPixels;
		int WidthScreen = lDisplayMetrics.heightPixels;

		//旋转90度后宽高互换
		rl_area3.setLayoutParams(new LinearLayout.LayoutParams(WidthScreen,HeightScreen));

		rl_area3.setRotation(90);
		// Integer division, so an odd size difference drops half a pixel.
		rl_area3.setY((WidthScreen - HeightScreen) / 2);
		rl_area3.setX((HeightScreen - WidthScreen) / 2);
	}

	/**
	 * 绑定view
	 */
	private void initView(View view) {
		rl_area3 = (LinearLayout) view.findViewById(R.id.rl_area3);
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		tv_titlename = (TextView) view.findViewById(R.id.tv_titlename);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//退出
				dismissSafe();
			}
		});
		tv_titlename.setText("统计详情");
		{//初始化统计数据部分的view
			tv_count = (TextView) view.findViewById(R.id.tv_count);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPageSelectDate();
				}
			});
		}

		{//初始化表格部分
			mChart = (LineChart) view.findViewById(R.id.chart1);
			// initChart must precede every setChartData call on this chart.
			getChartHelper().initChart(getContext(), mChart);//初始化表格
		}
	}

	private BigChartHelper getChartHelper() {
		if (mChartHelper == null) {
			mChartHelper = BigChartHelper.newInstance();
		}
		return mChartHelper;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker can return no intent, so this check comes before reading extras.
		if (data == null) {
			return;
		}
		if (requestCode == CODE_REQUEST_PICK_DATE) {
			if (resultCode == Activity.RESULT_OK) {//用户执行了选择操作
				String date_start = data.getStringExtra("date_start");
				String date_end = data.getStringExtra("date_end");
				getPresenter().pullData(date_start, date_end);
				Log.e("tag03071", "您选择的时间：" + "\n date_start:" + date_start + "\n date_end:" + date_end);
			}
		}
	}

	private void toPageSelectDate() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PickDateActivity.class);
		// Calling the fragment's own startActivityForResult routes the result back to this
		// fragment rather than only to the host activity.
		this.startActivityForResult(intent, CODE_REQUEST_PICK_DATE);
	}

	@Override
	public void updateUI(DataCenterBean res) {
		if (res == null) {
			return;
		}
		//设置近日线索
		String str_count = "近" + (res.getStatistData() == null ? 0 : res.getStatistData().size()) + "日线索量(" + String.valueOf(res.getTelCount() + res.getOrderCount()) + "条)";
		tv_count.setText(str_count);
		//设置折线图
		List<ClueDataBean> clueData = res.getStatistData();
		getChartHelper().setChartData(mChart, clueData);
	}

	private BigChartContract.Presenter getPresenter() {
		if (mPresenter == null) {
			// The host activity serves as the presenter's Context.
			mPresenter = new BigChartPresenter(getActivity(), this);
		}
		return mPresenter;
	}
}
