/*
 * Shows a one-screen form in a RecyclerView whose rows, data and rules live in the presenter.
 * Setup runs in a fixed order: the launch Intent goes to the presenter, then the presenter's
 * adapter is attached, then the first data load is requested. The presenter is created lazily and
 * shared by every caller through getPresenter. Leaving asks for confirmation while the presenter
 * reports edit mode. onResume forwards a saved file path to the presenter once, when a flag is
 * set.
 */
package com.selvovel.newcar2b.finance.vp.tabonefix;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.dialog.ConfirmDialogFragment;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

import java.util.List;

public class Visainfo1FixActivity extends BaseActivity implements  Visainfo1FixContract.View,View.OnClickListener {

    public final int REQUEST_CODE_CAMERA = 126;
    public final int REQUEST_CODE_GALLERY = 127;
    private RecyclerView rv_list;
    private ImageView btn_back;
    private TextView tv_title; //title名称
    private Visainfo1FixContract.Presenter mPresenter;

    private AddImgAdatper2 adapterTemp;
    private List listTemp;
    private Uri outputFileUri;
    private boolean needOnResumeEvent;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_layout_visainfo1);
        initBase();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {//返回
           onBackPressed();
        }
    }

    private void initBase() {
        rv_list = findViewById(R.id.rv_list);
        btn_back = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_titlename);
        tv_title.setText("面签信息");
        btn_back.setOnClickListener(this);
        // Must run before getContentAdapter, because the adapter copies the edit and advice flags
        // when it is built and never reads them again.
        getPresenter().setEditMode(getIntent());


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(getPresenter().getContentAdapter());
        getPresenter().firstRefreshData();
    }

    /**
     * Created on first use with this activity as both Context and View, so every later call
     * reaches the same presenter and its state.
     */
    public  Visainfo1FixContract.Presenter getPresenter() {
        if(mPresenter==null)
            mPresenter = new Visainfo1FixPresenter(this,this);
        return mPresenter;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, leaving needs a confirm dialog: the left button only closes it, and the
        // right button closes it and then leaves.
        if (getPresenter().getEditMode()) {
            ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            dialogFragment.setCancelable(true, false);
            dialogFragment.setTitle("温馨提示").setLeftText("取消").setRightText("确定")
                    .setMessage("当前页没有保存,是否继续返回？")
                    .setEventListener(new ConfirmDialogFragment.EventListener() {
                        @Override
                        public void onLeftClick() {
                            dialogFragment.dismissSafe();
                        }

                        @Override
                        public void OnRightClick() {
                            dialogFragment.dismissSafe();
                            //！！！拦截：当前编辑模式时，返回
                            Visainfo1FixActivity.super.onBackPressed();
                        }
                    })
                    .showSafe(getSupportFragmentManager(), "confirm");
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(needOnResumeEvent){
            // Cleared before the call, so a later resume does not pass the same path again.
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    private int getResId() {
        return R.layout.finance_layout_mvp_visainfo1;
    }
}
