/*
 * Home-page appraiser product list with a tip row that opens the full product list screen and an
 * adapter-backed linear layout of products. initViews wires both once views exist, and bindData
 * just replaces the adapter's list.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.adapter.HomeDataListAdapter;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：首页鉴定师商品列表模块
 */
@EViewGroup(R.layout.view_home_index_header_assayer_layout)
public class HomeHeaderAssayerView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeGoodsModel> {

    @ViewById
    TextView tv_assayer_tips;
    @ViewById
    AdapterLinearLayout assayerAdapterLayout;
    @Bean
    HomeDataListAdapter homeAssaterAdapter;


    /**
     * Orientation is set in the constructor, before any layout is inflated into this view.
     */
    public HomeHeaderAssayerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @AfterViews
    void initViews(){
        // Tapping the tip opens the same two-column list route as the title row of
        // HomeHeaderAssayerListView.
        tv_assayer_tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ContainerActivity_.intent(HomeHeaderAssayerView.this.getContext()).url("ylmg://goods_show_linear?gridRow=2&headerType=type_header_with_banner_professor").start();

            }
        });
        assayerAdapterLayout.setAdapter(homeAssaterAdapter);
    }

    @Override
    public void bindData(HomeGoodsModel data) {
        // The adapter was attached in initViews, so this must come after view binding to show
        // anything.
        homeAssaterAdapter.setList(data.getList());
    }
}
