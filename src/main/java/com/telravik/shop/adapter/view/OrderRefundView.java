/*
 * Shows one order that is being refunded or is closed, as a row in a list. bindData() fills the
 * goods, price, quantity, logistics fee, discount and state text from an OrderNoneBean. It also
 * wires two click targets: the contact label opens customer service, and the whole row opens that
 * order's detail page. The child views are assigned by OrderRefundView_ after its layout is
 * inflated, so bindData() needs an instance made through OrderRefundView_.build().
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is inflated into this LinearLayout itself, so its children stack vertically.
 */
@EViewGroup(R.layout.view_item_order_refund_layout)
public class OrderRefundView extends AutoLinearLayout implements BaseAdapterItemViewInterface<OrderNoneBean> {


    @ViewById
    TextView tvState;
    @ViewById
    TextView title;
    @ViewById
    TextView desc;
    @ViewById
    TextView price;
    @ViewById
    TextView nums;
    @ViewById
    TextView wlPrice,wlFarPrice;
    @ViewById
    TextView yhqPrice;
    @ViewById
    TextView contact;
    @ViewById
    TextView totalPrice;
    @ViewById
    TextView totalNums;
    @ViewById
    ImageView img_icon;

    /**
     * Sets the white background and vertical orientation in code, because the inflated layout adds
     * its children directly to this container.
     */
    public OrderRefundView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
    }


    @AfterViews
    void initViews() {

    }

    /**
     * Everything is set on each call, and the listeners capture the given bean. A reused row
     * therefore shows and opens the order it was last bound to.
     */
    @Override
    public void bindData(final OrderNoneBean orderNoneBean) {
        String pay_status = orderNoneBean.getPay_status();
        String order_type = orderNoneBean.getOrder_type();
        // Order type "1" shows "no logistics needed" in place of the fee and hides the remote-area
        // surcharge line.
        if (!TextUtils.isEmpty(order_type) && order_type.equals("1")) {
            wlPrice.setText("无需物流");
            wlFarPrice.setVisibility(GONE);
        }else {
            wlPrice.setText("物流费：¥"+orderNoneBean.getWlprice());
            double pywlPrice = orderNoneBean.getPywlPrice();
            // Shows the surcharge line only for a positive amount. For example, 5.0 is appended as
            // "5.0", while 0 hides the line.
            if (pywlPrice>0){
                wlFarPrice.setVisibility(VISIBLE);
                wlFarPrice.setText("偏远地区加"+pywlPrice+"元");
            }else {
                wlFarPrice.setVisibility(GONE);
            }
        }
        // Status "2" and "3" show the same refund-in-progress text and "4" shows the closed text;
        // any other status leaves tvState as it was.
        if (pay_status.equals("4")){
            tvState.setText("交易关闭");
        }else if(pay_status.equals("3")){
            tvState.setText("退款中");
        }else if (pay_status.equals("2")){
            tvState.setText("退款中");
        }
        // With an empty image URL, img_icon shows the default image.
        if (!TextUtils.isEmpty(orderNoneBean.getImg()))
            Picasso.with(getContext()).load(orderNoneBean.getImg()).placeholder(R.mipmap.bg_img_default).fit().into(img_icon);
        else {
            // Cancelling first stops an earlier pending Picasso load for this ImageView from
            // replacing the default image later.
            Picasso.with(getContext()).cancelRequest(img_icon);
            img_icon.setImageResource(R.mipmap.bg_img_default);
        }
        title.setText(orderNoneBean.getGoods_name());
        desc.setText(orderNoneBean.getSpec_des());
        price.setText("¥" + orderNoneBean.getPrice());
        nums.setText("x" + orderNoneBean.getQuantity());
        // The discount line is shown only when the discount is above zero, and is hidden
        // otherwise.
        if (orderNoneBean.getYhqPrice()>0){
            yhqPrice.setVisibility(VISIBLE);
            yhqPrice.setText("优惠金额 ¥"+orderNoneBean.getYhqPrice());
        }else {
            yhqPrice.setVisibility(GONE);
        }
        totalPrice.setText("¥" + orderNoneBean.getMoney());
        totalNums.setText("共" + orderNoneBean.getQuantity() + "件商品");
        // Opens ContainerActivity on a hybrid page; the customer service address is encoded so it
        // travels as the single urlParam value.
        contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerActivity_.intent(getContext()).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();

            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inner order-detail route is encoded so that its orderSn query stays part of
                // the container's url parameter.
                Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://order_detail?orderSn=" + orderNoneBean.getOrder_sn()));
            }
        });

    }

}
