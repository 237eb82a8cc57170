/*
 * Static home header section that only inflates its layout; it holds no fields, binds no data and
 * handles no clicks.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;

import com.telravik.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_home_index_header_hot_layout)
public class HomeHeaderHotView extends AutoLinearLayout {
    public HomeHeaderHotView(Context context) {
        super(context);
    }

}
