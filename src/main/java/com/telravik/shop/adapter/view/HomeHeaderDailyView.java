/*
 * Shows the daily new-goods header: a tips label that opens NewGoodsForEveryDayActivity, above a
 * linear layout whose rows come from an injected HomeDataListAdapter. initViews attaches the
 * adapter once the views are bound. bindData then only replaces the adapter's list, so the rows
 * are drawn from the adapter rather than built here.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.NewGoodsForEveryDayActivity;
import com.telravik.shop.adapter.HomeDataListAdapter;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_daily_layout)
public class HomeHeaderDailyView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeGoodsModel> {

    @ViewById
    AdapterLinearLayout dailyAdapterLayout;
    @ViewById
    TextView tv_daily_tips;
    @Bean
    HomeDataListAdapter homeDailyAdapter;

    public HomeHeaderDailyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 20 px of top padding separates this block from the one above; the left, right and bottom
        // padding stay 0.
        setPadding(0, 20, 0, 0);

    }

    @AfterViews
    void initViews() {
        dailyAdapterLayout.setAdapter(homeDailyAdapter);
        tv_daily_tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewGoodsForEveryDayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "mrxp");
                bundle.putString("title", "每日新品");
                intent.putExtras(bundle);
                getContext().startActivity(intent);

            }
        });
    }

    @Override
    public void bindData(HomeGoodsModel model) {

        List<HomeGoodsItemsBean> list = model.getList();

        // The whole list is handed to the adapter; unlike the clearance block, no cap on the item
        // count is applied.
        homeDailyAdapter.setList(list);
    }
}
