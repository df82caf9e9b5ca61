/*
 * Hosts four fragment pages in a swipeable pager under four radio tabs and keeps the two in step:
 * a checked tab moves the pager through MyCheckedListener, and a selected page checks its tab in
 * onPageSelected. onCreate builds the views, then registers for location updates whose coordinates
 * are written to the shared UserConfig instance until onDestroy unregisters. onResume,
 * onBackPressed and onNewIntent all act on the current pager position: resuming notifies the
 * visible fragment, back returns to the first tab or exits on a second quick press, and a new
 * intent may pick a tab.
 */
package com.selvovel.newcar2b.yxt.ui.newhome;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioLayout;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.model.TaskManager;
import com.selvovel.newcar2b.yxt.ui.newhome1.NewHome1Fragment;
import com.selvovel.newcar2b.yxt.ui.newhome2.NewHome2Fragment;
import com.selvovel.newcar2b.yxt.ui.newhome3.NewHome3Fragment;
import com.selvovel.newcar2b.yxt.ui.newhome4.NewHome4Fragment;
import com.selvovel.newcar2b.yxt.widget.MyViewPager;
import com.selvovel.support.coreutils.info.LocationUtils;

/**
 * 主页页面
 * Tab 1 = showNumber=0
 * Tab 2 = showNumber=1 ：工作台
 * Tab 3 = showNumber=2 ：金融
 * Tab 4 = showNumber=3 ：我
 */

