/*
 * Keeps the parent's binding and context field and replaces only row creation, so each row is a
 * HomeHeaderTemplateJPYSItemView, built and scaled the same way.
 */
package com.telravik.shop.adapter;

import android.view.ViewGroup;

import com.telravik.shop.adapter.view.HomeHeaderTemplateItemView;
import com.telravik.shop.adapter.view.HomeHeaderTemplateJPYSItemView_;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class HomeDataTemplateJPYSAdapter extends HomeDataTemplateAdapter {

    @Override
    protected HomeHeaderTemplateItemView onCreateItemView(ViewGroup parent, int viewType) {
        HomeHeaderTemplateItemView homeHeaderTemplateItemView = HomeHeaderTemplateJPYSItemView_.build(context);
        AutoUtils.autoSize(homeHeaderTemplateItemView);
        return homeHeaderTemplateItemView;
    }
}
