/*
 * Shows one order's details: it fetches the order for orderSn from the server, and the returned
 * pay and goods status codes decide the status header, the action buttons and the refund entry.
 * initViews and onResume both call updateOrderDetailFromServer. On server code 1, initDetailView
 * fills the views and caches the ids and status codes that the click handlers read later. It then
 * calls initType, which creates the presenter that receives the status detail text. The delete,
 * remind and receipt buttons each load a lazy server model keyed on orderSn, then show a toast and
 * either close the screen, hide the remind button or reload the details.
 */
package com.telravik.shop.fragment.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.orders.AppalyRefundActivity;
import com.telravik.shop.activity.orders.EmsStateActivity;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.OrderDetailModel_;
import com.telravik.shop.rpc.bean.OrderDetailBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.Subscriber;

@Router("order_detail")
@EFragment(R.layout.fragment_order_detail_layout)
public class OrderDetailFragment extends BaseFragment implements BaseOrderDetailView {

    /**
     * Presenter selectors for initType; initDetailView picks STATUS_WL only for paid orders whose
     * goods status is 1 or 2, and STATUS_TEXT otherwise.
     */
    public static final String TYPE_ORDER_DETAIL_STATUS_WL = "type_order_detail_status_wl";
    public static final String TYPE_ORDER_DETAIL_STATUS_TEXT = "type_order_detail_status_text";
    /**
     * Event-bus tag; a post with this tag reaches getClose and closes the screen.
     */
    public static final String TYPE_ORDER_DETAIL_CLOSE = "type_order_detail_close";

    /**
     * Filled in as {orderSn} in every model query below, so it must be set before any load runs.
     */
    @FragmentArg
    String orderSn;

    @ViewById
    ImageView imgProductHead;

    @ViewById
    TextView tvProductTitle, tvProductDesc, tvPrice, tvNums, tvWL, tvPYWL, tvName, tvPhone, tvAddress, tvPay, tvMoney,
            tvOrderSn, tvOrderTime, tvPayTime, tvRefund, tvOrderStatus;
    @ViewById
    Button btnOrderSure, btnOrderComment, btnOrderDelete, btnOrderWL,btnOrderRemind;

    @ViewById
    Toolbar toolbar;

    @ViewById
    AutoLinearLayout allContainer;

    /**
     * Replaced on every initType call, which means after every successful detail load; it stays
     * null until the first load succeeds.
     */
    BaseOrderDetailPresent orderDetailPresent;

    /**
     * Reset to STATUS_TEXT at the start of each initDetailView, then switched to STATUS_WL for the
     * goods statuses that have shipping.
     */
    String type;

    @StringRes
    String progress_message, toast_error_message;

    String toase_delete_message = "订单删除成功";
    String toase_remind_message = "已提醒卖家";
    String toast_wl_message = "暂无物流信息";

    /**
     * All four models are lazy, so nothing is requested until the matching update method passes
     * the model to Action.$LoadModel.
     */
    @ServerModel
    @Model(query = "order_sn={orderSn}", orderBy = "orderDelete", async = true, lazy = true)
    NoDataModel_ orderDeleteModel;

    @ServerModel
    @Model(query = "order_sn={orderSn}", orderBy = "orderRemind", async = true, lazy = true)
    NoDataModel_ orderRemindModel;

    /**
     * Unlike the other three queries, the receipt query also carries the user id and ticket from
     * PersonInfoHelper.
     */
    @ServerModel
    @Model(query = "uid={com.telravik.shop.service.PersonInfoHelper.getId()}&ticket={com.telravik.shop.service.PersonInfoHelper.getTicket()}&order_sn={orderSn}", orderBy = "orderReceipt", async = true, lazy = true)
    NoDataModel_ orderReceiptModel;

    @ServerModel
    @Model(query = "order_sn={orderSn}", orderBy = "orderDetail", async = true, lazy = true)
    OrderDetailModel_ orderDetailModel;

