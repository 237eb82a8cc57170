/*
 * Abstract home-page block that shows a title row and a product list drawn through an injected
 * adapter. The layout is attached to the adapter once views exist, and later bindData calls only
 * swap the adapter's list. Titles arrive through bindTvData, or through the bindImgData overloads,
 * which reveal the header icon and then pass title and value to a subclass's bindData(String,
 * String). Icon settings are forwarded to the adapter, and bindMoreData shows the more label.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseActivityItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataListAdapter;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：首页活动模块，包含标题、更多入口和商品列表
 */
@EViewGroup(R.layout.view_home_index_header_activity_type_linear_layout)
public abstract class HomeHeaderActivityLinearView extends AutoLinearLayout implements BaseActivityItemViewInterface<HomeGoodsModel> {

    @ViewById
    TextView tvTitle;
    @ViewById
    ImageView imgTitle;
    @ViewById
    AdapterLinearLayout linearLayout;
    @Bean
    HomeDataListAdapter homeLinearAdapter;

    @ViewById
    TextView tvMoreTips, tvMore;
    boolean isHaveMore = false;

    /**
     * White background and vertical orientation are fixed in the constructor, so every subclass
     * gets them.
     */
    public HomeHeaderActivityLinearView(Context context) {
        super(context);

        setBackgroundColor(0xffffffff);
        setOrientation(VERTICAL);
    }

    /**
     * Runs after the view fields are bound, which is why the adapter hookup lives here and not in
     * the constructor, where linearLayout is still null.
     */
    @AfterViews
    void initViews() {
        linearLayout.setAdapter(homeLinearAdapter);
    }


    @Override
    public void bindData(HomeGoodsModel data) {
        homeLinearAdapter.setList(data.getList());
    }


    @Override
    public void bindImgData(String url, String title, String value) {
        imgTitle.setVisibility(VISIBLE);
        // An empty or null url skips the load, so the icon becomes visible but keeps whatever
        // drawable it already had.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        }
        bindData(title, value);
    }

    @Override
    public void bindImgData(int imgSrc, String title, String value) {
        imgTitle.setVisibility(VISIBLE);
        Picasso.with(getContext()).load(imgSrc).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        bindData(title, value);
    }


    /**
     * Subclasses decide how the title and the value passed in are shown; both bindImgData
     * overloads end here.
     */
    abstract void bindData(String title, String ac_id);

    @Override
    public void setShowIcon(boolean isActivityIcon, int imgSrc) {
        homeLinearAdapter.setShowIcon(isActivityIcon, imgSrc);
    }

    @Override
    public void setShowIcon(boolean isActivityIcon, String url) {
        homeLinearAdapter.setShowIcon(isActivityIcon, url);
    }

    @Override
    public void bindMoreData(String more) {
        // Both more views are shown together, and nothing in this class hides them again.
        isHaveMore = true;
        tvMore.setText(more);
        tvMore.setVisibility(VISIBLE);
        tvMoreTips.setVisibility(VISIBLE);
    }

    @Override
    public void bindTvData(String title) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }
}
