/*
 * Hosts a two-page pager, with a totals page at index 0 and a cost-detail page at index 1,
 * switched by two radio layouts. The title bar's right button is a filter trigger shown only on
 * the second page. A click on it is passed to the current page's fragment through onSomeEvent, and
 * a fragment can call changeRightText to show its chosen filter on the button.
 */
package com.selvovel.newcar2b.yxt.ui.leadsbills;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioLayout;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.ui.leadscostdetail.LeadsCostDetailFragment;
import com.selvovel.newcar2b.yxt.ui.leadstotal.LeadsTotalFragment;
import com.selvovel.newcar2b.yxt.ui.newhome.ViewPagerStateAdapter;
import com.selvovel.newcar2b.yxt.widget.MyViewPager;

/**
 * 线索流水账单
 */
public class LeadsBillsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 线索总数页
     */
    public static final int CODE_PAGE_NUM_TOTAL = 0;
    /**
     * 线索消费详情页
     */
    public static final int CODE_PAGE_NUM_COST_DETAIL = 1;
    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;
    private RadioGroupHelper radioGroupHelper;
    private RadioLayout rb_1;
    private RadioLayout rb_2;

    private MyViewPager viewpager;
    private ViewPagerStateAdapter adapter;


    BaseLazyFragment fragment0 , fragment1;
    /**
     * Whether the second page is selected; it mirrors the filter button's visibility and is
     * written only through setFilteBtnVisible.
     */
    private boolean isChecekSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadsbills);
        initView();
    }

    @Override
    protected void saveFieldStateForReCreate(Bundle savedInstanceState) {
        super.saveFieldStateForReCreate(savedInstanceState);

    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);

    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_titlename.setText("粒子消费记录");
        // isChecekSecond is still false here, so the button starts hidden; this must run after
        // tv_right is looked up.
        setFilteBtnVisible(isChecekSecond);//默认第一页,隐藏右上角按钮。

        tv_right.setText("筛选");
        tv_right.setOnClickListener(this);

        radioGroupHelper = new RadioGroupHelper();
        rb_1 = (RadioLayout) findViewById(R.id.rb_1);
        rb_2 = (RadioLayout) findViewById(R.id.rb_2);

        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);

        //写定默认选择第一个。
        radioGroupHelper.setCheck(rb_1);

        // The listener is attached after the first radio is checked; the pager starts on page 0 on
        // its own, which matches rb_1.
        radioGroupHelper.setOnCheckedListener(new MyCheckedListener());

        //viewpager设置
        viewpager = (MyViewPager) findViewById(R.id.viewpager);
        setupViewpagers(viewpager);
    }


    /**
     * Stores the flag and shows or hides the button from it; GONE also frees the button's space in
     * the title bar.
     */
    private void setFilteBtnVisible(boolean isChecekSecond) {
        this.isChecekSecond = isChecekSecond;
        tv_right.setVisibility(isChecekSecond ? View.VISIBLE : View.GONE);
    }


    private void setupViewpagers(ViewPager viewPager) {
        adapter = new ViewPagerStateAdapter(this.getSupportFragmentManager());
        fragment0 = new LeadsTotalFragment();
        adapter.addFragment(fragment0);
        fragment1 = new LeadsCostDetailFragment();
        // The order of addFragment fixes the page indices used by the constants above and by
        // setCurrentItem in MyCheckedListener.
        adapter.addFragment(fragment1);

        viewPager.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right://点击筛选
                onRightEvent();
                break;
        }
    }


    private void onRightEvent() {
        // Returns quietly if the pager or adapter is not yet built.
        if (viewpager==null||adapter==null)return;
        int currentItem = viewpager.getCurrentItem();
        // The cast relies on every page added in setupViewpagers being a BaseLazyFragment; the
        // event goes only to the page showing now.
        BaseLazyFragment item= (BaseLazyFragment) adapter.getItem(currentItem);
        item.onSomeEvent();
    }


    public void changeRightText(String filteStr) {
        MyLog.e("dateFilte","changeRightText  filteStr"+filteStr);
        // A null or empty label restores the default filter text, so passing "" clears a shown
        // range.
        if (TextUtils.isEmpty(filteStr))tv_right.setText("筛选");
        else tv_right.setText(filteStr);
    }

    private class MyCheckedListener implements RadioGroupHelper.OnCheckedListener {
        @Override
        public void onChecked(CompoundLayout currentRadio) {
            if (currentRadio == rb_1) {
                setFilteBtnVisible(false);
                // The second argument, false, switches pages without the scroll animation.
                viewpager.setCurrentItem(0, false);
            } else if (currentRadio == rb_2) {
                setFilteBtnVisible(true);
                viewpager.setCurrentItem(1, false);
            }
        }
    }


}
