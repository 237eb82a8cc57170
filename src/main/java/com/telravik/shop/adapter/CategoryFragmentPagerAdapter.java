/*
 * Serves ViewPager pages from a Fragment list held by reference, so both the page count and the
 * pages follow whatever that list holds.
 */
package com.telravik.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以给定的 Fragment 列表为页面的 ViewPager 适配器
 */
public class CategoryFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public CategoryFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing; getItem itself does no null check.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
