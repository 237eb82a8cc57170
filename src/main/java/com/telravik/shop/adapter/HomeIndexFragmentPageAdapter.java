/*
 * Pages a ViewPager through a fixed home fragment followed by one category fragment per category
 * bean. setDataList stores the beans and allocates a fresh fragment cache, getItem fills that
 * cache lazily, and getItemPosition tells the pager which old fragments to drop after a data
 * change.
 */
package com.telravik.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telravik.shop.fragment.BaseHomeIndexFragment;
import com.telravik.shop.fragment.MainIndexCategoryFragment_;
import com.telravik.shop.fragment.MainIndexHomeFragment_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexFragmentPageAdapter extends FragmentStatePagerAdapter {

    List<HomeIndexCategoryBean_> dataList = new ArrayList<>();
    Fragment[] fragments;

    public HomeIndexFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDataList(List<HomeIndexCategoryBean_> dataList) {
        this.dataList = dataList;
        // Holds one slot more than there are beans, for the home page. The new array holds no
        // earlier fragments, so they all report POSITION_NONE and are rebuilt.
        fragments = new Fragment[dataList.size() + 1];
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            // Page 0 is the home fragment and page n uses bean n-1, so with three beans page 3
            // reads dataList.get(2).
            if (position == 0) {
                fragments[position] = MainIndexHomeFragment_.builder().position(position).build();
            } else {
                fragments[position] = MainIndexCategoryFragment_.builder().homeIndexCategoryBean(dataList.get(position - 1)).position(position).build();
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        // An empty list yields no pages at all, not even home. Three beans give four pages.
        return dataList.size() == 0 ? 0 : dataList.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {

        BaseHomeIndexFragment homeIndexFragment = (BaseHomeIndexFragment) object;
        // A fragment still cached in its slot keeps its position; any other is recreated after
        // notifyDataSetChanged.
        int position = homeIndexFragment.getPosition();
        if (fragments != null && position >= 0 && position < fragments.length && fragments[position] == object) {
            return position;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "首页" : dataList.get(position - 1).getName();
    }

}
