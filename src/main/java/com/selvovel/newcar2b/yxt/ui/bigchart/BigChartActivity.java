/*
 * Shows a full-screen line chart of clue statistics. It first plots the list passed in the
 * launching intent, then plots server data for a date range the user picks. onCreate reads the
 * extra, binds the views, rotates rl_area3 by 90 degrees and only then plots, so the chart helper
 * and data are both ready. Tapping the date text opens PickDateActivity for a result. The returned
 * start and end dates go to a lazily created BigChartPresenter, whose callback updateUI rewrites
 * the count label and re-plots through the same chart helper.
 */
package com.selvovel.newcar2b.yxt.ui.bigchart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.yxt.model.bean.ClueDataBean;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;
import com.selvovel.newcar2b.yxt.ui.homedatacenter.PickDateActivity;
import com.selvovel.newcar2b.yxt.utils.ScreenUtils;
import com.selvovel.newcar2b.yxt.widget.linechart.BigChartHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 统计详情主页的全屏activity
 */
public class BigChartActivity extends BaseActivity implements BigChartContract.View {
	private LineChart mChart;
	private ImageView iv_left;
	private TextView tv_titlename, tv_count, tv_date;
	private LinearLayout rl_area3;
	private BigChartContract.Presenter mPresenter;
	private BigChartHelper mChartHelper;
	/**
	 * List read from the "clueData" intent extra for the first plot; it stays null when the extra
	 * is absent, and that null is handed to setChartData as is.
	 */
	private List<ClueDataBean> clueData;
	/**
	 * Same value must be used when launching PickDateActivity and when matching the result in
	 * onActivityResult.
	 */
	public static final int CODE_REQUEST_PICK_DATE = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtils.setFullscreen(this);
		setContentView(R.layout.activity_bigchart);
		// initMembers runs before onUIReady so clueData is loaded before the first plot.
		initMembers();
		initView();

		// rl_area3 is bound in initView, so this call must come after it; onUIReady comes last so
		// the chart is already initialised when data is set.
		ScreenUtils.rotateView(this, 1, rl_area3, 90f);
		onUIReady();
	}

	private void initMembers() {
		Intent intent = getIntent();
		Serializable data = intent.getSerializableExtra("clueData");
		if (data != null) {
			this.clueData = (List<ClueDataBean>) data;
		}
	}

	/**
	 * Created only on the first date pick, so no presenter exists while the screen shows just the
	 * intent data.
	 */
	private BigChartContract.Presenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new BigChartPresenter(this, this);
		}
		return mPresenter;
	}

	/**
	 * 绑定view
	 */
	private void initView() {
		rl_area3 = (LinearLayout) findViewById(R.id.rl_area3);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//退出
				finish();
			}
		});
		tv_titlename.setText(R.string.data_detail);
		{//初始化统计数据部分的view
			tv_count = (TextView) findViewById(R.id.tv_count);
			tv_date = (TextView) findViewById(R.id.tv_date);
			tv_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPageSelectDate();
				}
			});
		}

		{//初始化表格部分
			mChart = (LineChart) findViewById(R.id.chart1);
			// initChart must run before any setChartData call, both the first plot and later ones
			// in updateUI.
			getChartHelper().initChart(this, mChart);//初始化表格
		}
	}

	private void onUIReady() {
		//设置图表数据
		getChartHelper().setChartData(mChart, clueData);

	}

	/**
	 * Lazy creation lets initView, onUIReady and updateUI share one helper instance.
	 */
	private BigChartHelper getChartHelper() {
		if (mChartHelper == null) {
			mChartHelper = BigChartHelper.newInstance();
		}
		return mChartHelper;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker can return no intent; returning here also covers that case before the
		// request code is checked.
		if (data == null) {
			return;
		}
		if (requestCode == CODE_REQUEST_PICK_DATE) {
			if (resultCode == RESULT_OK) {//用户执行了选择操作
				String date_start = data.getStringExtra("date_start");
				String date_end = data.getStringExtra("date_end");
				// The presenter sends no date parameters when both strings are empty, so an empty
				// pick fetches the default range.
				getPresenter().pullData(date_start, date_end);
				Log.e("tag03071", "您选择的时间：" + "\n date_start:" + date_start + "\n date_end:" + date_end);
			}
		}
	}

	private void toPageSelectDate() {
		Intent intent = new Intent();
		intent.setClass(BigChartActivity.this, PickDateActivity.class);
		this.startActivityForResult(intent, CODE_REQUEST_PICK_DATE);
	}

	@Override
	public void updateUI(com.selvovel.newcar2b.yxt.model.bean.DataCenterBean res) {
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
}
