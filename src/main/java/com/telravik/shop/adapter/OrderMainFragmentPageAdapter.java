/*
 * Feeds six order-list fragments to a ViewPager, building a fresh fragment through each class's
 * builder whenever getItem is asked for a position.
 */
package com.telravik.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telravik.shop.fragment.order.OrderConmentFragment_;
import com.telravik.shop.fragment.order.OrderNoneFragment_;
import com.telravik.shop.fragment.order.OrderReadyToPayFragment_;
import com.telravik.shop.fragment.order.OrderRefundFragment_;
import com.telravik.shop.fragment.order.OrderWaitReceiveFragment_;
import com.telravik.shop.fragment.order.OrderWaitShopFragment_;

/**
 * 我的订单的六个分页，顺序与标题一致：全部、待付款、待发货、待收货、待评价、退款
 */
public class OrderMainFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * Must match the number of tabs and the cases in getItem; raising it alone would show extra
     * copies of the position-0 fragment.
     */
    private static final int PAGE_COUNT = 6;

    public OrderMainFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 and any position outside 1 to 5 fall to the default branch, so position 6,
        // for example, would also yield the position-0 fragment.
        switch (position) {
            case 1:
                return OrderReadyToPayFragment_.builder().build();
            case 2:
                return OrderWaitShopFragment_.builder().build();
            case 3:
                return OrderWaitReceiveFragment_.builder().build();
            case 4:
                return OrderConmentFragment_.builder().build();
            case 5:
                return OrderRefundFragment_.builder().build();
            case 0:
            default:
                return OrderNoneFragment_.builder().build();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
