/*
 * Shows one order in an order list row and wires every click target in that row. bindData works
 * out the status label and which buttons are visible from the order's pay status, goods status,
 * comment ids and order type. It also fills in the prices, the quantity and the image. It then
 * replaces all four click listeners with ones that capture the bean just bound, so a recycled row
 * always acts on its current order. The fields are filled by the view-binding subclass, so
 * bindData may only run after that subclass has inflated the layout.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_order_none_layout)
public class OrderNoneItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<OrderNoneBean> {

    /**
     * Set by onViewChanged in the subclass after inflation; each stays null before that, and
     * bindData dereferences all of them.
     */
    @ViewById
    TextView tvState, title, desc, price, nums, wlPrice, wlFarPrice, yhqPrice, contact, totalPrice, totalNums;
    @ViewById
    ImageView img_icon;
    @ViewById
    Button btn_Moon, btn_comment;
    /**
     * Row index passed in the comment route; it stays -1 until setPosition is called, and the
     * click handler reads it when clicked, not when bound.
     */
    int position = -1;

    public OrderNoneItemView(Context context) {
        super(context);
        // Opaque white background and vertical stacking are set in code, so they apply no matter
        // what the inflated layout says.
        setBackgroundColor(0xFFFFFFFF);
        setOrientation(VERTICAL);
    }


    @AfterViews
    void initViews() {
    }

    @Override
    public void bindData(final OrderNoneBean orderNoneBean) {
        String pay_state = orderNoneBean.getPay_status();
        String goods_state = orderNoneBean.getGoods_status();
        String comment_id = orderNoneBean.getComment_id();
        String reply_comment_id = orderNoneBean.getReply_comment_id();
        String order_type = orderNoneBean.getOrder_type();
        // An order_type of "1" is treated as needing no shipping: the shipping fee and remote-area
        // surcharge are hidden and only the btn_Moon button is shown. Every other type shows the
        // fee and hides btn_Moon.
        if (!TextUtils.isEmpty(order_type) && order_type.equals("1")) {
            wlPrice.setText("无需物流");
            wlFarPrice.setVisibility(View.GONE);
            btn_Moon.setVisibility(View.VISIBLE);
        } else {
            wlPrice.setText("物流费：¥" + orderNoneBean.getWlprice());
            double pywlPrice = orderNoneBean.getPywlPrice();
            // The surcharge line appears only for a positive amount; for example, 5.0 is rendered
            // as "5.0" inside the surcharge text because a double is concatenated, while 0 hides
            // the line.
            if (pywlPrice > 0) {
                wlFarPrice.setVisibility(View.VISIBLE);
                wlFarPrice.setText("偏远地区加" + pywlPrice + "元");
            } else {
                wlFarPrice.setVisibility(View.GONE);
            }
            btn_Moon.setVisibility(View.GONE);
        }
        // Only pay status "1" looks at goods status; "3" and every other pay value get a fixed
        // label with the comment button hidden. Under "1", goods "3", "1" and "2" each have their
        // own label, and any other goods value falls back to the paid label.
        if (pay_state.equals("1")) {
            if (goods_state.equals("3")) {
                tvState.setText("卖家配货中");
                btn_comment.setVisibility(View.GONE);
            } else if (goods_state.equals("1")) {
                tvState.setText("卖家已发货");
                btn_comment.setVisibility(View.GONE);
            } else if (goods_state.equals("2")) {
                // With goods status "2", the button offers a first review when comment_id equals
                // the empty string. Otherwise it offers a follow-up review only while
                // reply_comment_id is empty. Example: comment_id "12" with a null reply_comment_id
                // shows the follow-up text.
                if (comment_id.equals("")) {
                    tvState.setText("买家已收货");
                    btn_comment.setText("评价");
                    btn_comment.setVisibility(View.VISIBLE);
                } else {
                    tvState.setText("交易成功");
                    if (TextUtils.isEmpty(reply_comment_id)) {
                        btn_comment.setText("追加评价");
                        btn_comment.setVisibility(View.VISIBLE);
                    } else {
                        btn_comment.setVisibility(View.GONE);
                    }
                }
            } else {
                tvState.setText("已付款");
                btn_comment.setVisibility(View.GONE);
            }
        } else if (pay_state.equals("3")) {
            tvState.setText("退款中");
            btn_comment.setVisibility(View.GONE);
        } else {
            tvState.setText("交易关闭");
            btn_comment.setVisibility(View.GONE);
        }
        // When there is no image, any pending Picasso load into this recycled ImageView is
        // cancelled first, so an earlier order's picture cannot arrive late and overwrite the
        // default.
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
        if (orderNoneBean.getYhqPrice() > 0.0) {
            yhqPrice.setVisibility(View.VISIBLE);
            yhqPrice.setText("优惠金额 ¥" + orderNoneBean.getYhqPrice());
        } else {
            yhqPrice.setVisibility(View.GONE);
        }
        totalPrice.setText("¥" + orderNoneBean.getMoney());
        totalNums.setText("共" + orderNoneBean.getQuantity() + "件商品");
        // Listeners are reassigned on every bind and capture the final bean parameter, which is
        // how a reused row avoids acting on the order it showed before.
        contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                ContainerActivity_.intent(getContext()).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
            }
        });
        btn_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The image URL and the goods name are passed through Uri.encode twice, while
                // order_sn and the ids are appended as they are; pos carries the current position
                // field and activityType is fixed at 1.
                ContainerActivity_.intent(getContext()).url("ylmg://write_comment?title=发表评价&img_url=" + Uri.encode(Uri.encode(orderNoneBean.getImg())) + "&name=" + Uri.encode(Uri.encode(orderNoneBean.getGoods_name())) + "&order_sn=" + orderNoneBean.getOrder_sn() + "&replycomment_id=" + orderNoneBean.getReply_comment_id() + "&comment_id=" + orderNoneBean.getComment_id() + "&g_id=" + orderNoneBean.getG_id() + "&pos=" + position + "&activityType=1").start();
            }
        });
        btn_Moon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                String order_sn = orderNoneBean.getOrder_sn();
                Intent i = new Intent();
                i.setClass(getContext(), WaittingOrderDetailActivity.class);
                // Extras are read from the labels set earlier in bindData, so the detail screen
                // gets exactly the status and price strings this row displays.
                i.putExtra("state", tvState.getText());
                i.putExtra("order_sn", order_sn);
                i.putExtra("wlprice", wlPrice.getText());
                i.putExtra("price", price.getText());
                getContext().startActivity(i);
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The inner order-detail route is encoded once so that it travels as a single url
                // parameter of the container route.
                Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://order_detail?orderSn=" + orderNoneBean.getOrder_sn()));
            }
        });
    }

    /**
     * Call this alongside bindData when the row is reused; the comment click reads this value
     * later.
     */
    public void setPosition(final int position) {
        this.position = position;
    }
}
