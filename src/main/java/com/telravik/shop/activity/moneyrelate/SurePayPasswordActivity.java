/*
 * Collects a six-digit payment password and, as soon as the sixth digit arrives, posts it
 * MD5-encoded on a background thread to the account endpoint. The request also carries uid,
 * ticket, an mm pair, the order number and a type, both read from the launching intent. The reply
 * reaches a Handler created on the UI thread, where code "1" counts as paid. A paid reply opens
 * PayResultActivity for ordinary orders or, for type "pintuan", the success URL in
 * NewGoodsActivity, then plays a sound and finishes. Any other code shows the server message, and
 * transport or parse failures show a network-error toast.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.PasswordInputView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 确定支付界面
 */
public class SurePayPasswordActivity extends OgowBaseActivity implements TextWatcher {
    private PasswordInputView sure_passwprd_Password;
    private Intent intent;
    private String check_url_password = GlobelVariable.App_url+"account";
    private String check_password;
    /**
     * Holds the code from the latest reply; because it is static, its value outlives this activity
     * and is overwritten by each reply.
     */
    public static String state = "";
    private String getMessage = "";
    private Button pay_passwprd_back_btn;
    private SoundPool soundPool;
    /**
     * Set in initViews and cleared in onDestroy only if it still points at this activity, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    public static SurePayPasswordActivity instance = null;
    List<NameValuePair> list_sure_password;
    NameValuePair uid,ticket,paypwd,order_id,mm;
    String url_pingtuan_sucess,url_pingtuan_fail,type_pingtuan = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_pay_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
        instance = this;
        // One pool per activity, allowing up to 5 streams at once on the music stream; it is used
        // only for the success sound.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        sure_passwprd_Password = (PasswordInputView) findViewById(R.id.sure_passwprd_Password);
        pay_passwprd_back_btn = (Button) findViewById(R.id.pay_passwprd_back_btn);
        new BackHelper(pay_passwprd_back_btn, this);
        sure_passwprd_Password.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends as soon as the length is exactly 6, e.g. when the sixth digit is typed; deleting
        // back to 5 and typing again sends another request.
        if (s.length() == 6) {
            check_password = s.toString();
            NetworkConnection();
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    protected void NetworkConnection() {
        // A new list on each call, so a repeated attempt never carries pairs from an earlier one.
        list_sure_password = new ArrayList<>();
        intent = getIntent();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            // If md5Encode throws, paypwd and mm keep whatever they held before (null on the first
            // attempt), and those values are still added to the list below.
            try {
                paypwd = new BasicNameValuePair("paypwd", OgowUtils.md5Encode(check_password));
                mm = new BasicNameValuePair("mm", "11111");
            } catch (Exception e) {
                e.printStackTrace();
            }
            order_id = new BasicNameValuePair("order_id", intent.getStringExtra("orderNo"));
            list_sure_password.add(paypwd);
            list_sure_password.add(uid);
            list_sure_password.add(ticket);
            list_sure_password.add(order_id);
            list_sure_password.add(mm);
            try{
                // getStringExtra returns null when the extra is absent, so the type pair can carry
                // a null value.
                type_pingtuan = getIntent().getStringExtra("type_pingtuan");
            }catch (Exception e){}
            list_sure_password.add(new BasicNameValuePair("type",type_pingtuan));
            interactive(check_url_password, list_sure_password);
        } else {
            OgowUtils.toastLong("请打开网络连接");
        }
    }

    private void interactive(final String url, final List<NameValuePair> list) {
        // Created here on the UI thread so that handleMessage runs there, even though the reply
        // comes from the worker thread below.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                if (str.equals("1")) {
                    getMessage = "网络出错";
                    OgowUtils.toastShort(getMessage);
                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        getMessage = mJsonObject.getString("msg");
                        state = mJsonObject.getString("code");
                        if (state.equals("1")) {
                            Intent intent = SurePayPasswordActivity.this.getIntent();
                            try{
                                url_pingtuan_sucess = intent.getStringExtra("url_pingtuan_sucess");
                                url_pingtuan_fail = intent.getStringExtra("url_pingtuan_fail");
                                type_pingtuan = intent.getStringExtra("type_pingtuan");
                            }catch (Exception e){}
                            // A missing or empty type, or any value other than "pintuan", goes to
                            // the ordinary result screen; only "pintuan" opens the success URL.
                            if(TextUtils.isEmpty(type_pingtuan)||!type_pingtuan.equals("pintuan")){
                                Intent intent1 = new Intent(SurePayPasswordActivity.this, PayResultActivity.class);
                                intent1.putExtra("Activity", "SurePayPasswordActivity");
                                // result and orderNo are passed on unchanged from the intent that
                                // started this screen.
                                intent1.putExtra("result", intent.getStringExtra("result"));
                                intent1.putExtra("orderNo", intent.getStringExtra("orderNo"));
                                startActivity(intent1);
                            }else{
                                jumpUrl(url_pingtuan_sucess);
                            }
                            OgowUtils.toastLong("支付成功，订单已下，等待收货");
                            // Played once loaded: play() on a sample still loading is silent.
                            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                @Override
                                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                                    pool.play(sampleId, 1, 1, 0, 0, 1);
                                }
                            });
                            // load is asynchronous, so the listener set just above plays the sound
                            // after finish has already been called on this activity.
                            soundPool.load(SurePayPasswordActivity.this, R.raw.pay_success, 1);
                            finish();
                        } else {
                            OgowUtils.toastShort(getMessage);
                        }
                    } catch (Exception e) {
                        getMessage = "网络出错";
                        OgowUtils.toastShort(getMessage);
                    }
                }
            }
        };
        // The blocking doPost runs off the UI thread; its result string goes back to handler as
        // msg.obj, where "1" is read as a failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, getApplicationContext());
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
    //支付成功跳转
    public void jumpUrl(String url){
        // A null or empty URL does nothing, leaving only the toast and finish in the caller.
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(mContext, NewGoodsActivity.class);
            // Build.VERSION.SDK holds the API level as a string; above 5, the slide animation
            // replaces the default transition.
            int currentapiVersion = Integer.valueOf(Build.VERSION.SDK);
            startActivity(intent);
            if (currentapiVersion > 5) {
                //实现跳转动画效果
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
    }
}