    /**
     * Besides styling the buttons, this starts the first detail load; onResume loads again, so
     * returning from the refund, comment or logistics screens shows the current status.
     */
    @AfterViews
    void initViews() {
        toolbar.setTitle("订单详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Every selector uses a white default fill and an #eeeeee pressed fill; delete and
        // logistics get a black 2px stroke, and the other buttons get an #ff6d42 stroke.
        btnOrderDelete.setBackgroundDrawable(SelectorFactory.newShapeSelector().setDefaultStrokeColor(Color.BLACK).setStrokeWidth(2).setDefaultBgColor(0xffffffff).setCornerRadius(10).setPressedBgColor(Color.parseColor("#eeeeee")).create());
        btnOrderRemind.setBackgroundDrawable(SelectorFactory.newShapeSelector().setDefaultStrokeColor(Color.parseColor("#ff6d42")).setStrokeWidth(2).setDefaultBgColor(0xffffffff).setCornerRadius(10).setPressedBgColor(Color.parseColor("#eeeeee")).create());
        btnOrderSure.setBackgroundDrawable(SelectorFactory.newShapeSelector().setDefaultStrokeColor(Color.parseColor("#ff6d42")).setStrokeWidth(2).setDefaultBgColor(0xffffffff).setCornerRadius(10).setPressedBgColor(Color.parseColor("#eeeeee")).create());
        btnOrderComment.setBackgroundDrawable(SelectorFactory.newShapeSelector().setDefaultStrokeColor(Color.parseColor("#ff6d42")).setStrokeWidth(2).setDefaultBgColor(0xffffffff).setCornerRadius(10).setPressedBgColor(Color.parseColor("#eeeeee")).create());
        btnOrderWL.setBackgroundDrawable(SelectorFactory.newShapeSelector().setDefaultStrokeColor(Color.BLACK).setStrokeWidth(2).setDefaultBgColor(0xffffffff).setCornerRadius(10).setPressedBgColor(Color.parseColor("#eeeeee")).create());
        // The refund link gets a thinner 1px stroke and no corner radius, unlike the buttons.
        tvRefund.setBackgroundDrawable(SelectorFactory.newShapeSelector().setDefaultStrokeColor(Color.BLACK).setStrokeWidth(1).setDefaultBgColor(0xffffffff).setPressedBgColor(Color.parseColor("#eeeeee")).create());
        updateOrderDetailFromServer();
    }

    /**
     * Copied from the order's getTelphone in initDetailView; while it is still empty, tvCall does
     * nothing.
     */
    String telPhone;

    /**
     * After confirmation, ACTION_DIAL only opens the dialer with the number filled in; the user
     * still places the call.
     */
    @Click
    void tvCall() {
        if (!TextUtils.isEmpty(telPhone)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("是否拨打电话" + telPhone + "?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhone));
                    startActivity(intent);
                }
            });
            builder.create().show();
        }
    }

    @Subscriber(tag = TYPE_ORDER_DETAIL_CLOSE)
    void getClose() {
        pop();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateOrderDetailFromServer();
    }

    @Click
    void tvService() {
        String url = GlobalConfig.URL_SERVICE_MM;
        // Separators inside the hybrid URI are written already escaped as %26, and the whole URI
        // is encoded again, so they stay inside the container's single url parameter instead of
        // splitting it.
        Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_none%26urlParam=" + Uri.encode(url)));
    }

    /**
     * Both are copied from the last loaded order; event_id decides which refund page tvRefund
     * opens.
     */
    String goodsId, event_id;

    @Click
    void arlProduceDetail() {
        // goods_id is sent twice: inside the product page URL, and as a separate hybrid parameter.
        if (!TextUtils.isEmpty(goodsId))
            Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail%26urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + goodsId) + "%26goods_id=" + goodsId));


    }

    /**
     * Deletes at once with no confirmation dialog, unlike receipt confirmation.
     */
    @Click
    void btnOrderDelete() {
        updateOrderDeleteFromServer();
    }
    @Click
    void btnOrderRemind() {
        updateOrderRemindFromServer();
    }

    /**
     * The receipt request is sent only after the user confirms the dialog.
     */
    @Click
    void btnOrderSure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定已收到商品？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateOrderReceiptFromServer();
            }
        });
        builder.create().show();
    }

    @Click
    void btnOrderComment() {

        // The image URL and goods name are encoded twice because they pass through two URI layers;
        // orderDetailBean must already be loaded, and initDetailView shows this button only for
        // paid orders with goods status 2.
        Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://write_comment?" + "title=发表评价%26img_url=" + Uri.encode(Uri.encode(orderDetailBean.getImg())) + "%26name=" + Uri.encode(Uri.encode(orderDetailBean.getGoods_name())) +
                "%26order_sn=" + orderSn + "%26replycomment_id=" + orderDetailBean.getReply_comment_id() + "%26comment_id=" + orderDetailBean.getComment_id() + "%26g_id=" + orderDetailBean.getG_id() + "%26activityType=1"));
    }

    @Click
    void btnOrderWL() {
        String deliver_no = orderDetailBean.getDeliver_no();
        String deliver_name = orderDetailBean.getDeliver_name();
        // The server can send the literal text "null" for a missing tracking number, so that value
        // counts as empty too.
        if (TextUtils.equals(deliver_no, "null") || TextUtils.isEmpty(deliver_no)) {
            Action.$Toast(toast_wl_message);
            return;
        }
        Intent intent = new Intent(getContext(), EmsStateActivity.class);
        intent.putExtra("deliver_no", deliver_no);
        intent.putExtra("deliver_name", deliver_name);
        startActivity(intent);
    }

    /**
     * Codes from the last loaded order; initDetailView and tvRefund both branch on them, following
     * the labels on the case lines.
     */
    int payStatus, goodsStatus;

    /**
     * Trace: with payStatus 1 and goodsStatus 3, the inner default starts AppalyRefundActivity
     * with order_sn. With payStatus 1 and goodsStatus 2 and no event_id, it opens the refund-new
     * web page instead. With an event_id, it opens refund_info.
     */
    @Click
    void tvRefund() {
        // Every path that reaches Routers.open assigns both values, and every other path returns
        // first.
        String url = "", title = "";
        switch (payStatus) {
            case 0://未付款
                return;
            case 1://已付款
                switch (goodsStatus) {
                    case 1:
                    case 2://已收货

                        title = "申请退款";
                        if (TextUtils.isEmpty(event_id) || TextUtils.equals("null", event_id))
                            url = "http://thh.shop.example/src/refund-new.html?order_sn=" + orderSn + "%26" + "devicetype=Android";
                        else
                            url = "http://thh.shop.example/src/refund_info.html?event_id=" + event_id + "%26" + "devicetype=Android";


                        break;
                    default:
                        Intent intent = new Intent(getContext(), AppalyRefundActivity.class);
                        intent.putExtra("order_sn", orderSn);
                        startActivity(intent);
                        return;
                }
                break;
            case 2://退款中
                title = "申请退款";
                if (TextUtils.isEmpty(event_id) || TextUtils.equals("null", event_id))
                    url = "http://thh.shop.example/src/refund-new.html?order_sn=" + orderSn + "%26" + "devicetype=Android";
                else
                    url = "http://thh.shop.example/src/refund_info.html?event_id=" + event_id + "%26" + "devicetype=Android";

                break;
            // Unlike status 2, this case always opens refund_info, even when event_id is empty.
            case 3://退款中
                title = "退款";
                url = "http://thh.shop.example/src/refund_info.html?event_id=" + event_id + "%26" + "devicetype=Android";
                break;
            case 4://退款成功
                // A completed refund with no event_id has no page to show, so the tap is ignored.
                if (TextUtils.isEmpty(event_id) || TextUtils.equals("null", event_id))
                    return;
                title = "申请退款";
                url = "http://thh.shop.example/src/refund_info.html?event_id=" + event_id + "%26" + "devicetype=Android";
                break;
            default:
                return;
        }
        // The chosen url is encoded once more and passed as urlParam of a hybrid_type_sqtk page
        // with the chosen title.
        Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_sqtk%26" + "title=" + title + "%26" + "urlParam=" + Uri.encode(url)));
    }

    @Override
    public void initType(String type) {
        switch (type) {
            case TYPE_ORDER_DETAIL_STATUS_TEXT:
                orderDetailPresent = OrderDetailStatusTextPresent_.getInstance_(getContext());
                break;
            case TYPE_ORDER_DETAIL_STATUS_WL:
                orderDetailPresent = OrderDetailStatusWLPresent_.getInstance_(getContext());
                break;
            default:
                pop();
                return;
        }
        orderDetailPresent.initBundle(getArguments());
        orderDetailPresent.bindHybridView(this);
    }

    @Override
    public void addStatusView(View view) {
        // Anything other than the address row at index 0 is an earlier status view, so at most one
        // status view ever sits above the address. The container must already hold at least the
        // address row.
        if (allContainer.getChildAt(0).getId() != R.id.arlAddress)
            allContainer.removeViewAt(0);
        allContainer.addView(view, 0);
    }

    /**
     * Shows a progress dialog while the lazy model loads. A load failure shows the generic error
     * toast. On server code 1 it renders the order; any other code shows the server's own message.
     */
    void updateOrderDetailFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(orderDetailModel);
        if (Action.$LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(toast_error_message);
        }
        dialog.cancel();
        if (orderDetailModel.getCode() == 1)
            initDetailView();
        else
            Action.$Toast(orderDetailModel.getMsg());
    }

    /**
     * Success shows a toast and closes the screen, since the order no longer exists.
     */
    void updateOrderDeleteFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(orderDeleteModel);
        if (Action.$LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(toast_error_message);
        }
        dialog.cancel();
        if (orderDeleteModel.getCode() == 1) {
            Action.$Toast(toase_delete_message);
            pop();
        } else
            Action.$Toast(orderDeleteModel.getMsg());
    }

    /**
     * Success hides the remind button; the next detail load shows it again only while the order's
     * remind flag is still "0".
     */
    void updateOrderRemindFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(orderRemindModel);
        if (Action.$LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(toast_error_message);
        }
        dialog.cancel();
        if (orderRemindModel.getCode() == 1) {
            Action.$Toast(toase_remind_message);
            btnOrderRemind.setVisibility(View.GONE);
        }
        else
            Action.$Toast(orderRemindModel.getMsg());
    }

    /**
     * Success reloads the details, so the status moves on to "received" along with the matching
     * buttons.
     */
    void updateOrderReceiptFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(orderReceiptModel);
        if (Action.$LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(toast_error_message);
        }
        dialog.cancel();
        if (orderReceiptModel.getCode() == 1) {
            updateOrderDetailFromServer();
        } else
            Action.$Toast(orderReceiptModel.getMsg());
    }

    /**
     * Skipped when the fragment's view has already been destroyed, for example when a load
     * finishes after the user has left.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initDetailView() {
        // Every optional control is hidden first, so a reload after a status change never keeps
        // buttons from the old status.
        type = TYPE_ORDER_DETAIL_STATUS_TEXT;
        tvRefund.setVisibility(View.GONE);
         btnOrderWL.setVisibility(View.GONE);
        btnOrderDelete.setVisibility(View.GONE);
        btnOrderRemind.setVisibility(View.GONE);
        btnOrderSure.setVisibility(View.GONE);
        btnOrderComment.setVisibility(View.GONE);

        orderDetailBean = orderDetailModel.getData();
        event_id = orderDetailBean.getEvent_id();
        // Tracking number and carrier name are joined with "&", for example "123&abc". This text
        // becomes the status detail for the STATUS_WL presenter.
        String deliver_no = orderDetailBean.getDeliver_no() + "&" + orderDetailBean.getDeliver_name();
        goodsId = orderDetailBean.getG_id();
        telPhone = orderDetailBean.getTelphone();

        int orderType = orderDetailBean.getOrder_type();
        payStatus = orderDetailBean.getPay_status();
        goodsStatus = orderDetailBean.getGoods_status();

        String comment_id = orderDetailBean.getComment_id();
        String reply_comment_id = orderDetailBean.getReply_comment_id();
        String payType = orderDetailBean.getFrom();
        String remind = orderDetailBean.getRemind();
        String statusViewDetail;

        // Trace: payStatus 1, goodsStatus 2, comment_id "5" and reply_comment_id "0" give the
        // status "交易成功" and a comment button relabelled for a follow-up review. The refund link is
        // hidden and STATUS_WL is used with the tracking text.
        switch (payStatus) {
            case 0://未付款
                tvOrderStatus.setText("未付款");
                statusViewDetail = "未付款";
                break;
            case 1://已付款
                tvOrderStatus.setText("已付款");
                statusViewDetail = "已付款";
                // Shown for every paid order here; goods status 2 hides it again, and the inner
                // default recomputes it.
                tvRefund.setVisibility(View.VISIBLE);
                switch (goodsStatus) {
                    case 1:
                        type = TYPE_ORDER_DETAIL_STATUS_WL;
                        statusViewDetail = deliver_no;
                        btnOrderWL.setVisibility(View.VISIBLE);
                        btnOrderSure.setVisibility(View.VISIBLE);
                        break;
                    case 2://已收货
                        type = TYPE_ORDER_DETAIL_STATUS_WL;
                        statusViewDetail = deliver_no;
                        btnOrderComment.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(comment_id, "0")) {
                            tvOrderStatus.setText("买家已收货");
                        } else {
                            tvOrderStatus.setText("交易成功");
                            if (TextUtils.equals(reply_comment_id, "0"))
                                btnOrderComment.setText("追加评价");
                            else {
                                btnOrderComment.setVisibility(View.GONE);
                                btnOrderDelete.setVisibility(View.VISIBLE);
                            }
                        }
                        tvRefund.setVisibility(View.GONE);
                        break;
                    case 3:
                        statusViewDetail = "卖家配货中";
                        tvOrderStatus.setText("卖家配货中");
                        break;
                    default:
                        // Orders paid with "takecode" get no refund link; an unpaid reminder flag
                        // of "0" shows the remind button.
                        if (TextUtils.equals(payType, "takecode")) {
                            tvRefund.setVisibility(View.GONE);
                        }else
                            tvRefund.setVisibility(View.VISIBLE);
                        if(TextUtils.equals(remind,"0"))
                            btnOrderRemind.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 2://退款中
            case 3://退款中
                tvOrderStatus.setText("退款中");
                statusViewDetail = "退款中";
                tvRefund.setText("退款中");
                // The refund link is shown only when event_id is present, because the refund pages
                // are reached through it.
                tvRefund.setVisibility(TextUtils.isEmpty(event_id) ? View.GONE : View.VISIBLE);
                break;
            case 4://退款成功
                tvOrderStatus.setText("交易关闭");
                statusViewDetail = "交易关闭";
                tvRefund.setText("退款成功");
                tvRefund.setVisibility(View.VISIBLE);
                btnOrderDelete.setVisibility(View.VISIBLE);
                break;
            default:
                statusViewDetail = "未知订单";
                tvOrderStatus.setText("未知订单");
                break;
        }

        // Must run before setStatusViewDetail, because initType is what creates
        // orderDetailPresent.
        initType(type);

        orderDetailPresent.setStatusViewDetail(statusViewDetail);

        tvName.setText(orderDetailBean.getShipname());
        tvPhone.setText(orderDetailBean.getTel());
        tvAddress.setText(orderDetailBean.getProvince() + orderDetailBean.getCity() + orderDetailBean.getArea() + orderDetailBean.getAddress());

        String img = orderDetailBean.getImg();
        if (!TextUtils.isEmpty(img)) {
            Picasso.with(getContext()).load(img).fit().into(imgProductHead);
        }

        tvProductTitle.setText(orderDetailBean.getGoods_name());
        tvProductDesc.setText(orderDetailBean.getSpec_des());
        tvPrice.setText("¥ " + orderDetailBean.getPrice());
        tvNums.setText("X " + orderDetailBean.getQuantity());

        // Order type 1 needs no shipping, so no shipping price is shown for it.
        if (orderType == 1) {
            tvWL.setText("无需物流");
        } else
            tvWL.setText("¥ " + orderDetailBean.getWlprice());

        // The remote-area surcharge line appears only when the surcharge is non-zero.
        if (orderDetailBean.getPywlPrice() == 0) {
            tvPYWL.setVisibility(View.GONE);
        } else {
            tvPYWL.setVisibility(View.VISIBLE);
            tvPYWL.setText("偏远地区加" + orderDetailBean.getPywlPrice() + "元");
        }
        // A null getFrom() is treated as an unknown payment source.
        switch (payType == null ? "" : payType) {
            case "ping_wx":
            case "jsapi":
                tvPay.setText("微信支付");
                break;
            case "alipay":
                tvPay.setText("支付宝支付");
                break;
            case "0gow":
                tvPay.setText("云联券余额支付");
                break;
            case "takecode":
                tvPay.setText("提货券");
                break;
            default:
                tvPay.setText("其他支付");
                break;
        }
        // The remaining rows are copied straight from the order without formatting.
        tvMoney.setText("¥ " + orderDetailBean.getTotal_money());
        tvOrderSn.setText(orderDetailBean.getOrder_sn());
        tvOrderTime.setText(orderDetailBean.getAddtime());
        tvPayTime.setText(orderDetailBean.getPaytime());
    }

    /**
     * The last loaded order; it is null until the first successful load, and the comment and
     * logistics handlers read it.
     */
    OrderDetailBean orderDetailBean;
}
