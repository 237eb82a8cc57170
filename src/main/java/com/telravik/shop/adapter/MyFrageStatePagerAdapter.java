/*
 * Builds coupon pages for a ViewPager from a list of PageIndicatorTitle entries. The page count
 * follows the list, and each page's fragment is chosen by the title's type. Each fragment receives
 * the title's parameters plus its own page position.
 */
package com.telravik.shop.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixririx.libs.utils.CollectionUtils;
import com.telravik.shop.bean.PageIndicatorTitle;
import com.telravik.shop.fragment.LingQuanExchangeFragment;
import com.telravik.shop.fragment.LingQuanMonthFragment;
import com.telravik.shop.fragment.LingQuanWeekFragment;
import com.telravik.shop.fragment.base.BaseV4Fragment;

import java.util.ArrayList;
import java.util.List;

public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter{

    private List<Integer> mFragments = new ArrayList<>();

    private List<? extends PageIndicatorTitle> titles;

    public MyFrageStatePagerAdapter(FragmentManager fm, List<? extends PageIndicatorTitle> titles) {
        super(fm);
        this.titles = titles;
    }


    @Override
    public BaseV4Fragment getItem(int i) {
        BaseV4Fragment fragment = null;
        // The title's Bundle, or a new one if it has none, gets a "position" entry holding the
        // page index, so page 1 receives position 1.
        PageIndicatorTitle title = titles.get(i);
        Bundle bd = title.getParam();
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putInt("position",i);
        // 按标题类型选择页面
        switch (title.getType()) {
            case 2:
                fragment = LingQuanWeekFragment.newInstance(bd);
                break;
            case 3:
                fragment = LingQuanMonthFragment.newInstance(bd);
                break;
            case 4:
                fragment = LingQuanExchangeFragment.newInstance(bd);
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // The count is 0 when CollectionUtils reports the titles empty; otherwise it is the list's
        // size.
        return CollectionUtils.isEmpty(titles) ? 0 : titles.size();
    }
}
