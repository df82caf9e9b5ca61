/*
 * Shows the brands in the dealer's business scope as a grid. onCreate creates the presenter first,
 * because initView takes the grid adapter from it. loadData then has the presenter fetch the list
 * into that same adapter. The back icon finishes the screen.
 */
package com.selvovel.newcar2b.yxt.ui.businesscope;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;

/**
 * 经营范围主界面
 */
public class BusinesScopeActivity extends BaseActivity implements BusinesScopeContract.View, View.OnClickListener {
	private BusinesScopeContract.Presenter mPresenter;
	private ImageView iv_left;
	private TextView tv_titlename, tv_scope;
	private GridView rv_brand;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesscope);
		initMembers();
		initView();
		loadData();
	}

	private void initMembers() {
		// Must run before initView, which asks the presenter for the adapter.
		mPresenter = new BusinesScopePresenter(this, this);
	}

	private void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setText(R.string.business_scope);

		{
			rv_brand = (GridView) findViewById(R.id.rv_brand);
			// The presenter later fills this same adapter instance, so results show up without
			// setting the adapter again.
			rv_brand.setAdapter(mPresenter.getAdapter());
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
		}
	}

	private void loadData() {
		mPresenter.pullData();
	}




}
