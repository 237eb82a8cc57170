/*
 * Pages through hybrid web fragments, one per URL string in dataList. setDataList replaces the
 * URLs, resets the fragment cache and notifies the pager, and getItem builds a HybridFragment_ for
 * a position on first use and caches it. Index 2 uses type "hybrid_type_none" and every other
 * index "hybrid_type_none_local_checklogin".
 */
package com.telravik.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telravik.shop.fragment.hybrid.HybridFragment_;

public class FavoritesFragmentPageAdapter extends FragmentStatePagerAdapter {
    public FavoritesFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    String[] dataList;

    public void setDataList(String[] dataList) {
        this.dataList = dataList;
        // dataList must not be null here; until this runs, fragments is null and getItem can't be
        // used.
        fragments = new Fragment[dataList.length];
        notifyDataSetChanged();
    }

    Fragment[] fragments;

    @Override
    public Fragment getItem(int position) {

        if (fragments[position] == null) {

            // the third page does not require a login check
            if (position == 2) {
                fragments[position] = HybridFragment_.builder().type("hybrid_type_none").arg("urlParam", dataList[position]).build();
            } else {
                fragments[position] = HybridFragment_.builder().type("hybrid_type_none_local_checklogin").arg("urlParam", dataList[position]).build();
            }
        }

        return fragments[position];
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager every existing page is stale, so after setDataList all
        // pages are rebuilt from the fresh cache.
        return POSITION_NONE;
    }


}
