/*
 * Shows one unpaid parent order: the order number, consignee, address, order time, payment method
 * and totals. Below these is a nested list of store blocks fed by a store adapter. bindData resets
 * the details section to expanded every time and makes this view the click listener for both the
 * title bar and the pay button. onClick then either collapses or expands the details, or opens the
 * payment route for the bound order.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.adapter.OrderReadyToPayShopAdapter;
import com.telravik.shop.rpc.bean.OrderReadyToPayBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_order_ready_pay_new_item_layout)
public class OrderReadyToPayShowView extends AutoRelativeLayout implements
        BaseAdapterItemViewInterface<OrderReadyToPayBean>, View.OnClickListener {

    @ViewById
    Button mepay;
    @ViewById
    TextView order_no, get_goods, get_address, set_order_time, pay_style, total_data;
    @ViewById
    AdapterLinearLayout shop_name_layout;
    @ViewById
    ImageView imgArrow;
    /**
     * Declared only as View because they are used just for clicks and visibility; ll_show is the
     * section whose visibility is toggled.
     */
    @ViewById
    View rl_title, ll_show;

    /**
     * Kept in a field because onClick, unlike the anonymous listeners elsewhere, needs the bound
     * order when the pay button is pressed.
     */
    OrderReadyToPayBean orderReadyToPayBean;

    @Bean
    OrderReadyToPayShopAdapter orderReadyToPayShopAdapter;

    public OrderReadyToPayShowView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
    }


    @AfterViews
    void initViews() {
        shop_name_layout.setAdapter(orderReadyToPayShopAdapter);
    }

    @Override
    public void bindData(final OrderReadyToPayBean orderReadyToPayBean) {
        this.orderReadyToPayBean = orderReadyToPayBean;
        order_no.setText("订单号：" + orderReadyToPayBean.getParent_order_sn());
        get_goods.setText("收货人：" + orderReadyToPayBean.getShip_name());
        get_address.setText("收货地址：" + orderReadyToPayBean.getShip_address());
        set_order_time.setText("下单时间：" + orderReadyToPayBean.getOrderAddTime());
        pay_style.setText("支付方式：" + orderReadyToPayBean.getPayMethod());
        total_data.setText("共计" + orderReadyToPayBean.getParent_total_count() + "件商品    合计：¥" + orderReadyToPayBean.getParent_total_money());
        // Every bind restores the expanded state and its matching arrow icon, so a recycled view
        // never keeps another order's collapsed state.
        imgArrow.setImageResource(R.drawable.icon_expander_close_holo_light);
        ll_show.setVisibility(View.VISIBLE);
        // This single listener serves both targets, and onClick tells them apart by view id.
        mepay.setOnClickListener(this);
        rl_title.setOnClickListener(this);
        // Replacing the adapter's list refreshes the nested store blocks for this order.
        orderReadyToPayShopAdapter.setList(orderReadyToPayBean.getSub_orders());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                // Toggle the expanded details section
                if (ll_show.getVisibility() == View.VISIBLE) {
                    // Visibility is the only record of the state: collapsing shows the open icon
                    // and hides the section, and the else branch does the opposite.
                    imgArrow.setImageResource(R.drawable.icon_expander_open_holo_light);
                    ll_show.setVisibility(View.GONE);
                } else {
                    imgArrow.setImageResource(R.drawable.icon_expander_close_holo_light);
                    ll_show.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mepay:
                // The amount is the parent order's total money, concatenated as Java prints it,
                // and the type parameter is fixed to normal payment.
                ContainerActivity_.intent(getContext()).url("ylmg://pay_order?order_sn=" + orderReadyToPayBean.getParent_order_sn() + "&pay_amount=" + orderReadyToPayBean.getParent_total_money() + "&type=type_pay_normal").start();
                break;
        }
    }
}
