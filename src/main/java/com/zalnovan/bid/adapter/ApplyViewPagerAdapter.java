/*
 * Serves a given list of fragments to a ViewPager, with tab titles taken from a matching list of
 * strings. FragmentPagerAdapter calls getItem only when a page's fragment is not already in the
 * manager.
 */
package com.zalnovan.bid.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ApplyViewPagerAdapter extends FragmentPagerAdapter {
    List<String> titleList;
    List<Fragment> fragList;

    public ApplyViewPagerAdapter(FragmentManager fm, List<Fragment> fragList, List<String> titleList) {
        super(fm);
        this.fragList = fragList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return fragList == null ? 0 : fragList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps the position by the number of titles: with 3 titles, position 4 gets title 1. An
        // empty title list throws ArithmeticException.
        position %= titleList.size();
        return titleList.get(position);
    }
}
