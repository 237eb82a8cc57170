/*
 * Binds one gift row with a quantity stepper and posts the choice on the EventBus. A selected bean
 * restores its stored count, turns the row red with white text and enables the minus and plus
 * buttons; an unselected one resets the count to 1 and disables them. A tap on the row body sets
 * the shared submit flag. After that, each body or stepper tap puts the quantity, position, gift
 * id and total into one reused Bundle and posts it as a charge event. setPosition must be called
 * before any tap, because the posted position comes from it.
 */
package com.telravik.shop.adapter.itemview;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.event.OgowEvent;
import com.telravik.shop.R;
import com.telravik.shop.bean.RechargeGiftBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 卷
 */
public class ChargeViewHolder extends BaseViewHolder implements View.OnClickListener {
    //满减
    private TextView red_packet;
    //红包数量
    private TextView number_text;
    //红包金额
    private TextView recharge_text;
    //减号
    private ImageView image_decrease;
    //加号
    private ImageView image_increase;
    //整个条目布局
    private LinearLayout lin_charge;
    private TextView text_money_Y;
    //初始化数量
    private int num_shop = 1;
    /**
     * Static, so every instance shares it: once any row body has been tapped, stepper taps on all
     * rows post events too.
     */
    private static String is_submit = "false";
    private RechargeGiftBean.ListBean rechargeBroadBean;
    private String recharge;
    private int recharge_submit;
    /**
     * One Bundle per holder is reused for every post, so keys written by earlier taps stay in it.
     */
    private Bundle bundle = new Bundle();

    public ChargeViewHolder(View itemView) {
        super(itemView);
        mParentView = itemView;
        red_packet = (TextView) itemView.findViewById(R.id.red_packet);
        number_text = (TextView) itemView.findViewById(R.id.number_text);
        recharge_text = (TextView) itemView.findViewById(R.id.recharge_text);
        image_decrease = (ImageView) itemView.findViewById(R.id.image_decrease);
        image_increase = (ImageView) itemView.findViewById(R.id.image_increase);
        lin_charge = (LinearLayout) itemView.findViewById(R.id.lin_charge);
        text_money_Y = (TextView) itemView.findViewById(R.id.text_money_Y);
    }

    @Override
    public void setItem(Item item) {
        if (item != null) {
            rechargeBroadBean = (RechargeGiftBean.ListBean) item.getObj();
            if (rechargeBroadBean != null) {
                recharge = rechargeBroadBean.getGift_money();
                red_packet.setText(rechargeBroadBean.getGift_name());
                recharge_text.setText(recharge);
            }
            // A missing bean is treated as unselected, which also resets a recycled row to the
            // default count.
            if (rechargeBroadBean == null || !rechargeBroadBean.isSelected()) {
                num_shop = 1;
                number_text.setText("1");
                //条目背景
                lin_charge.setBackgroundResource(R.drawable.rank_style_person_white);
                //满减变红
                text_money_Y.setTextColor(mParentView.getResources().getColor(R.color.red));
                //金额变红
                recharge_text.setTextColor(mParentView.getResources().getColor(R.color.red));
                image_increase.setClickable(false);
                image_decrease.setClickable(false);
            } else {
                int number = rechargeBroadBean.getNumber();
                num_shop = number;
                number_text.setText(String.valueOf(number));
                lin_charge.setBackgroundResource(R.drawable.rank_style_person_red);
                //满减变白
                text_money_Y.setTextColor(mParentView.getResources().getColor(R.color.white));
                //金额变白
                recharge_text.setTextColor(mParentView.getResources().getColor(R.color.white));
                // The shown amount becomes count times the per-unit gift money, both parsed as
                // integers; for example, count 3 and gift money "5" show 15.
                recharge_text.setText("" + Integer.parseInt(number_text.getText().toString()) * Integer.parseInt(recharge));
                image_increase.setClickable(true);
                image_decrease.setClickable(true);
                // These listeners are attached only on selected rows; on unselected rows the
                // setClickable(false) calls above keep the buttons from responding, including
                // listeners left over from an earlier bind.
                image_increase.setOnClickListener(this);
                image_decrease.setOnClickListener(this);
            }
            // The body listener is set on every bind, so any row can be chosen.
            lin_charge.setOnClickListener(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_decrease:
                // Decrement clamps at 1: from 2 it drops to 1 and the else branch keeps 1; from 1
                // it drops to 0 and is reset to 1.
                num_shop--;
                if ((num_shop) > 1) {
                    recharge_submit = Integer.parseInt(recharge) * num_shop;
                    number_text.setText(String.valueOf(num_shop));
                    recharge_text.setText(String.valueOf(recharge_submit));
                } else {
                    num_shop = 1;
                    recharge_submit = Integer.parseInt(recharge) * num_shop;
                    number_text.setText(String.valueOf(num_shop));
                    recharge_text.setText(String.valueOf(recharge_submit));
                }
                bundle.putInt("quantity", num_shop);
                is_pay();
                break;
            case R.id.image_increase:
                // Increment has no upper bound; the total is recomputed as gift money times the
                // new count, for example 5 times 4 gives 20.
                num_shop++;
                if ((num_shop) > 1) {
                    recharge_submit = Integer.parseInt(recharge) * num_shop;
                    number_text.setText(String.valueOf(num_shop));
                    recharge_text.setText(String.valueOf(recharge_submit));
                } else {
                    num_shop = 1;
                    recharge_submit = Integer.parseInt(recharge) * num_shop;
                    number_text.setText(String.valueOf(num_shop));
                    recharge_text.setText(String.valueOf(recharge_submit));
                }
                bundle.putInt("quantity", num_shop);
                is_pay();
                break;
            case R.id.lin_charge:
                // Only a body tap sets the flag, so stepper taps post nothing until some row body
                // has been tapped.
                is_submit = "true";
                bundle.putInt("quantity", num_shop);
                is_pay();
                break;
            default:
                break;
        }
    }

    /**
     * Posts only when the shared flag is set. It also writes the selected flag and the count back
     * into the bean, so a later setItem restores this row as selected with the same count.
     */
    private void is_pay() {
        if (is_submit.equals("true")) {
            // A body tap never computes the total itself, so it is derived here from the current
            // count.
            recharge_submit = Integer.parseInt(recharge) * num_shop;
            rechargeBroadBean.setSelected(true);
            rechargeBroadBean.setNumber(num_shop);
            // 只是点击了条目发送
            bundle.putInt("position", mPosition);
            // 优惠券ID
            bundle.putString("gift_id", rechargeBroadBean.getId());
            bundle.putInt("totalMoney", recharge_submit);
            EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_CHARGE, bundle));
        }
    }
}
