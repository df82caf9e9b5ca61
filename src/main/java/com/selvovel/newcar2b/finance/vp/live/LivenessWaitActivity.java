/*
 * Polls the face query service for one application, which is identified by the apply id, channel
 * and mobile read from the launching intent, until a final status arrives. The first query runs in
 * onCreate. Each time a request's onEnd runs, a message is posted 60000 ms later, and the handler
 * turns that message into the next query. Statuses 3 and 99 keep the screen waiting, 2 is reported
 * as 0, and any other status is returned with RESULT_OK under "status" before the screen finishes.
 * Back returns RESULT_CANCELED instead.
 */
package com.selvovel.newcar2b.finance.vp.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.FaceQueryStatusBean;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;

/**
 * 等待识别结果中页面
 */
public class LivenessWaitActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView iv_left;
    private TextView tv_titlename;
    private String applyId;
    private int channel;

    /**
     * Every message, whatever its what value, triggers one query. Messages are posted only from
     * onEnd.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            queryRecongnizeResult(); // 循环查询识别结果
        }
    };
    private String mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The intent extras are read before the first query in onCreate, which sends them.
        initMemembers();
        setContentView(getResId());
        initView();
        //等待，查询识别结果
        queryRecongnizeResult();
    }

    private void initMemembers()
    {
        applyId = getIntent().getStringExtra("applyId");
        channel = getIntent().getIntExtra("channel", -1);
        mobile = getIntent().getStringExtra("mobile");
    }

    private void initView()
    {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("人脸识别等待");
        iv_left.setOnClickListener(this);

    }

    private void queryRecongnizeResult()
    {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("applyid", applyId);
        arrayMap.put("channel", channel);
        arrayMap.put("mobile", mobile);
        ModelHelper.getInstance().api().net_jr_face_query(this, arrayMap,
                new JsonCallback<FaceQueryStatusBean>()
                {
                    @Override
                    public void onSuccess(JsonBean<FaceQueryStatusBean> jsonBean, String requestId)
                    {
                        // A missing response or missing data returns nothing to the caller, and
                        // polling carries on through onEnd.
                        if (jsonBean == null) return;
                        if (jsonBean.getData() == null) return;
                        int recongnizeStatus = jsonBean.getData().getStatus();
                        switch (recongnizeStatus)
                        {
                            case ResultStatus.RESULT_RECOGNIZING: // 识别中
                            case ResultStatus.RESULT_XIN_WANG_NO_RESULT: // 尚无结果
                                return;
                            case ResultStatus.RESULT_SUGGEST_REJECT: // 建议拒绝，结果值替换为 0
                                recongnizeStatus = 0;
                                break;
                        }
                        // Any status not handled above, such as 1, is sent back unchanged so the
                        // list screen can switch to the matching filter.
                        Intent intent = new Intent();
                        intent.putExtra("status", recongnizeStatus);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // Reschedules after each request. onDestroy removes pending messages, so no
                    // query fires once the screen is gone.
                    @Override
                    public void onEnd()
                    {
                        // 每隔1分钟查询一次
                        mHandler.sendEmptyMessageDelayed(0, 60000);
                    }
                });

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The list screen reads this cancel as still recognizing and switches its filter to status
        // 3.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();


    }

    /**
     * 人脸识别结果
     */
    static class ResultStatus
    {
        /**
         * Values compared against the status field of the query response.
         */
        public static final int RESULT_RECOGNIZING = 3; // 识别中
        public static final int RESULT_SUGGEST_REJECT = 2; // 建议拒绝
        public static final int RESULT_XIN_WANG_NO_RESULT = 99; // 尚无结果
    }

    protected int getResId()
    {
        return R.layout.finance_activity_liveness_result;
    }


}
