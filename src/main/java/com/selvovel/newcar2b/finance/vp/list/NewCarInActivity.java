/*
 * Shows a four-tab list of new-car finance applications and opens a detail screen for a tapped
 * entry. The activity builds its views and then asks the presenter for page one. The presenter
 * reads the selected tab back through getTabStatus and fills the adapter it owns. On an item tap
 * it hands a prepared Intent to toPaga, which picks the target screen from the tab and the rent
 * flag. The list reloads on resume, on a tab change and on pull-to-refresh, and loads further
 * pages on scroll-up.
 */
package com.selvovel.newcar2b.finance.vp.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioLayout;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.finance.vp.tabfour.Visainfo4Activity;
import com.selvovel.newcar2b.finance.vp.tabfourrentfix.Visainfo4RentFixActivity;
import com.selvovel.newcar2b.finance.vp.tabonefix.Visainfo1FixActivity;
import com.selvovel.newcar2b.finance.vp.tabthreefix.Visainfo3FixActivity;
import com.selvovel.newcar2b.finance.vp.tabtwo.Visainfo2Activity;
import com.selvovel.newcar2b.finance.vp.tabtworentfix.Visainfo2RentFixActivity;

/**
 * 类描述：金融进件列表管理
 */
public class NewCarInActivity extends BaseActivity implements NewCarInContract.View, View.OnClickListener {

    /**
     * Tab codes held in process; the presenter sends them as the "process" request parameter and
     * toPaga uses them to choose the target screen.
     */
    public static final int TAB1 = 1;
    public static final int TAB2 = 2;
    public static final int TAB3 = 3;
    public static final int TAB4 = 4;
    private RadioGroupHelper radioGroupHelper;
    private RadioLayout rb_1;
    private RadioLayout rb_2;
    private RadioLayout rb_3;
    private RadioLayout rb_4;

    private NewCarInContract.Presenter mPresenter;
    private ImageView btn_back;
    private TextView tv_title;
    private IRecyclerView listv;

    /**
     * Currently selected tab. Starts as TAB1 to match the initial setCheck(rb_1), so the first
     * load asks for tab 1.
     */
    private int process = TAB1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        // initView runs before the first pullData; that call to getAdapter creates the adapter,
        // which pullData clears through the presenter's field.
        initBase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen comes back, for example after returning from a
        // detail screen.
        getPresenter().pullData();
    }

    private int getResId() {
        return R.layout.finance_mvp_newcarin;
    }

    private void initBase() {
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("新车辆列表");
        btn_back.setOnClickListener(this);
        initView();
        getPresenter().pullData();
    }

    private void initView() {
        rb_1 = (RadioLayout) findViewById(R.id.rb_1);
        rb_2 = (RadioLayout) findViewById(R.id.rb_2);
        rb_3 = (RadioLayout) findViewById(R.id.rb_3);
        rb_4 = (RadioLayout) findViewById(R.id.rb_4);

        radioGroupHelper = new RadioGroupHelper();
        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        radioGroupHelper.addRadioView(rb_3);
        radioGroupHelper.addRadioView(rb_4);

        // The listener is registered only after this call, so this initial selection reaches no
        // listener; process already holds TAB1 to match it.
        radioGroupHelper.setCheck(rb_1);


        radioGroupHelper.setOnCheckedListener(new RadioGroupHelper.OnCheckedListener() {
            @Override
            public void onChecked(CompoundLayout checkedLayout) {
                if (checkedLayout == rb_1) {
                    // process must change before pullData below, because the presenter reads the
                    // tab through getTabStatus while it builds the request.
                    process = TAB1;
                } else if (checkedLayout == rb_2) {
                    process = TAB2;
                } else if (checkedLayout == rb_3) {
                    process = TAB3;
                } else if (checkedLayout == rb_4) {
                    process = TAB4;
                }
                getPresenter().pullData();
            }
        });


        listv = (IRecyclerView) findViewById(R.id.listv);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listv.setLayoutManager(manager);

        // Binds the list to the presenter-owned adapter, so both loads and item taps act on the
        // same data the list shows.
        listv.setAdapter(getPresenter().getAdapter());
        listv.setPullRefreshEnabled(true);//支持下拉刷新
        listv.setLoadingMoreEnabled(true);//支持上拉加载
        listv.setEventListener(new IRecyclerView.EventListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page one and replaces the current rows.
                getPresenter().pullData();
            }

            @Override
            public void onLoadMore() {
                getPresenter().pullMoreData();
            }
        });
    }

    /**
     * Creates the presenter lazily, so the first caller (initView) builds it and later calls share
     * the same instance.
     */
    private NewCarInContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NewCarInPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getTabStatus() {
        return process;
    }

    @Override
    public void toPaga(boolean isRent, Intent intent) {

        if (process == TAB1) {
            intent.setClass(this, Visainfo1FixActivity.class);
            startActivity(intent);
        } else if (process == TAB2) {
            if (isRent) {
                intent.setClass(this, Visainfo2RentFixActivity.class);
            } else {
                intent.setClass(this, Visainfo2Activity.class);
            }
            startActivity(intent);
        } else if (process == TAB3) {
            intent.setClass(this, Visainfo3FixActivity.class);
            startActivity(intent);
        } else if (process == TAB4) {
            if (isRent) {
                intent.setClass(this, Visainfo4RentFixActivity.class);
            } else {
                intent.setClass(this, Visainfo4Activity.class);
            }
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache, filled by the row images, before the activity is
        // torn down.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
