/*
 * Lets the user pick between two payment options while showing the order total and order number
 * passed in the "totalmoney" and "ordernum" intent extras. onCreate must call updateUI before
 * clickEvent, because clickEvent uses the views that updateUI looks up. Clicks only swap which
 * selection icons are visible.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravik.shop.R;

public class MyPayOrderActivity extends Activity implements View.OnClickListener {
    private RelativeLayout rel_alipay;
    private RelativeLayout rel_wechatpay;
    private ImageView check_alipay;
    private ImageView uncheck_alipay;
    private ImageView check_wechat;
    private ImageView uncheck_wechat;
    private Intent intent;
    private TextView tv_total_money;
    private TextView tv_order_number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        intent = getIntent();
        updateUI();
        clickEvent();
    }

    private void updateUI() {
        rel_alipay = (RelativeLayout) findViewById(R.id.rel_alipay);
        rel_wechatpay = (RelativeLayout) findViewById(R.id.rel_wechat);
        check_alipay = (ImageView) findViewById(R.id.selectimg_alipay);
        uncheck_alipay = (ImageView) findViewById(R.id.unselectimg_alipay);
        check_wechat = (ImageView) findViewById(R.id.selectimg_wechat);
        uncheck_wechat = (ImageView) findViewById(R.id.unselectimg_wechat);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        Log.i("tv_order_number", intent.getStringExtra("totalmoney"));
        // Prefixes the yuan sign, so an extra of "25.00" displays as "¥25.00".
        tv_total_money.setText("¥" + intent.getStringExtra("totalmoney"));
        tv_order_number.setText(intent.getStringExtra("ordernum"));
    }

    /**
     * Only these two rows get this listener, so onClick sees only their two ids.
     */
    private void clickEvent() {
        rel_alipay.setOnClickListener(this);
        rel_wechatpay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each option has a checked and an unchecked icon; a click shows the clicked option's
        // checked icon and the other option's unchecked icon and hides the remaining two, so
        // exactly one option looks selected. Before the first click, visibility comes from the
        // layout.
        switch (view.getId()) {
            case R.id.rel_alipay:
                check_alipay.setVisibility(View.VISIBLE);
                uncheck_wechat.setVisibility(View.VISIBLE);
                check_wechat.setVisibility(View.GONE);
                uncheck_alipay.setVisibility(View.GONE);
                break;
            case R.id.rel_wechat:
                check_alipay.setVisibility(View.GONE);
                uncheck_wechat.setVisibility(View.GONE);
                check_wechat.setVisibility(View.VISIBLE);
                uncheck_alipay.setVisibility(View.VISIBLE);
                break;
        }
    }
}
