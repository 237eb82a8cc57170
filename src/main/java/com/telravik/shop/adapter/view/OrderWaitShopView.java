/*
 * Shows one order that is waiting on the shop, as a list item. bindData copies an OrderNoneBean
 * into the text views, chooses how the logistics, state, coupon and image are shown, and sets
 * three click handlers. The remind button first stores the order's orderSn in a field, because the
 * remind query in the @Model annotation reads orderSn when the load runs. A reply code of 1 shows
 * the success toast and posts tag_wait_shop_refresh on EventBus; any other code shows the failure
 * toast. OrderWaitShopView_ binds the view fields and replaces updateRemindModelFromServer with an
 * asynchronous load.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EViewGroup(R.layout.view_item_order_wait_shop_layout)
public class OrderWaitShopView extends AutoLinearLayout implements BaseAdapterItemViewInterface<OrderNoneBean> {

    @ViewById
    TextView tvState, contact, price, desc, totalNums, title, nums,totalPrice,wlPrice,wlFarPrice,yhqPrice;
    @ViewById
    ImageView img_icon;
    @ViewById
    Button btn_remind;

    /**
     * Null until the first remind click. Each click sets it from the clicked item's bean, and the
     * remind query reads it.
     */
    String orderSn;

    String toast_remind_success = "提醒商家成功！";
    String toast_remind_failue = "提醒商家失败！";

    int position;


    public void setPosition(int position)
    {
        this.position = position;
    }

    public OrderWaitShopView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void initViews() {
    }

    /**
     * Each visibility changed here is set in both branches, so a view reused for another bean
     * never keeps a line hidden or shown from the previous one.
     */
    @Override
    public void bindData(final OrderNoneBean orderNoneBean) {
        String pay_state = orderNoneBean.getStatus();
        String remind = orderNoneBean.getRemind();
        String order_type=orderNoneBean.getOrder_type();
        // Order type "1" shows no shipping fee. This branch hides the remote-area surcharge line.
        if(!TextUtils.isEmpty(order_type)&&order_type.equals("1")){
            wlPrice.setText("无需物流");
            wlFarPrice.setVisibility(View.GONE);
        }else{
            wlPrice.setText("物流费：¥" + orderNoneBean.getWlprice());
            double pywlPrice = orderNoneBean.getPywlPrice();
            if (pywlPrice > 0) {
                wlFarPrice.setVisibility(View.VISIBLE);
                wlFarPrice.setText("偏远地区加" + pywlPrice + "元");
            } else {
                wlFarPrice.setVisibility(View.GONE);
            }

        }
        // Any status other than "1" counts as paid. The remind button then shows only while remind
        // is not "1", so an order already reminded hides it. Status "1" marks the order abnormal
        // and never offers the reminder.
        if (!pay_state.equals("1")) {
            tvState.setText("已付款");
            if (remind.equals("1"))
                btn_remind.setVisibility(GONE);
            else
                btn_remind.setVisibility(VISIBLE);
        } else {
            tvState.setText("订单异常");
            btn_remind.setVisibility(GONE);
        }
        // With an empty image URL, img_icon shows the default image.
        if (!TextUtils.isEmpty(orderNoneBean.getImg())) {
            Picasso.with(getContext()).load(orderNoneBean.getImg()).placeholder(R.mipmap.bg_img_default).fit().into(img_icon);
        } else {
            Picasso.with(getContext()).cancelRequest(img_icon);
            img_icon.setImageResource(R.mipmap.bg_img_default);
        }
        title.setText(orderNoneBean.getGoods_name());
        desc.setText(orderNoneBean.getSpec_des());
        price.setText("¥" + orderNoneBean.getPrice());
        nums.setText("x" + orderNoneBean.getQuantity());

        // A yhqPrice of 0 or below hides the discount line; a value of 5.0 shows the line with
        // that amount.
        if (orderNoneBean.getYhqPrice() > 0) {
            yhqPrice.setVisibility(VISIBLE);
            yhqPrice.setText("优惠金额 ¥" + orderNoneBean.getYhqPrice());
        } else {
            yhqPrice.setVisibility(GONE);
        }
        totalPrice.setText("¥" + orderNoneBean.getMoney());
        totalNums.setText("共" + orderNoneBean.getQuantity() + "件商品");
        contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerActivity_.intent(getContext()).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
            }
        });
        // The listener captures this bean, so a click sends the order number of the bean that was
        // bound when the listener was set.
        btn_remind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orderSn = orderNoneBean.getOrder_sn();
                updateRemindModelFromServer();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail route and its orderSn are URI-encoded, so their ? and = stay inside
                // the single url value of the container route.
                Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://order_detail?orderSn=" + orderNoneBean.getOrder_sn()));
            }
        });

    }


    /**
     * Not loaded up front: it is lazy, and OrderWaitShopView_ sets it to null at construction. The
     * placeholders in the query are filled with the user id, ticket and current orderSn when a
     * load is built.
     */
    @Model(async = true, lazy = true, orderBy = "remind", query = "uid={com.telravik.shop.service.PersonInfoHelper.getId()}&ticket={com.telravik.shop.service.PersonInfoHelper.getTicket()}&order_sn={orderSn}")
    @ServerModel
    NoDataModel_ remindModel;

    void updateRemindModelFromServer() {
        Action.$LoadModel(remindModel);
        if (Action.$LoadModel.Failed) {

        }
        if (remindModel.getCode() == 1) {
            Action.$Toast(toast_remind_success);
            EventBus.getDefault().post("tag_wait_shop_refresh", new NULL());
        } else
            Action.$Toast(toast_remind_failue);

    }

}
