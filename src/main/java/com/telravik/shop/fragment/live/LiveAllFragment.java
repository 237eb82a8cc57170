/*
 * Screen listing live content by category: a toolbar with a back action and a search box, a tab
 * strip, and a pager. initViews builds all three once the views are bound, then requests the
 * category model. initData stores the result in mDataList, which feeds both the tab adapter and
 * the pager adapter. The first tab is an extra one ahead of the categories, so the tab count is
 * the category count plus one.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.DisplayUtils;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveCategoryFragmentPageAdapter;
import com.telravik.shop.rpc.LiveAllModel_;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

import java.util.List;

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
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_live_all_layout)
public class LiveAllFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;
    @ViewById
    MagicIndicator magicIndicator;
    @ViewById
    ViewPager viewPager;
    /**
     * Loaded in the background with query "1=1" and order "liveAll", and lazily, so it stays unset
     * until updateLiveAllModelFromServer loads it.
     */
    @ServerModel
    @Model(async = true, orderBy = "liveAll", lazy = true, query = "1=1")
    LiveAllModel_ liveAllModel;
    CommonNavigator commonNavigator;
    /**
     * Null until the first successful load; the tab adapter treats null as no tabs.
     */
    List<LiveCategoryItemsBean> mDataList;
    LiveCategoryFragmentPageAdapter adapter;

    @StringRes
    String progress_message;

    @AfterViews
    void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // A plain TextView styled as a rounded search field; it takes no input and only opens the
        // search screen when tapped.
        TextView editText = new TextView(getContext());
        editText.setPadding(35, 15, 35, 15);
        editText.setCompoundDrawablePadding(15);
        editText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_live_search, 0, 0, 0);
        editText.setText("搜索你感兴趣的内容...");
        editText.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setDefaultBgColor(Color.parseColor("#eeeeee"))
                .setPressedBgColor(Color.parseColor("#aaaaaa"))
                .setCornerRadius(30)
                .create());
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search route is wrapped as the url parameter of a container route;
                // Uri.encode escapes its ':' and '/' so it stays one query value.
                Routers.open(getContext(), "ylmg://container?url="+ Uri.encode("ylmg://search_live"));
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DisplayUtils.dip2px(getContext(), 30.0F), 0);
        toolbar.addView(editText, layoutParams);

        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // With 3 categories this gives 4 tabs; before any data arrives it gives 0.
                return mDataList == null ? 0 : mDataList.size() + 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Tab i shows category i-1: with categories A and B, tab 2 shows B.
                simplePagerTitleView.setText(index == 0 ? "全部" : mDataList.get(index - 1).getType_name());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.RED);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab and pager page share an index, so the pager's pages must line up
                        // with the tabs, including the extra first one.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#c80064"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        adapter = new LiveCategoryFragmentPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        updateLiveAllModelFromServer();
    }

    /**
     * Loads the model, shows an error toast if loading failed, then passes the result to initData.
     * LiveAllFragment_ overrides this to load in the background and runs initData or the toast
     * from callbacks.
     */
    void updateLiveAllModelFromServer() {
        Action.$LoadModel(liveAllModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        initData();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initData() {
        if(liveAllModel.getCode()==1){
            mDataList = liveAllModel.getCategory();
            commonNavigator.notifyDataSetChanged();
            adapter.setDataList(mDataList);
        }else{
            Action.$Toast(liveAllModel.getMsg());
        }
    }
}