public class NewHomeActivity extends BaseActivity {
    /**
     * Intent extra read in onNewIntent; its values are the CODE_PAGE_NUM_* constants, each the
     * position of its page.
     */
    public static final String KEY_SHOW_PAGE_NUM = "showPageNumber";
    public static final int CODE_PAGE_NUM_INDEX = 0;
    public static final int CODE_PAGE_NUM_MEMBER = 1;
    public static final int CODE_PAGE_NUM_FINANCE = 2;
    public static final int CODE_PAGE_NUM_MY = 3;
    /**
     * These view fields and the adapter are assigned only in initView, so they are null until
     * onCreate has run it; onResume and onNewIntent check for that before using them.
     */
    private MyViewPager viewPager;
    private RadioGroupHelper radioGroupHelper;
    private RadioLayout rb_0, rb_1, rb_2, rb_3;
    private ViewPagerStateAdapter adapter;
    /**
     * fragment0 is adapter position 0 and fragment3 is position 3, set by the order of addFragment
     * calls.
     */
    BaseLazyFragment fragment0;
    BaseLazyFragment fragment3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because initView looks up the pager and the four tabs in
        // it.
        setContentView(R.layout.activity_new_home);
        initView();
        initLocation();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initLocation before teardown, so its callbacks stop
        // writing coordinates into UserConfig.
        LocationUtils.unregister();
        super.onDestroy();
    }

    private void initLocation() {
        //初始化定位
        LocationUtils.OnLocationChangeListener onLocationChangeListener = new LocationUtils.OnLocationChangeListener() {

            @Override
            public void onLocationChanged(Location location) {
                MyLog.e("location", "onLocationChanged ");
                // A null location is skipped, so the coordinates stored earlier stay in
                // UserConfig.
                if (location != null) {
                    MyLog.e("location", "onLocationChanged latitude=" + location.getLatitude() + ",longitude=" + location.getLongitude());
                    UserConfig.getInstance().latitude = location.getLatitude();
                    UserConfig.getInstance().longitude = location.getLongitude();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void getLastKnownLocation(Location location) {
                MyLog.e("location", "getLastKnownLocation ");
                // The last known fix, when present, fills the same two UserConfig fields as a live
                // update.
                if (location != null) {
                    MyLog.e("location", "getLastKnownLocation latitude=" + location.getLatitude() + ",longitude=" + location.getLongitude());
                    UserConfig.getInstance().latitude = location.getLatitude();
                    UserConfig.getInstance().longitude = location.getLongitude();
                }
            }
        };
        LocationUtils.register(2000, 200, onLocationChangeListener);//第一个参数，为间隔2000毫秒定位一次，第2个参数为移动200米定位一次
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.e("twice", "mainactivity onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.e("TagResume", "onResume" + this);
        // adapter is null only before initView has run; the fragment returned for the current
        // position is cast to BaseLazyFragment, so every page added in setupViewpagers must be
        // one.
        if (adapter != null) {
            int pagenumber = viewPager.getCurrentItem();
            BaseLazyFragment baseLazyFragment = (BaseLazyFragment) adapter.getItem(pagenumber);
            if (baseLazyFragment != null) {
                baseLazyFragment.onHolderResumeEvent();
            }
        }
    }

    private void initView() {
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(true);
        radioGroupHelper = new RadioGroupHelper();
        rb_0 = (RadioLayout) findViewById(R.id.rb_0);
        rb_1 = (RadioLayout) findViewById(R.id.rb_1);
        rb_2 = (RadioLayout) findViewById(R.id.rb_2);
        rb_3 = (RadioLayout) findViewById(R.id.rb_3);
        radioGroupHelper.addRadioView(rb_0);
        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        radioGroupHelper.addRadioView(rb_3);
        // The first tab is checked before the listener is attached and before the pager has an
        // adapter, matching the pager's starting position 0.
        radioGroupHelper.setCheck(rb_0);
        radioGroupHelper.setOnCheckedListener(new MyCheckedListener());
        setupViewpagers(viewPager);
    }

    private void setupViewpagers(ViewPager viewPager) {
        adapter = new ViewPagerStateAdapter(getSupportFragmentManager());
        fragment0 = new NewHome1Fragment();
        // The add order fixes the page positions that onPageSelected maps back to rb_0..rb_3 (0..3).
        adapter.addFragment(fragment0);
        adapter.addFragment(new NewHome2Fragment());
        adapter.addFragment(new NewHome3Fragment());
        fragment3 = new NewHome4Fragment();
        adapter.addFragment(fragment3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 页面改变时，调用的方法
             */
            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step with swipes.
                if (radioGroupHelper == null) return;
                // Positions beyond 3 leave the checked tab unchanged.
                if (position == 0) {
                    radioGroupHelper.setCheck(rb_0);
                } else if (position == 1) {
                    radioGroupHelper.setCheck(rb_1);
                } else if (position == 2) {
                    radioGroupHelper.setCheck(rb_2);
                } else if (position == 3) {
                    radioGroupHelper.setCheck(rb_3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the same support manager the pager adapter was built with, so other callers reach
     * the fragments the pages live in.
     */
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }

    private class MyCheckedListener implements RadioGroupHelper.OnCheckedListener {

        @Override
        public void onChecked(CompoundLayout child) {
            // Matches by identity against the four tab fields; any other child falls back to page
            // 0, and the jump is made without a smooth-scroll animation.
            if (child == rb_0) {
                viewPager.setCurrentItem(0, false);
            } else if (child == rb_1) {
                viewPager.setCurrentItem(1, false);
            } else if (child == rb_2) {
                viewPager.setCurrentItem(2, false);
            } else if (child == rb_3) {
                viewPager.setCurrentItem(3, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Time in milliseconds of the previous back press on the first page; it starts at 0, so the
     * first press there never exits.
     */
    private long preTimeClick;

    @Override
    public void onBackPressed() {
        // On any other page back only checks the first tab instead of leaving.
        if (viewPager.getCurrentItem() != 0) {
            radioGroupHelper.setCheck(rb_0);
        } else {
            Prompt.showToast(getString(R.string.click_to_exit));
            long curTimeClick = System.currentTimeMillis();
            // Example: presses at 10000 and 11500 ms differ by 1500, under 2000, so the second
            // cancels TaskManager's tasks and leaves; a gap of 2500 only shows the toast again and
            // restarts the window.
            if (curTimeClick - preTimeClick < 2 * 1000) {
                TaskManager.getInstance().cancelTask();
                super.onBackPressed();
            }
            preTimeClick = curTimeClick;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra counts as CODE_PAGE_NUM_INDEX.
        final int showPageNumber = intent.getIntExtra(KEY_SHOW_PAGE_NUM, CODE_PAGE_NUM_INDEX);
        MyLog.e("onNewIntent", " onNewIntent showPageNumber:" + showPageNumber);
        // Nothing changes if the views are not built yet or if the first page is already showing,
        // so a request for another page made while on the first page is dropped.
        if (viewPager == null || radioGroupHelper == null || viewPager.getCurrentItem() == CODE_PAGE_NUM_INDEX) {
            return;
        }
        switch (showPageNumber) {
            case CODE_PAGE_NUM_INDEX:
                radioGroupHelper.setCheck(rb_0);
                break;
            // Unknown values change no tab.
            case CODE_PAGE_NUM_MEMBER:
                radioGroupHelper.setCheck(rb_1);
                break;
            case CODE_PAGE_NUM_FINANCE:
                radioGroupHelper.setCheck(rb_2);
                break;
            case CODE_PAGE_NUM_MY:
                radioGroupHelper.setCheck(rb_3);
                break;
        }
    }
}
