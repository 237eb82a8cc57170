/*
 * Builds the "my orders" screen: a toolbar, a strip of six status tabs, and a ViewPager of order
 * lists. initViews runs once the layout is inflated. It wires the toolbar's back button to pop(),
 * attaches OrderMainFragmentPageAdapter through the child fragment manager, and builds a
 * CommonNavigator with one title per entry in titles. It then binds the indicator to the pager and
 * selects the tab given by the index argument. The screen can be opened by the router name
 * "order_main" with an int "index" parameter. Tapping a title and swiping the pager stay in step
 * through ViewPagerHelper.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderMainFragmentPageAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@Router(value = "order_main", intParams = {"index"})
@EFragment(R.layout.fragment_order_main_layout)
public class OrderMainFragment extends BaseFragment
{

    @ViewById
    Toolbar toolbar;
    @ViewById
    MagicIndicator magicIndicator;
    @ViewById
    ViewPager viewPager;

    OrderMainFragmentPageAdapter adapter;

    @FragmentArg
    int index = 0;//0 全部 1 待付款 2 待发货 3 待收货 4 待评价 5 退款

    // Title i labels pager page i, and the array length sets the number of tabs in the strip.
    final String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价", "退款"};
    CommonNavigator commonNavigator;


    @AfterViews
    void initViews()
    {
        toolbar.setTitle("我的订单");
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // pop() leaves this screen when the toolbar's navigation icon is tapped.
                pop();
            }
        });
        // The pages are nested inside this fragment, so the adapter uses the child fragment
        // manager.
        adapter = new OrderMainFragmentPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setLeftPadding(30);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                // The tab count comes from titles alone, so adding a page also needs a new title
                // here.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Unselected titles are grey. The selected title and the line under it share the
                // same red.
                simplePagerTitleView.setNormalColor(Color.parseColor("#4d4d4d"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fd3b3b"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#fd3b3b"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager's scroll and page changes, so the highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Runs after the indicator is bound, so the starting tab is highlighted. ViewPager clamps
        // an out-of-range index to a valid page.
        viewPager.setCurrentItem(index);
    }

    boolean isNeedRefresh = false;

}
