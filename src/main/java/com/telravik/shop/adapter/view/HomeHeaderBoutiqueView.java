/*
 * Home-page boutique product list: a white, vertical block whose linear layout shows the injected
 * adapter's items, with the adapter tagged as type jpys.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataListAdapter;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：首页精品（jpys）商品列表模块
 */
@EViewGroup(R.layout.view_home_index_header_boutique_layout)
public class HomeHeaderBoutiqueView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeGoodsModel> {
    @ViewById
    AdapterLinearLayout boutiqueAdapterLayout;
    @Bean
    HomeDataListAdapter homeBoutiqueAdapter;

    public HomeHeaderBoutiqueView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        setOrientation(VERTICAL);
    }

    @AfterViews
    void initViews(){
        // The type is set before the adapter is attached, so the layout only ever receives an
        // adapter already tagged jpys.
        homeBoutiqueAdapter.setType("jpys");
        boutiqueAdapterLayout.setAdapter(homeBoutiqueAdapter);
    }

    @Override
    public void bindData(HomeGoodsModel data) {
        // Replaces the adapter's list; the adapter stays attached from initViews.
        homeBoutiqueAdapter.setList(data.getList());
    }
}
