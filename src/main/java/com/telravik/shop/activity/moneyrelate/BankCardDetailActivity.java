/*
 * Shows one saved bank card from the launching intent's extras and lets the user delete it on the
 * server. The screen shows the bank name, its icon and the card's last digits. initView reads the
 * extras and keeps the full card number. A click on the delete button runs NetworkConnection,
 * which builds the bank_card, uid and ticket parameters and hands them to interactive. interactive
 * posts on a background thread and passes the reply string through a Handler back to the calling
 * thread, where it is parsed and, on code "1", the screen closes. getMessage and state keep the
 * last reply's values.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BankCardDetailActivity extends OgowBaseActivity implements View.OnClickListener{

    @Bind(R.id.detail_bankcard_back)Button detail_bankcard_back;
    @Bind(R.id.detail_backcard)Button detail_backcard;
    @Bind(R.id.bank_card_name_select)TextView bank_card_name_select;
    @Bind(R.id.last_number_text_detail_manager)TextView last_number_text_detail_manager;
    @Bind(R.id.back_style_detail)RelativeLayout back_style_detail;
    @Bind(R.id.bank_icon_image_detail)ImageView bank_icon_image_detail;
    @Bind(R.id.item_all) LinearLayout item_all;
    Intent intent;
    Bundle bundle;

    /**
     * Delete endpoint, built from the shared base address when the activity is constructed.
     */
    private String url_bankcard_delete = GlobelVariable.App_url  +"bankcard_delete" ;
    private String getMessage = "";
    private String state = "";
    NameValuePair uid;
    NameValuePair ticket;
    NameValuePair bank_card;
    /**
     * Full card number from the "number" extra; it is sent as bank_card, while only the last
     * digits are displayed.
     */
    private String number;

    /**删除银行卡接口的参数*/
    List<NameValuePair> list_address_bankcard_delete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {

        new BackHelper(detail_bankcard_back,this);

        detail_backcard.setOnClickListener(this);

        // The launching intent must carry extras holding bank_card_name_select,
        // last_number_text_select and number.
        bundle = getIntent().getExtras();
        String back_card = bundle.getString("bank_card_name_select");
        bank_card_name_select.setText(back_card);

        // Picks the icon from the same name string that was just shown.
        judgeBank(back_card);

        last_number_text_detail_manager.setText(bundle.getString("last_number_text_select"));
        number =  bundle.getString("number");
    }

    /**
     * Compares the exact string against a fixed list of bank names, each mapped to its own
     * drawable. A name outside the list, or one that differs only by spacing, sets nothing and
     * leaves whatever image the layout gives the ImageView. cardType must be non-null because
     * equals is called on it.
     */
    private  void  judgeBank(String cardType){
        if (cardType.equals("中国银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.boc_icon);
        } else if (cardType.equals("中国工商银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.icbc_icon);
        } else if (cardType.equals("中国建设银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.ccb_icon);
        } else if (cardType.equals("中国邮政储蓄银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.psbc_icon);
        } else if (cardType.equals("中国农业银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.abc_icon);
        } else if (cardType.equals("招商银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.cmb_icon);
        } else if (cardType.equals("上海浦东发展银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.spdb_icon);
        } else if (cardType.equals("交通银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.bcm_icon);
        } else if (cardType.equals("中国民生银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.cmbc_icon);
        } else if (cardType.equals("深圳发展银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.sdb_icon);
        } else if (cardType.equals("广东发展银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.gdb_icon);
        } else if (cardType.equals("中信银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.ctb_icon);
        } else if (cardType.equals("华夏银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.hxb_icon);
        } else if (cardType.equals("广州市农村信用合作社")) {
            bank_icon_image_detail.setImageResource(R.drawable.gnsb_icon);
        } else if (cardType.equals("兴业银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.cib_icon);
        } else if (cardType.equals("广州市商业银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.gsb_icon);
        } else if (cardType.equals("上海农村商业银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.snsb_icon);
        } else if (cardType.equals("中国光大银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.ceb_icon);
        } else if (cardType.equals("上海银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.shb_icon);
        } else if (cardType.equals("北京银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.bob_icon);
        } else if (cardType.equals("渤海银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.bhb_icon);
        } else if (cardType.equals("北京农村商业银行")) {
            bank_icon_image_detail.setImageResource(R.drawable.bns_icon);
        }
    }

    /**
     * Checks connectivity first; with no network it only shows a toast asking the user to turn
     * networking on, and no request is made. The list is rebuilt on every call, so repeated taps
     * never pile up parameters.
     */
    private void NetworkConnection() {
        //提交删除的银行卡的number到服务器
        list_address_bankcard_delete = new ArrayList<NameValuePair>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext()) == true) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket= new BasicNameValuePair("ticket",  PersonInfoHelper.getTicket());
            bank_card = new BasicNameValuePair("bank_card",number);

            // Parameters go out in the order bank_card, uid, ticket.
            list_address_bankcard_delete.add(bank_card);
            list_address_bankcard_delete.add(uid);
            list_address_bankcard_delete.add(ticket);
            System.out.println(uid);
            interactive(url_bankcard_delete, list_address_bankcard_delete);
        }else{
            OgowUtils.toastShort( "请打开网络连接");
        }
    }

    /**
     * Must be called on the main thread. The Handler created here attaches to the calling thread's
     * Looper, so handleMessage runs there and may touch views and call finish. Each call starts a
     * new thread, so two quick taps send two delete requests.
     */
    private void interactive(final String url_bankcard_delete,
                             final List<NameValuePair> list_address) {

        final Handler handler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                // The raw reply "1" is checked before any JSON parsing, so it never reaches the
                // code comparison below.
                if (str.equals("1")) {
                    /** 网络请求错误，请重试 */
                    getMessage = "网络出错";
                    OgowUtils.toastLong(getMessage);
                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        /** 接收返回对象msg的值 */
                        getMessage = mJsonObject.getString("msg");
                        /** 接收返回对象code的值 */
                        state = mJsonObject.getString("code");

                        // getString returns the code as text, so both {"code":"1"} and {"code":1}
                        // read as "1" and close the screen. Any other code, such as "0", only
                        // shows an error toast and leaves the screen open.
                        if (state.equals("1")) {
                            /** 成功后改变界面并关闭 */
                            item_all.setVisibility(View.VISIBLE);
                            OgowUtils.toastShort(R.string.delete_card_detail);
                            finish();
                        } else {
                            OgowUtils.toastLong( "网络出错了...");
                        }
                    } catch (Exception e) {
                        /**  json解析错误 */
                        getMessage = "网络出错";
                        OgowUtils.toastLong(getMessage);
                    }
                }
            }
        };

        // doPost runs off the main thread because Android does not allow network I/O on it; the
        // result string travels back as msg.obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer landServer = new LandServer();
                String str = landServer.doPost(url_bankcard_delete,
                        list_address, getApplicationContext());// 调用doPost，获取服务器的“返回值”
                Message msg = new Message();
                msg.obj = str;
                handler.sendMessage(msg);// 将Message对象发送出去
            }
        }).start();

    }


    @Override
    public void onClick(View v) {
        // Only the delete button registers this listener; any other id falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.detail_backcard:
                //提交删除的银行卡的number到服务器
                NetworkConnection();
                break;
        }
    }
}
