/*
 * Shows a dealer's name, short name, city, address and a map image, and links to a business-scope
 * page and an order page. The presenter is built in onCreate and asked to fetch again on every
 * onResume, so the fields refresh whenever the user comes back from a page this screen opened. The
 * fetched bean arrives through updateUI, which fills the text views, sizes the map image request
 * from the view's measured size, and makes the image open a map page when a map link exists.
 */
package com.selvovel.newcar2b.yxt.ui.homedealermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.yxt.model.bean.Home1DealerManageBean;
import com.selvovel.newcar2b.yxt.ui.businesscope.BusinesScopeActivity;
import com.selvovel.newcar2b.yxt.ui.hostorder.HostOrder1Activity;
import com.selvovel.newcar2b.yxt.ui.webviews.WebViewMapActivity;

public class HomeDealerManageActivity extends BaseActivity implements HomeDealerManageContract.View, View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_titlename;
    private HomeDealerManageContract.Presenter mPresenter;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private ImageView iv_mapimg;
    private TextView tv_btn1;
    private TextView tv_btn2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        initBaseView();
        initMembers();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onUiReady();
    }

    private void onUiReady() {
        //网络请求数据
        mPresenter.pullData();
    }

    private void initMembers() {
        // Must run before onResume, which calls pullData on this presenter.
        mPresenter = new HomeDealerManagePresenter(this, this);
    }


    private void initBaseView() {

    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(getString(R.string.dealer_manage));

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);

        iv_mapimg = (ImageView) findViewById(R.id.iv_mapimg);

        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn1.setOnClickListener(this);
        tv_btn2 = (TextView) findViewById(R.id.tv_btn2);
        tv_btn2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The back icon and both buttons share this listener, so the view id picks the action.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_btn1:
                toPage1();
                break;
            case R.id.tv_btn2:
                toPage2();
                break;
        }
    }

    private void toPage1() {
        startActivity(new Intent(this, BusinesScopeActivity.class));
    }

    private void toPage2() {
        startActivity(new Intent(this, HostOrder1Activity.class));
    }


    @Override
    public void setDataLoaded(boolean isSuccess) {

    }

    @Override
    public void updateUI(final Home1DealerManageBean data) {
        tv_1.setText(String.valueOf(data.getDealerName()));
        tv_2.setText(String.valueOf(data.getDealerShortName()));
        tv_3.setText(String.valueOf(data.getCityName()));
        tv_4.setText(String.valueOf(data.getAddress()));

        // The measured size is 0 if the view has not been laid out yet; getScale then returns 0
        // and the map path is used without size parameters.
        final int height = iv_mapimg.getMeasuredHeight();
        final int width = iv_mapimg.getMeasuredWidth();
        double scale = getScale(width, height);
        String fixurl = data.getMapImgePath();
        if (scale != 0) {
            // Example: a 720 x 1080 view gives a larger side of 1080, which shrinks to about
            // 464.9, a scale of about 0.430, so roughly 310 x 465 is appended.
            fixurl = fixurl + "&width=" + width * scale + "&height=" + height * scale;
        }
        MyLog.e("mapsize", "fixurl" + fixurl);
        Log.e("mapsize", "fixurl" + fixurl);
        Glide.with(this).load(fixurl).fitCenter().into(iv_mapimg);
        // Without a map link the image is disabled and gets no click listener; otherwise a click
        // opens WebViewMapActivity with the link as the "url" extra.
        if (TextUtils.isEmpty(data.getMapUrl())) {
            iv_mapimg.setEnabled(false);
        } else {
            iv_mapimg.setEnabled(true);
            iv_mapimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPageWebViewMap(data.getMapUrl());
                }
            });
        }
    }

    /**
     * Returns the factor that brings the larger side down to at most 512 pixels, or 1 when it
     * already fits; 0 signals an unmeasured view.
     */
    private double getScale(double width, double height) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        double max = Math.max(width, height);
        double scaleSize = getScaleSize(max);
        return scaleSize / max;
    }

    /**
     * Multiplies by 0.9 recursively until the size is 512 or less, so any larger input ends just
     * above 460.8 and at most 512.
     */
    private double getScaleSize(double maxSize) {
        if (maxSize > 512) {
            return getScaleSize(maxSize * 0.9);
        }
        return maxSize;
    }

    private void toPageWebViewMap(String url) {
        Intent intent = new Intent(this, WebViewMapActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private int getResId() {
        return R.layout.activity_home1_cl;
    }

}
