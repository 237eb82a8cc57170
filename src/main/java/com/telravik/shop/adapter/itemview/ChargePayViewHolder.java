/*
 * Binds one payment-method row and reports taps on it. setItem casts the Item payload to a
 * PaymentsBean, shows its name, description and icon, caches the name, image and payway in fields,
 * and paints the tick and frame from the bean's selected flag. A tap on the whole row marks that
 * bean selected and hands the listener a Bundle of the cached values plus the row position.
 * setItem must have run with a non-null bean, and setListener and setPosition must have been
 * called, before the first tap, because onClick reads those fields directly.
 */
package com.telravik.shop.adapter.itemview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.bean.RechargeGiftBean;

public class ChargePayViewHolder extends BaseViewHolder implements View.OnClickListener {
    private SimpleDraweeView pay_select_img;
    private TextView pay_select_title;
    private TextView tui_jian;
    private TextView pay_select_tip;
    private RelativeLayout ogow_layout;
    //选择框
    private ImageView selectimg_ogow;
    private RechargeGiftBean.PaymentsBean rechargeBroadBean;
    private OnItemSelectStateChangedListener mListener;
    private String payname;
    private String payimg;
    /**
     * Cached by setItem so onClick can fill the Bundle without reading the bean again.
     */
    private String payments;

    public void setListener(OnItemSelectStateChangedListener listener) {
        mListener = listener;
    }

    public ChargePayViewHolder(View itemView) {
        super(itemView);
        mParentView = itemView;
        pay_select_img = (SimpleDraweeView) itemView.findViewById(R.id.pay_select_img);
        pay_select_title = (TextView) itemView.findViewById(R.id.pay_select_title);
        pay_select_tip = (TextView) itemView.findViewById(R.id.pay_select_tip);
        selectimg_ogow = (ImageView) itemView.findViewById(R.id.selectimg_ogow);
        tui_jian = (TextView) itemView.findViewById(R.id.tui_jian);

        ogow_layout = (RelativeLayout) itemView.findViewById(R.id.ogow_layout);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setItem(Item item) {
        if (item != null) {
            rechargeBroadBean = (RechargeGiftBean.PaymentsBean) item.getObj();
            if (rechargeBroadBean != null) {
                payname = rechargeBroadBean.getPayname();
                payimg = rechargeBroadBean.getPayimg();
                pay_select_title.setText(payname);
                pay_select_tip.setText(rechargeBroadBean.getPaydes());
                payments = rechargeBroadBean.getPayway();
                ImageUtils.getInstance().load(pay_select_img, payimg);
                // The badge is visible only for these two payway values; every other value hides
                // it, which also resets a recycled view.
                if (payments.equals("ping_wx") || payments.equals("account")) {
                    tui_jian.setVisibility(View.VISIBLE);
                } else {
                    tui_jian.setVisibility(View.GONE);
                }

                // Unselected rows get the grey tick and frame and selected rows get the
                // highlighted ones; both branches set both drawables, so a recycled view never
                // keeps a stale look.
                if (!rechargeBroadBean.isSelected()) {
                    selectimg_ogow.setImageResource(R.drawable.select_order_grey);
                    ogow_layout.setBackgroundResource(R.drawable.submit_order_grey);
                } else {
                    selectimg_ogow.setImageResource(R.drawable.selectorder);
                    ogow_layout.setBackgroundResource(R.drawable.submit_order_img);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        rechargeBroadBean.setSelected(true);
        Bundle bundle = new Bundle();
        bundle.putString("payname", payname);//支付方式名称
        bundle.putString("payimg", payimg);//支付方式图片
        bundle.putString("payments", payments);//支付方式标识
        bundle.putInt("position", mPosition);
        // Action code 0 reports a payment choice; the listener reads the Bundle keys set above.
        mListener.onItemAction(bundle, 0);
    }
}
