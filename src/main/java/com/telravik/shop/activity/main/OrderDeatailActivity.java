/*
 * Shows one order picked from a list of orders passed in the launching intent, and lets the user
 * go back, dial the seller, open customer service or go on to payment. onCreate reads the list and
 * an index from the extras and binds the views. updateUI then fills the views from that one entry
 * and posts a detail request, and clickEvent routes the four clickable views to onClick. The list
 * and index stay in fields for onClick, so the payment screen gets the same entry that is on
 * screen.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.bean.ReadyToPayInfo;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderDeatailActivity extends Activity implements View.OnClickListener {

    private TextView customer_name;
    private TextView customer_address;
    private TextView goods_name;
    private TextView goods_des;
    private TextView fact_price;
    private TextView quantity;
    private TextView wulifei;
    private TextView fukuanfangshi;
    private TextView order_price;
    private SimpleDraweeView listview_allorder_img;
    private TextView order_num;
    private TextView order_time;
    private LinearLayout call_phone_layout;
    private LinearLayout contact_seller_layout;
    private LinearLayout waitting_back_layout;
    private Button pay_btn;
    /**
     * Whole list from the launching intent. Only the entry at position is read, so position must
     * lie in 0..size-1 or every get throws IndexOutOfBoundsException.
     */
    private ArrayList<ReadyToPayInfo> readyToPayInfo;
    private int position;
    private Bundle bundle;
    private String pay_form;
    /**
     * Seller phone copied from the entry in updateUI; onClick dials it only when it is neither
     * null nor empty.
     */
    private String telphone;
    private String aftersale_qq;
    private String pay_style;
    /**
     * Built once per instance: App_url followed by the path "orderDetail".
     */
    private String url_orderDetail = GlobelVariable.App_url + "orderDetail";
    /**
     * Rebuilt on each updateUI call, holding the order number and the signed-in user's id and
     * ticket.
     */
    private List<NameValuePair> list_orderDetail;
    private NameValuePair order_sn, uid, ticket;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread here. handleMessage only logs msg.obj, cast to String, so a payload of another type
     * throws ClassCastException.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String obj2 = (String) msg.obj;
            Log.i("fahuicanshu", obj2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        // getExtras gives null when the intent has no extras. parseInt throws
        // NumberFormatException on a missing or non-numeric "pos", so the launcher must put the
        // index as a String, e.g. "3".
        bundle = this.getIntent().getExtras();
        position = Integer.parseInt(bundle.getString("pos"));
        // The list must be stored as a Serializable under "payorderinfo". The cast is unchecked,
        // so a wrong element type only fails later, when an entry is read.
        readyToPayInfo = (ArrayList<ReadyToPayInfo>) bundle.getSerializable("payorderinfo");
        customer_name = (TextView) findViewById(R.id.customer_name);
        customer_address = (TextView) findViewById(R.id.customer_address);
        goods_name = (TextView) findViewById(R.id.goods_name);
        goods_des = (TextView) findViewById(R.id.goods_des);
        fact_price = (TextView) findViewById(R.id.fact_price);
        quantity = (TextView) findViewById(R.id.quantity);
        wulifei = (TextView) findViewById(R.id.wuliufei);
        fukuanfangshi = (TextView) findViewById(R.id.fukuanfangshi);
        order_price = (TextView) findViewById(R.id.order_price);
        listview_allorder_img = (SimpleDraweeView) findViewById(R.id.listview_allorder_img);
        order_num = (TextView) findViewById(R.id.order_num);
        order_time = (TextView) findViewById(R.id.order_time);
        call_phone_layout = (LinearLayout) findViewById(R.id.call_phone_layout);
        contact_seller_layout = (LinearLayout) findViewById(R.id.contact_seller_layout);
        waitting_back_layout = (LinearLayout) findViewById(R.id.waitting_back_layout);
        pay_btn = (Button) findViewById(R.id.pay_btn);

        // Both calls use the views found above, so they must stay after the findViewById block.
        updateUI();
        clickEvent();

    }


    /**
     * Fills every field from the entry at position. It then posts order_sn, uid and ticket to the
     * orderDetail endpoint, or only shows a toast when there is no network connection.
     */
    private void updateUI() {
        customer_name.setText(readyToPayInfo.get(position).getShipname());
        // Joins the four address parts with single spaces, e.g. province A, city B, area C,
        // address D gives "A B C D".
        customer_address.setText(readyToPayInfo.get(position).getProvince() + " " + readyToPayInfo.get(position).getCity() + " " + readyToPayInfo.get(position).getArea() + " " + readyToPayInfo.get(position).getAddress());
        ImageUtils.getInstance().load(listview_allorder_img, readyToPayInfo.get(position).getImg());
        goods_name.setText(readyToPayInfo.get(position).getGoods_name());
        goods_des.setText(readyToPayInfo.get(position).getSpec_des());
        fact_price.setText(readyToPayInfo.get(position).getPrice());
        quantity.setText(readyToPayInfo.get(position).getQuantity());
        // The freight value is shown as a whole amount with a fixed ".00" suffix, e.g. "8" gives
        // "¥8.00".
        wulifei.setText("¥" + readyToPayInfo.get(position).getWlprice() + ".00");

        // The checks run in order and the first substring match wins, so a value containing both
        // "wx" and "alipay" gets the first label. A null from getFrom counts as another type.
        pay_form = readyToPayInfo.get(position).getFrom();
        if (pay_form == null) {
            pay_form = "";
        }
        if (pay_form.contains("wx") || pay_form.contains("jsapi")) {
            this.fukuanfangshi.setText("微信支付");
        } else if (pay_form.contains("0gow")) {
            this.fukuanfangshi.setText("云联券余额支付");
        } else if (pay_form.contains("alipay")) {
            this.fukuanfangshi.setText("支付宝支付");
        } else if (pay_form.contains("jdpay")) {
            this.fukuanfangshi.setText("京东支付");
        } else if (pay_form.contains("upacp")) {
            this.fukuanfangshi.setText("银联支付");
        } else if (pay_form.contains("takecode")) {
            this.fukuanfangshi.setText("提货券");
        } else {
            this.fukuanfangshi.setText("其他支付类型");
        }
        // Unlike the freight, the total gets only the "¥" prefix, with no decimals added.
        order_price.setText("¥" + readyToPayInfo.get(position).getMoney());
        order_time.setText(readyToPayInfo.get(position).getAddtime());
        order_num.setText(readyToPayInfo.get(position).getOrder_sn());
        // Cached for onClick, which reads these fields instead of the list.
        telphone = readyToPayInfo.get(position).getTelphone();
        aftersale_qq = readyToPayInfo.get(position).getAftersale_qq();

        list_orderDetail = new ArrayList<>();
        // Uses the same order number as the one shown in order_num.
        order_sn = new BasicNameValuePair("order_sn", readyToPayInfo.get(position).getOrder_sn());
        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());

        list_orderDetail.add(order_sn);
        list_orderDetail.add(uid);
        list_orderDetail.add(ticket);

        // The views are already filled from intent data before this check, so the order is shown
        // even without a connection.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext()))
            new ThreadHelper().interactive(this, url_orderDetail, list_orderDetail, handler, true, 1);
        else
            OgowUtils.toastShort("请打开网络连接");
    }

    /**
     * All four views share this activity as listener; onClick tells them apart by view id.
     */
    private void clickEvent() {
        call_phone_layout.setOnClickListener(this);
        contact_seller_layout.setOnClickListener(this);
        waitting_back_layout.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here match no case and do nothing.
        switch (v.getId()) {
            case R.id.waitting_back_layout:
                finish();
                break;

            //呼叫电话
            case R.id.call_phone_layout:
                if (!TextUtils.isEmpty(telphone)) {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                    callPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callPhone);
                }
                break;

            //联系客服
            case R.id.contact_seller_layout:
                // Uri.encode escapes the service URL, so its own "?" and "&" stay inside the
                // urlParam value and do not split the outer query.
                ContainerActivity_.intent(this)
                        .url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                break;

            //支付
            case R.id.pay_btn:
                // Passes the amount and order number of the same entry that is on screen.
                Intent orderPayIntent = new Intent(this, MyPayOrderActivity.class);
                orderPayIntent.putExtra("totalmoney", readyToPayInfo.get(position).getMoney());
                orderPayIntent.putExtra("ordernum", readyToPayInfo.get(position).getOrder_sn());
                startActivity(orderPayIntent);
                break;
        }
    }
}
