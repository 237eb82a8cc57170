/*
 * Pages a ViewPager through live-hall categories. Page 0 is a fragment built without data, and
 * each later page holds one category. setDataList replaces the list and sizes a fragment cache one
 * slot larger than it, so it must be called before the pager asks for any page.
 */
package com.telravik.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telravik.shop.fragment.live.LiveCategoryFragment_;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播馆分类,ViewPager 适配器
 */
public class LiveCategoryFragmentPageAdapter extends FragmentStatePagerAdapter{

    Fragment[] fragments;

    List<LiveCategoryItemsBean> dataList = new ArrayList<>();

    public void setDataList(List<LiveCategoryItemsBean> dataList) {
        this.dataList = dataList;
        fragments = new Fragment[dataList.size() + 1];
        notifyDataSetChanged();
    }

    public LiveCategoryFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each slot's fragment is built once and then reused; with 3 categories there are 4 pages,
        // and page 2 is built from dataList.get(1).
        if(fragments[position]==null){
            if(position == 0) {
                fragments[position] = LiveCategoryFragment_.builder().build();
            } else {
                fragments[position] = LiveCategoryFragment_.builder().data(dataList.get(position-1)).build();
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        // An empty list yields no pages at all rather than a lone page 0.
        return  dataList.size() == 0 ? 0 : dataList.size() + 1;
    }
}
