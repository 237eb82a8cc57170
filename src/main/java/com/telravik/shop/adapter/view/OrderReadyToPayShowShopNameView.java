/*
 * Shows one store's block inside an unpaid order: the store name followed by its goods lines. The
 * goods lines are drawn by an AdapterLinearLayout fed from an item adapter. The adapter is
 * attached once, after the views exist. Each bindData only swaps in that store's list of sub-order
 * items.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderReadyToPayShopItemAdapter;
import com.telravik.shop.rpc.bean.item.SubOrdersBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_order_ready_pay_new_item_shop_name_layout)
public class OrderReadyToPayShowShopNameView extends AutoRelativeLayout implements
        BaseAdapterItemViewInterface<SubOrdersBean>, View.OnClickListener {

    @ViewById
    TextView shop;
    @ViewById
    AdapterLinearLayout shop_name_item_layout;

    SubOrdersBean subOrdersBean;

    /**
     * Injected as a bean by the subclass in its constructor, which is before initViews can run.
     */
    @Bean
    OrderReadyToPayShopItemAdapter readyToPayShopItemAdapter;

    public OrderReadyToPayShowShopNameView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
    }


    @AfterViews
    void initViews() {
        // Attached once, so rebinding a recycled view only changes the adapter's list and never
        // re-attaches the adapter.
        shop_name_item_layout.setAdapter(readyToPayShopItemAdapter);
    }

    @Override
    public void bindData(final SubOrdersBean subOrdersBean) {
        this.subOrdersBean = subOrdersBean;
        shop.setText(subOrdersBean.getStore_name());
        // Handing the new list to the already attached adapter is what refreshes the nested goods
        // rows for this store.
        readyToPayShopItemAdapter.setList(subOrdersBean.getSub_order_item());
    }


    @Override
    public void onClick(View v) {

    }
}
