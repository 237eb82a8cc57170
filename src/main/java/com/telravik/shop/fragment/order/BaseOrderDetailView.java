/*
 * View contract extending BaseView that accepts status Views added by a presenter.
 */
package com.telravik.shop.fragment.order;

import android.view.View;

import com.telravik.shop.interfaces.BaseView;

public interface BaseOrderDetailView extends BaseView {
    void addStatusView(View view);
}
