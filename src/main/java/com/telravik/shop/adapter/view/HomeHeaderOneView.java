/*
 * Specialises the inherited linear activity header for one product section. initViews tags the
 * adapter with type "yymg" before the inherited setup runs. bindData ignores both arguments and
 * only makes the title image open a web activity page, and only when isHaveMore is true.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;

import org.androidannotations.annotations.EViewGroup;

/**
 * 一元购商品专区
 */
@EViewGroup(R.layout.view_home_index_header_activity_type_linear_layout)
public class HomeHeaderOneView extends HomeHeaderActivityLinearView{

    public HomeHeaderOneView(Context context) {
        super(context);
    }

    @Override
    void initViews() {
        // The type is set before super.initViews so the inherited setup already sees it.
        homeLinearAdapter.setType("yymg");
        super.initViews();

    }

    @Override
    void bindData(final String title,final String type) {
        imgTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isHaveMore is false, tapping the title image does nothing.
                if (isHaveMore) {
                    Bundle b = new Bundle();
                    b.putString("url", "http://www.shop.example/appactivitynew/yymg");
                    // The page URL travels inside a Bundle stored under the extra key "b", not as
                    // a direct extra.
                    Intent intent = new Intent();
                    intent.putExtra("b", b);
                    PreSaleDetailJsActivity_.intent(getContext()).initType("activity").toolBatTitle("一元美购")
                            .extras(intent).start();
                }
            }
        });
    }
}
