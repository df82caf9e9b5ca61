/*
 * Pages come from a private list filled by addFragment; getItem indexes that list and getCount
 * reports its size.
 */
package com.selvovel.newcar2b.yxt.ui.newhome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pager adapter over the fragments added to it, in the order added. */
public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public ViewPagerStateAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Add pages before the adapter is attached, or call notifyDataSetChanged afterwards, because
     * ViewPager learns the count only from getCount and fails if it changes unannounced.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
