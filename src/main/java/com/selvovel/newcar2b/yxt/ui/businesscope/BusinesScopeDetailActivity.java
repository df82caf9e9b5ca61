/*
 * Shows one brand's logo, name and sales range. All three values come from intent extras that
 * BussinessScopeAdapter puts in when a grid cell is tapped, so the screen makes no request of its
 * own. initMembers reads the extras before initView fills the views.
 */
package com.selvovel.newcar2b.yxt.ui.businesscope;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;

/**
 * 经营范围详情界面，用于展示经营范围具体描述
 */
public class BusinesScopeDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_left;
	private TextView tv_titlename;
	private ImageView iv_brand;
	private TextView tv_name, tv_scope;
	private String imgurl, brandname, brandscope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesscope_detail);
		initMembers();
		initView();
	}

	private void initMembers() {
		Intent intent = getIntent();
		// These keys must match the ones BussinessScopeAdapter puts into the intent.
		imgurl = intent.getStringExtra("imgurl");
		brandname = intent.getStringExtra("brandname");
		brandscope = intent.getStringExtra("brandscope");
	}

	private void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setText(R.string.business_scope);

		iv_brand = (ImageView) findViewById(R.id.iv_brand);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_scope = (TextView) findViewById(R.id.tv_scope);
		// Glide loads the logo asynchronously and scales it to fit inside the view.
		Glide.with(this).load(imgurl).fitCenter().into(iv_brand);
		// String.valueOf turns a missing extra into the text "null" instead of throwing.
		tv_name.setText(String.valueOf(brandname));
		tv_scope.setText(String.valueOf(brandscope));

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
}
