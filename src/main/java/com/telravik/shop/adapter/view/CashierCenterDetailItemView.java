/*
 * Shows one detail row of the cashier center: bindData copies type, mobile, time, money and points
 * from the bean straight into five text views, with no formatting or checks.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.CashierCenterDetailItemBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_cashier_center_detail_layout)
public class CashierCenterDetailItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<CashierCenterDetailItemBean> {
    /**
     * All five views are injected after inflation, so they are null until the layout has been
     * inflated and bindData must not run before that.
     */
    @ViewById
    TextView tv_detail_type;
    @ViewById
    TextView tv_detail_tel;
    @ViewById
    TextView tv_detail_time;
    @ViewById
    TextView tv_detail_money;
    @ViewById
    TextView tv_detail_points;
    public CashierCenterDetailItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData(CashierCenterDetailItemBean cashierCenterDetailItemBean) {
        // Each value is shown as the bean returns it; money and points get no currency sign or
        // rounding here.
        tv_detail_type.setText(cashierCenterDetailItemBean.getOrderDetailType());
        tv_detail_tel.setText(cashierCenterDetailItemBean.getMobile());
        tv_detail_time.setText(cashierCenterDetailItemBean.getTime());
        tv_detail_money.setText(cashierCenterDetailItemBean.getMoney());
        tv_detail_points.setText(cashierCenterDetailItemBean.getPoints());
    }
}
