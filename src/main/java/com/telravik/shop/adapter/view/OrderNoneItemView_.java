package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderNoneItemView_
    extends OrderNoneItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderNoneItemView_(Context context) {
        super(context);
        init_();
    }

    public static OrderNoneItemView build(Context context) {
        OrderNoneItemView_ instance = new OrderNoneItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_order_none_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvState = (TextView) hasViews.findViewById(R.id.tvState);
        title = (TextView) hasViews.findViewById(R.id.title);
        desc = (TextView) hasViews.findViewById(R.id.desc);
        price = (TextView) hasViews.findViewById(R.id.price);
        nums = (TextView) hasViews.findViewById(R.id.nums);
        wlPrice = (TextView) hasViews.findViewById(R.id.wlPrice);
        wlFarPrice = (TextView) hasViews.findViewById(R.id.wlFarPrice);
        yhqPrice = (TextView) hasViews.findViewById(R.id.yhqPrice);
        contact = (TextView) hasViews.findViewById(R.id.contact);
        totalPrice = (TextView) hasViews.findViewById(R.id.totalPrice);
        totalNums = (TextView) hasViews.findViewById(R.id.totalNums);
        img_icon = (ImageView) hasViews.findViewById(R.id.img_icon);
        btn_Moon = (Button) hasViews.findViewById(R.id.btn_Moon);
        btn_comment = (Button) hasViews.findViewById(R.id.btn_comment);
        initViews();
    }

}
