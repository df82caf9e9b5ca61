/*
 * Shows a credit-review QR code image fetched from the server and lets the user ask for a fresh
 * one. onCreate inflates the layout, binds the views in initView, then requests the current code.
 * Tapping the refresh label calls the flush endpoint instead. Both requests use a callback from
 * getCallBack that loads the returned image URL into iv_qr_code, so whichever reply is handled
 * last decides the image shown.
 */
package com.selvovel.newcar2b.yxt.ui.other;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.QRBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

public class CreditReviewQRcodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_titlename;
    private ImageView iv_qr_code;
    private TextView tv_update_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_review_qrcode);
        initView();
        // Runs after initView because the reply writes into iv_qr_code, which must already be
        // bound.
        onUIReadyEvent();
    }

    private void onUIReadyEvent() {
        // No query parameters are sent; the zero-capacity map only fills the API's parameter slot.
        DataHelper.getInstance().api().apipull_qrcode(this, new ArrayMap<String, Object>(0), getCallBack());
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("信审二维码");
        iv_left.setOnClickListener(this);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        tv_update_code = (TextView) findViewById(R.id.tv_update_code);
        tv_update_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_update_code:
                DataHelper.getInstance().api().apipull_flush_qrcode(this, new ArrayMap<String, Object>(0), getCallBack());
                break;
            default:
        }
    }

    /**
     * Builds a new callback for each request. A null response or null data leaves the current
     * image as it is. Otherwise Glide shows default_qr until the URL loads, scales the image with
     * fitCenter, and ties the load to this activity through Glide.with.
     */
    public JsonCallback<QRBean> getCallBack() {
        return new JsonCallback<QRBean>() {
            @Override
            public void onSuccess(JsonBean<QRBean> response, String message) {
                if (response != null && response.getData() != null) {
                    String url = response.getData().getQrcode();
                    Glide.with(CreditReviewQRcodeActivity.this).load(url).fitCenter().placeholder(R.drawable.default_qr).into(iv_qr_code);
                }
            }

        };
    }
}
