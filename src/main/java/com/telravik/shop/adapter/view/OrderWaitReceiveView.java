/*
 * Shows one order awaiting receipt, as a row in a list. bindData() fills goods, price, logistics,
 * discount and state from an OrderNoneBean, and sets its click handlers. When the state is
 * shipped, it shows the function area with the tracking and confirm-receipt actions. Confirming
 * asks first in a dialog, then stores the order number in orderSn and calls
 * updateReceiptModelFromServer(). That method loads receiptModel and either shows a success toast
 * and posts a refresh event, or shows the server's message. Child views and the model loading are
 * supplied by OrderWaitReceiveView_.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.OgowUtils;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.orders.EmsStateActivity;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EViewGroup(R.layout.view_item_order_wait_receive_layout)
public class OrderWaitReceiveView extends AutoLinearLayout implements BaseAdapterItemViewInterface<OrderNoneBean> {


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
    @ViewById
    Button btn_wl;
    @ViewById
    Button btn_sure;
    /**
     * Order number read by the receiptModel query; it must be set before each load, because the
     * query is built from it at that moment.
     */
    String  orderSn;
    /**
     * Toast text shown when the server accepts the receipt.
     */
    String      toast_message_receive = "确认收货成功！";
    @ViewById
    View        ll_function;

    /**
     * Declares the receipt request. Its query takes uid and ticket from PersonInfoHelper and
     * order_sn from orderSn, with orderBy "orderReceipt". The load is lazy and async, so nothing
     * is fetched until the confirm action asks for it.
     */
    @Model(
            lazy = true,
            async = true,
            query = "uid={com.telravik.shop.service.PersonInfoHelper.getId()}&ticket={com.telravik" +
                    ".shop.service.PersonInfoHelper.getTicket()}&order_sn={orderSn}",
            orderBy = "orderReceipt"
    )
    @ServerModel
    NoDataModel_   receiptModel;

    /**
     * White background and vertical orientation are set here, because the layout's children are
     * added straight into this container.
     */
    public OrderWaitReceiveView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
    }


    @AfterViews
    void initViews() {

    }

    /**
     * Rebinds every view and listener on each call. The listeners capture this bean, so a reused
     * row acts on the order it was last bound to.
     */
    @Override
    public void bindData(final OrderNoneBean orderNoneBean) {
        String goods_state = orderNoneBean.getGoods_status();
        String order_type = orderNoneBean.getOrder_type();

        if (!TextUtils.isEmpty(order_type)&&order_type.equals("1")) {
            wlPrice.setText("无需物流");
            wlFarPrice.setVisibility(GONE);
        }else {
            wlPrice.setText("物流费：¥"+orderNoneBean.getWlprice());
            double pywlPrice = orderNoneBean.getPywlPrice();
            if (pywlPrice>0){
                wlFarPrice.setVisibility(VISIBLE);
                wlFarPrice.setText("偏远地区加"+pywlPrice+"元");
            }else {
                wlFarPrice.setVisibility(GONE);
            }
        }
        // Status "1" (shipped) is the only case that shows ll_function. Status "3" and any other
        // status hide it, with different state text.
        if (goods_state.equals("1")){
            tvState.setText("卖家已发货");
            ll_function.setVisibility(VISIBLE);
        }else if(goods_state.equals("3")){
            tvState.setText("卖家配货中");
            ll_function.setVisibility(GONE);
        }else {
            tvState.setText("订单异常");
            ll_function.setVisibility(GONE);
        }
        // With no image URL, pending Picasso loads are cancelled before the default is set, so an
        // older request cannot overwrite it.
        if (!TextUtils.isEmpty(orderNoneBean.getImg()))
            Picasso.with(getContext()).load(orderNoneBean.getImg()).placeholder(R.mipmap.bg_img_default).fit().into(img_icon);
        else {
            Picasso.with(getContext()).cancelRequest(img_icon);
            img_icon.setImageResource(R.mipmap.bg_img_default);
        }

        title.setText(orderNoneBean.getGoods_name());
        desc.setText(orderNoneBean.getSpec_des());
        price.setText("¥" + orderNoneBean.getPrice());
        nums.setText("x" + orderNoneBean.getQuantity());
        if (orderNoneBean.getYhqPrice()>0){
            yhqPrice.setVisibility(VISIBLE);
            yhqPrice.setText("优惠金额 ¥"+orderNoneBean.getYhqPrice());
        }else {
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
        // Opens EmsStateActivity with the delivery number and company name as extras. Without a
        // delivery number, it shows a short toast and starts nothing.
        btn_wl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String deliver_no = orderNoneBean.getDeliver_no();
                String deliver_name = orderNoneBean.getDeliver_name();
                if (TextUtils.isEmpty(deliver_no)){
                    OgowUtils.toastShort("暂无物流信息！");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("deliver_no", deliver_no);
                    intent.putExtra("deliver_name", deliver_name);
                    intent.setClass(getContext(), EmsStateActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        // The receipt request is sent only from the dialog's positive button. Cancel does nothing
        // beyond closing the dialog.
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setMessage("您确定收到商品了吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        // orderSn must be assigned before the call, because the request's order_sn
                        // is read from this field when the load starts.
                        orderSn = orderNoneBean.getOrder_sn();
                        updateReceiptModelFromServer();
                    }
                }).show();

            }
        });
        // The order-detail route is encoded inside the container URL so its orderSn query is kept
        // as part of one parameter.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://order_detail?orderSn=" + orderNoneBean.getOrder_sn()));

            }
        });
    }

    /**
     * Result code 1 means success: it shows toast_message_receive and posts
     * "tag_wait_receive_refresh" through EventBus. Any other code shows the server's message.
     * OrderWaitReceiveView_ overrides this method to run the same steps through its callback-based
     * loader.
     */
    void updateReceiptModelFromServer() {
        Action.$LoadModel(receiptModel);
        if (Action.$LoadModel.Failed) {}
        if (receiptModel.getCode()==1){
            Action.$Toast(toast_message_receive);
            EventBus.getDefault().post("tag_wait_receive_refresh", new Object[]{new NULL()});
            EventBus.getDefault().post("tag_wait_receive_refresh", new Object[]{new NULL()});
        }else {
            Action.$Toast(receiptModel.getMsg());

        }
    }
}
