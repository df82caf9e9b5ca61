/*
 * Hosts a two-page news screen where a pair of radio tabs drives a ViewPager holding a sale-news
 * fragment (page 0) and a normal-news fragment (page 1). Title-bar clicks become event codes that
 * are passed to whichever fragment is on screen. On a tab change the page is switched first,
 * without animation, and the tab-change code is sent after, so the fragment that just became
 * visible receives it. Fragments can call changeRightText to put a count badge on the filter text,
 * and shareThis to open a share board whose start and success are reported as tagging events
 * carrying the news class.
 */
package com.selvovel.newcar2b.yxt.ui.newsmanager;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.shareboard.share.Utils_Share;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioLayout;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.ui.newhome.ViewPagerStateAdapter;
import com.selvovel.newcar2b.yxt.ui.newsmanagenormal.NewsNormalFragment;
import com.selvovel.newcar2b.yxt.ui.newssale.NewsSaleFragment;
import com.selvovel.newcar2b.yxt.utils.TagUtils;
import com.selvovel.newcar2b.yxt.widget.BadgeView.BadgeView;
import com.selvovel.newcar2b.yxt.widget.MyViewPager;

public class NewsManagerActivity extends BaseActivity implements View.OnClickListener {
    public static final int CODE_PAGE_NUM_TOTAL = 0;

    public static final int CODE_PAGE_NUM_COST_DETAIL = 1;

    /**
     * Event codes passed to BaseLazyFragment.onSomeEvent: a filter click sends 1 and a tab switch
     * sends 2.
     */
    public static final int CODE_EVENT_FILTE = 1;

    public static final int CODE_EVENT_TAB_CHANGE = 2;

    private TextView tv_titlename, tv_right;
    private ImageView iv_left;

    private MyViewPager viewpager;
    private ViewPagerStateAdapter adapter;

    private RadioGroupHelper radioGroupHelper;
    private RadioLayout rb_1, rb_2;

    private BadgeView badgeView;

    private boolean isChecekSecond;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_manager);

        initView();

    }

    private void initView() {

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_right = (TextView) findViewById(R.id.tv_right);

        tv_titlename.setText("新闻管理");
        tv_right.setText("筛选");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        radioGroupHelper = new RadioGroupHelper();
        rb_1 = (RadioLayout) findViewById(R.id.rb_1);
        rb_2 = (RadioLayout) findViewById(R.id.rb_2);
        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        // rb_1 starts checked to match the pager's initial page 0, and the checked listener is
        // attached only after this call.
        radioGroupHelper.setCheck(rb_1);
        radioGroupHelper.setOnCheckedListener(new MyCheckedListener());

        viewpager = (MyViewPager) findViewById(R.id.viewpager);

        setupViewpagers(viewpager);

    }


    private void setupViewpagers(ViewPager viewpager) {

        // The order in which fragments are added fixes the page indexes used by MyCheckedListener
        // and onEvent: the sale fragment is page 0 (rb_1) and the normal fragment is page 1
        // (rb_2).
        adapter = new ViewPagerStateAdapter(getSupportFragmentManager());

        fragment0 = new NewsSaleFragment();
        adapter.addFragment(fragment0);

        fragment1 = new NewsNormalFragment();
        adapter.addFragment(fragment1);

        viewpager.setAdapter(adapter);
    }


    /**
     * The two pages created in setupViewpagers; both are BaseLazyFragment, the type onEvent casts
     * adapter items to.
     */
    BaseLazyFragment fragment0;
    BaseLazyFragment fragment1;

    private class MyCheckedListener implements RadioGroupHelper.OnCheckedListener {

        /**
         * Maps the checked tab to its page; a view other than rb_1 or rb_2 changes nothing and
         * sends no event.
         */
        @Override
        public void onChecked(CompoundLayout newView) {
            if (newView == rb_1) {
                viewpager.setCurrentItem(0, false);
                onEvent(CODE_EVENT_TAB_CHANGE);

            } else if (newView == rb_2){
                viewpager.setCurrentItem(1, false);
                onEvent(CODE_EVENT_TAB_CHANGE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.iv_left:
                finish();

                break;

            case R.id.tv_right://筛选

                onEvent(CODE_EVENT_FILTE);
                break;


        }

    }

    /**
     * Delivers an event code to the fragment on the current page, and returns silently if the
     * pager or adapter is not yet set up. For example, after rb_2 is checked the current item is
     * 1, so the NewsNormalFragment receives the code.
     */
    private void onEvent(int tag) {

        if (viewpager == null || adapter == null) {
            return;
        }
        int currentIndex = viewpager.getCurrentItem();
        BaseLazyFragment fragment = (BaseLazyFragment) adapter.getItem(currentIndex);
        fragment.onSomeEvent(tag);

    }


    /**
     * Shows allNum as a badge on the filter text, with negative counts clamped, so -3 is shown as
     * 0. The same BadgeView is re-targeted and restyled on every call.
     */
    public void changeRightText(int allNum) {
        if (allNum < 0) {
            allNum = 0;
        }

        BadgeView badgeView = getBadgeView();
        badgeView.setTargetView(tv_right);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView.setBadgeMargin(0, 4, 4, 0);
        badgeView.setBackground(9, Color.parseColor("#ff642e"));
        badgeView.setBadgeCount(allNum);

    }

    /**
     * Creates the badge on first use and returns that same instance afterwards.
     */
    private BadgeView getBadgeView() {
        if (badgeView == null) {
            badgeView = new BadgeView(this);
        }
        return badgeView;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that callbacks from the sharing app reach
        // the listener built in shareThis.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open share board on a configuration change; mShareAction stays null until
        // shareThis has built one.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    private ShareAction mShareAction;

    /**
     * An empty url stops with a toast and no share board, and an empty title or description falls
     * back to a fixed default text. kindClass becomes the "class" value of the "news_share" tag
     * sent in onStart and of the "news_share_success" tag sent in onResult; errors and cancels
     * send nothing.
     */
    public void shareThis(final int kindClass,String url, String title, String des) {
        if (TextUtils.isEmpty(url)) {
            Prompt.showToast("当前没有可分享的链接，请稍后重试！");
            return;
        }


        mShareAction = Utils_Share.getShareAction(this,
                url,
                TextUtils.isEmpty(title) ? "优信通分享" : title,
                TextUtils.isEmpty(des) ? "优信通分享" : des,
                R.mipmap.share_icon, new Utils_Share.ShareEventListener() {
                    @Override
                    public void onStart() {
                        ArrayMap<String, Object> tag = TagUtils.getBaseTag_TypeC_AfterLogin(null, "news_share");
                        tag.put("class", kindClass);
                        DataHelper.getInstance().api().api_tag_lanunch(tag);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResult() {
                        ArrayMap<String, Object> tag = TagUtils.getBaseTag_TypeC_AfterLogin(null, "news_share_success");
                        tag.put("class", kindClass);
                        DataHelper.getInstance().api().api_tag_lanunch(tag);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        Utils_Share.showDefault(mShareAction);

    }

}
