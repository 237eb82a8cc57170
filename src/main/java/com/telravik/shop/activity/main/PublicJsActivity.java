/*
 * Hosts a WebView that loads a local HTML page named by the launching intent, appending a query
 * string built from a JSON parameter, and answers the page through a "jsObj" bridge object that
 * posts messages to mHandler. mHandler dispatches page events such as user info, address picking,
 * order creation, sharing, saving images and toolbar buttons, and calls back into the page with
 * javascript: URLs. Order requests run on a background thread and come back to the handler field,
 * which routes each server reply by request code to a payment screen, a Ping++ charge or a balance
 * payment. Static order_no, type_pingtuan and the two group-buy URLs carry state from the order
 * reply to onActivityResult and NetworkConnection. Two app broadcasts, share success and page
 * parameters, are relayed by a receiver registered in initView1.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.activeandroid.query.Select;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.JSONUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.ixririx.libs.utils.StringUtils;
import com.pingplusplus.android.PaymentActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.moneyrelate.PayResultActivity;
import com.telravik.shop.activity.moneyrelate.SurePayPasswordActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.activity.setup.PayManagerActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.bean.ShareBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.live.activity.BroadcastPrepareActivity;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.Base64Encryption;
import com.telravik.shop.utility.CarNum;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.MyWebChromeClient;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.UpdateTools;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicJsActivity extends OgowBaseActivity implements
        View.OnClickListener {
    private static final String TAG = "PublicJsActivity";
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.goods_webview)
    PullToRefreshWebView pullToRefreshWebView;
    @Bind(R.id.btnBack)
    ImageButton mBackButton;
    @Bind(R.id.share)
    ImageButton mShareButton;
    @Bind(R.id.t_service)
    TextView mTextView;
    @Bind(R.id.textTake)
    TextView textTake;
    /**
     * Set to this in init and used wherever an Activity is needed for progress updates,
     * transitions and share or routing calls.
     */
    Activity mContext;
    private WebView mWebView;
    private Intent intent;
    /**
     * mTitle, url and param are filled by initData, either from the data URI's query or from the
     * "b" bundle. url names the HTML file, and param holds JSON that message 44 turns into
     * url_page.
     */
    private String mTitle = "";
    private String url = "";
    private String param = "";
    String tag = "PublicJsActivity";
    private Dialog alertDialog = null;
    private ProgressDialog dialog = null;
    /**
     * Query string built in message 44 from param's keys and values, for example {"id":"5"} gives
     * "?id=5". It stays empty when param is not valid JSON.
     */
    private String url_page = "";
    /**
     * Set by event 57 id 8 and read back by message 99, once interactive2 has downloaded the share
     * image.
     */
    private paramBean mparamBean;

    /**
     * Last "msg" and "code" strings taken from a server reply by the handler field. A failed parse
     * sets getMessage to a fixed error text.
     */
    private String getMessage = "";
    private String state = "";
    /**
     * Endpoint for the balance payment step sent by NetworkConnection.
     */
    private String check_url_pay = GlobelVariable.App_url + "account";
    /**
     * uid_order and ticket_order are set by Startpayment (and by integral), and NetworkConnection
     * reuses them. The balance payment step therefore relies on a Startpayment call having run
     * first.
     */
    NameValuePair uid_order;
    NameValuePair ticket_order;
    NameValuePair mm_order;
    NameValuePair pay_pwd_order;
    NameValuePair order_id;
    /**
     * Created empty by Startpayment and filled by NetworkConnection. It must exist before
     * NetworkConnection adds to it.
     */
    private List<NameValuePair> list_order_pay;
    private List<NameValuePair> list_order_create;
    NameValuePair g_id_order;
    NameValuePair goods_id_order;
    NameValuePair sid_order;
    NameValuePair user_remark_order;
    NameValuePair is_far_order;
    NameValuePair payment_order;
    NameValuePair money_order;
    NameValuePair spec_id_order;
    NameValuePair spec_des_order;
    NameValuePair goods_name_order;
    NameValuePair quantity_order;
    /**
     * Loading dialog shown by interactive while a request runs, and dismissed when the reply
     * arrives or before the next request starts.
     */
    Dialog js_dialog;
    /**
     * Raw "charge" JSON from an alipay order reply. It is passed unchanged to PaymentActivity, and
     * order_no is read from it.
     */
    private String charge;
    /**
     * Static, so the order number from the latest reply is still there for onActivityResult,
     * NetworkConnection and PayResultActivity extras, even across instances.
     */
    public static String order_no;
    public static String order_no_wx;
    /**
     * Set in init. onDestroy clears it only while it still points at this instance, so destroying
     * an older screen does not clear a newer one.
     */
    public static PublicJsActivity instance = null; // 用于外部activity关闭

    //分享
    private List<NameValuePair> share_list;
    NameValuePair code_id;
    /**
     * Set by the saveImage and share events and by message 108. While it is non-empty and this
     * screen is on top, a share-success broadcast reports it to share_count.
     */
    String codeId;//二维码id
    /**
     * Address id the page passed with the "address" event. When the picker returns no data,
     * onActivityResult looks this sid up in the local address table.
     */
    String loc_adr_id;
    private NameValuePair id;
    private NameValuePair page;
    private AlertDialog promptLoginDialog;

    /**
     * Request codes travel in Message.arg1 from interactive to the handler field, which picks a
     * branch by them. NetworkConnection uses the literal 22222 for the same purpose.
     */
    private final int CREATE_ORDER = 0;
    private final int PAY_ORDER_0GOW = 1;
    private final int PAY_ORDER_WX = 2;
    private final int PAY_ORDER_ALIPAY = 3;
    private final int PAY_ORDER_JD = 4;
    private final int SHARE_NUM = 5;
    /**
     * Endpoint that receives code_id after a share succeeds for a page-supplied code.
     */
    String share_count = GlobelVariable.App_url + "takecodeshare";

    //将address和分享静止广播,传过来
    private BroadcastReceiver broadcastReceiver = null;

    @Override
    protected int getLayoutId() {
        return R.layout.detail_goods_activity;
    }

    @Override
    protected void init() {
        super.init();
        instance = this;
        mContext = this;
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        paySuccessSoundId = soundPool.load(this, R.raw.pay_success, 1);
    }

    @Override
    protected void initViews() {
        super.initViews();

        initData();
        initView();

        initView1();
        mWebView.reload();
        mHandler.sendEmptyMessageDelayed(44, 200);

    }

    /**
     * The share-success action either reports codeId to share_count (request SHARE_NUM) or, after
     * a share from this screen's panel, requests points through integral. The params action
     * forwards an event name and payload to the page's callBackEvent.
     */
    private void initView1() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("moon.share.sucess")) {
                    // The share_count report is sent only when this screen is in front and a code
                    // is known. Otherwise the points path runs, and only if isShareJF was set by
                    // opening the share panel.
                    if (isTopActivity(PublicJsActivity.this) && !TextUtils.isEmpty(codeId)) {
                        list_share = new ArrayList<NameValuePair>();
                        code_id = new BasicNameValuePair("code_id", codeId);
                        list_share.add(code_id);
                        interactive(share_count, list_share, SHARE_NUM);
                    } else if (isShareJF) {
                        integral();
                    }

                } else if (intent.getAction().equals("publicJsActivity.get.params")) {
                    String eventName = intent.getStringExtra("eventname");
                    userInfo(eventName, intent.getStringExtra("params"));
                }

            }
        };
        // 注册自定义动态广播消息。
        IntentFilter filter = new IntentFilter();
        filter.addAction("moon.share.sucess");
        filter.addAction("publicJsActivity.get.params");//获取javascript传递过来的参数
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Compares the top activity of the first running task with this activity's name relative to
     * the package, using contains, so the relative name only has to be a substring of the full
     * class name. getRunningTasks(1).get(0) assumes at least one task is returned.
     */
    private boolean isTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String activityName = activity.getLocalClassName();  //获取当前Activity名字
        String cnClassName = cn.getClassName();//正在运行的activity名字
        return cnClassName.contains(activityName);//判断是否相同
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the cleanup. Clearing both handlers' queues drops
        // pending messages, such as the delayed 44, before the WebView is destroyed. Setting
        // mWebView to null makes userInfo, sendToJs and the other page calls skip their loadUrl.
        super.onDestroy();

        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
        if (instance == this)
            instance = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        mhandler2.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

    }

    /**
     * Accepts two launch forms. A routed data URI carries the query keys title, url, params and
     * type. An in-app intent carries bundle "b" (detail, url, param) and an "in_type" int extra.
     * When both bundle and data URI are absent, getData() is null and reading it fails.
     */
    private void initData() {
        // Loading dialog shown until onPageFinished, onReceivedError or one of messages 56, 100 or
        // 105 dismisses it.
        alertDialog = new Dialog(PublicJsActivity.this, R.style.dialog);
        JudgeHelper judgeHelper = new JudgeHelper();
        judgeHelper.networkloading(PublicJsActivity.this, alertDialog, true);

        intent = getIntent();
        Bundle b = intent.getBundleExtra("b");

        if (b == null) {
            mTitle = intent.getData().getQueryParameter("title");// 标题名
            url = intent.getData().getQueryParameter("url");// 路径
            param = intent.getData().getQueryParameter("params");// 订单提交（order）传输Base64的数据，商品详情传输商品的ID
            try {
                // A missing or non-numeric "type" makes parseInt throw, and in_type falls back to
                // -1. For example, "2" gives 2 and the search button is hidden later.
                in_type = Integer.parseInt(intent.getData().getQueryParameter("type"));
            } catch (Exception e) {
                in_type = -1;
            }
        } else {
            if (b.getString("detail") == null) {
                mTitle = "";
            } else {
                mTitle = b.getString("detail");// 标题名
            }
            url = b.getString("url");// 路径
            param = b.getString("param");// 数据
            // Opening "purchase.html" stops the floating live player before the page loads.
            if (!StringUtils.isEmpty(url) && url.equals("purchase.html")) {
                LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
            }
            try {
                // getIntExtra returns -1 when the extra is missing, so the catch only guards the
                // call.
                in_type = intent.getIntExtra("in_type", -1);
            } catch (Exception e) {
                in_type = -1;
            }
        }
    }

    @Bind(R.id.img_search)
    ImageView img_search;

    private void initView() {
        // The share button in rl_search appears only when the launcher marks itself
        // "TopicAllActivity". A click shares when PersonInfoHelper.getCode() is "1" and opens
        // login otherwise.
        if (intent.getStringExtra("Activity") != null
                && intent.getStringExtra("Activity").equals("TopicAllActivity")) {
            img_search.setImageResource(R.drawable.detail_share);
            rl_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 微信分享
                    if (PersonInfoHelper.getCode().equals("1"))
                        sendShare();
                    else
                        showLogin();
                }
            });
        } else {
            rl_search.setVisibility(View.GONE);
        }
        // in_type 2 hides the search/share area even when it was just made visible above.
        if (in_type == 2) {
            rl_search.setVisibility(View.GONE);
        }

        mTextView.setText(mTitle == null ? "" : mTitle);
        mBackButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);

        // All later WebView calls go to the view inside the pull-to-refresh wrapper.
        mWebView = pullToRefreshWebView.getRefreshableView();
        // Each pull reloads the page and installs a plain WebChromeClient that ends the refresh
        // animation at 100% progress. That client replaces the MyWebChromeClient set below for the
        // rest of the screen's life.
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                mWebView.reload();

                mWebView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        mContext.setProgress(newProgress);
                        if (newProgress == 100) {
                            if (pullToRefreshWebView != null)
                                pullToRefreshWebView.onRefreshComplete();
                        }
                    }
                });
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (alertDialog != null
                        && !isFinishing()
                        && alertDialog.isShowing())
                    alertDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e(tag, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (alertDialog != null
                        && !isFinishing()
                        && alertDialog.isShowing())
                    alertDialog.dismiss();
            }

        });

        mWebView.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // 设置进度条
                PublicJsActivity.this.mContext.setProgress(progress);
            }
        });

        // 侦听返回按钮
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first walks the WebView history. Returning false once there is no history
                // lets the activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }
                return false;
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        // 隐藏键盘
                        getWindow()
                                .setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        break;
                }
                return false;
            }
        });

        // Needed by captureWebViewVisibleSize, which reads getDrawingCache.
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// Mobile Chrome platform
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // ActivityJsBean is given mHandler, so calls the page makes on "jsObj" can reach the
        // message cases handled there.
        mWebView.addJavascriptInterface(new ActivityJsBean(mContext,
                mHandler), "jsObj");

    }

    //显示登录页面
    public void showLogin() {
        // Opens the login screen through the container route. Callers continue without waiting for
        // a result.
        ContainerActivity_.intent(this).url("ylmg://user_login").start();
    }

    private Bundle bundle;

    /**
     * Reads "id" from param's JSON (empty if param is not JSON) and posts uid, subject=id and type
     * "2" to url_share. In mhandler2, case 1 parses a ShareBean and fetches its cover, then case 2
     * opens the share panel.
     */
    private void sendShare() {
        String id = "";
        try {
            JSONObject jsonObject = new JSONObject(param);
            id = jsonObject.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        share_list = new ArrayList<NameValuePair>();
        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        subject = new BasicNameValuePair("subject", id);
        type = new BasicNameValuePair("type", "2");
        share_list.add(uid);
        share_list.add(subject);
        share_list.add(type);
        ThreadHelper threadHelper = new ThreadHelper();
        threadHelper.interactive(this, url_share, share_list, mhandler2, true, 1);

    }

    private AlertDialog mAlertDialog;

    /**
     * Registers a receiver only for the share-success action, which always calls integral. It
     * assigns the same broadcastReceiver field that onDestroy unregisters.
     */
    private void iniBbroad() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("moon.share.sucess")) {
                    //分享成功积分回调
                    integral();
                }
            }
        };
        // 注册自定义动态广播消息。
        IntentFilter filter = new IntentFilter();
        filter.addAction("moon.share.sucess");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    private void integral() {
        // Posts uid and ticket to url_jfsharezt. The JIFEN case in mhandler2 shows the awarded
        // points or the server's message.
        list_jfsharezt = new ArrayList<NameValuePair>();
        uid_order = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket_order = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
        list_jfsharezt.add(uid_order);
        list_jfsharezt.add(ticket_order);
        ThreadHelper mthreadHelper = new ThreadHelper();
        //话题详情分享
        mthreadHelper.interactive(this, url_jfsharezt, list_jfsharezt,
                mhandler2, false, JIFEN);
    }

    private List<NameValuePair> list_share;
    private NameValuePair uid;
    private NameValuePair subject;
    private NameValuePair type;
    /**
     * Share-link endpoint used by sendShare.
     */
    private String url_share = GlobelVariable.App_url + "g_token_url";

    //分享
    private String url_jfsharezt = GlobelVariable.App_url + "jfsharezt";
    /**
     * Same value as PAY_ORDER_ALIPAY, but integral sends it to mhandler2 while order requests go
     * to the handler field, so the two never meet.
     */
    private final int JIFEN = 3;
    private List<NameValuePair> list_jfsharezt;
    /**
     * Set once mhandler2 has opened the share panel. From then on a share-success broadcast
     * without a usable codeId requests points.
     */
    boolean isShareJF = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    //提交订单
    public void Startpayment(String paramInput) {

        Gson gson = new Gson();
        orderInfo mOrderInfo = gson.fromJson(paramInput, orderInfo.class);
        if (mOrderInfo != null) {
            if (js_dialog != null && js_dialog.isShowing())
                js_dialog.dismiss();
            String action = mOrderInfo.action;
            // action and payment must be present, because equals is called on them. The action
            // "cartcreateOrder" is sent to the "cartNewOrder" endpoint.
            if (action.equals("cartcreateOrder"))
                action = "cartNewOrder";
            String direct = mOrderInfo.direct;
            String uid = mOrderInfo.uid;
            String ticket = mOrderInfo.ticket;
            String g_id = mOrderInfo.g_id;
            String goods_id = mOrderInfo.goods_id;
            String mid = mOrderInfo.mid;
            String active_id = mOrderInfo.active_id;
            String payment = mOrderInfo.payment;
            String sid = mOrderInfo.sid;
            String user_remark = mOrderInfo.user_remark;
            String is_far = mOrderInfo.is_far;
            String money = mOrderInfo.money;
            String spec_id = mOrderInfo.spec_id;
            String spec_des = mOrderInfo.spec_des;
            String goods_name = mOrderInfo.goods_name;
            String quantity = mOrderInfo.quantity;
            String pt_num = mOrderInfo.pt_num;
            String pt_tid = mOrderInfo.pt_tid;
            String goodsdata = mOrderInfo.goodsdata;
            String pt_coupon = mOrderInfo.pt_coupon;
            String coupon_id = mOrderInfo.coupon_id;
            String isShake = mOrderInfo.isShake;
            String vendor_id = mOrderInfo.vendor_id;
            String validate = mOrderInfo.validate;
            String shakeGoodsType = mOrderInfo.shakeGoodsType;

            // 系统提交订单
            String url_order_create = GlobelVariable.App_url + action;
            list_order_pay = new ArrayList<NameValuePair>();
            list_order_create = new ArrayList<NameValuePair>();
            final JSONObject json = new JSONObject();

            if (PublicJsActivity.this != null) {
                // Kept in fields so NetworkConnection can send the same uid and ticket in the
                // balance payment step.
                uid_order = new BasicNameValuePair("uid", uid);
                ticket_order = new BasicNameValuePair("ticket", ticket);
                try {
                    json.put("direct", direct);
                    json.put("uid", uid);
                    json.put("ticket", ticket);
                    json.put("g_id", g_id);
                    json.put("payment", payment);
                    json.put("goods_id", goods_id);
                    json.put("sid", sid);
                    json.put("user_remark", user_remark);
                    json.put("is_far", is_far);
                    json.put("goods_name", goods_name);
                    json.put("spec_id", spec_id);
                    json.put("spec_des", spec_des);
                    json.put("money", money);
                    json.put("quantity", quantity);
                    json.put("isAndroid", "1");
                    json.put("mid", mid);
                    json.put("active_id", active_id);
                    json.put("pt_num", pt_num);
                    json.put("pt_tid", pt_tid);
                    json.put("goodsdata", goodsdata);
                    json.put("pt_coupon", pt_coupon);
                    json.put("coupon_id", coupon_id);
                    json.put("isShake", isShake);//1：摇一摇
                    json.put("shakeGoodsType", shakeGoodsType);
                    json.put("vendor_id", vendor_id);
                    json.put("validate", validate);
                    // Only this "data" pair goes into list_order_create. For example, input
                    // {"action":"a"} is sent as data=<Base64 of that text>.
                    list_order_create.add(new BasicNameValuePair("data", Base64Encryption.encode(paramInput)));

                    // Mapping: "ping_wx" gives PAY_ORDER_WX, "alipay" gives PAY_ORDER_ALIPAY,
                    // "jdpay_wap" gives PAY_ORDER_JD and "0gow" gives PAY_ORDER_0GOW.
                    if (payment.equals("ping_wx")) {

                        // 创建微信支付订单
                        interactive(url_order_create, list_order_create,
                                PAY_ORDER_WX);
                    } else if (payment.equals("alipay")) {

                        // 创建支付宝订单
                        interactive(url_order_create, list_order_create,
                                PAY_ORDER_ALIPAY);
                    } else if (payment.equals("jdpay_wap")) {

                        interactive(url_order_create, list_order_create,
                                PAY_ORDER_JD);
                    } else if (payment.equals("0gow")) {

                        interactive(url_order_create, list_order_create,
                                PAY_ORDER_0GOW);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                OgowUtils.toastShort("请打开网络连接");
            }

        }

    }

    public static String type_pingtuan = "";//当拼团参数时返回的拼团符号
    /**
     * Second step of a balance payment, reached when the order reply code is 22222 and the user's
     * is_pwd is "1". It adds uid, ticket, mm, an empty paypwd, order_no and type_pingtuan to
     * list_order_pay, and the reply comes back under arg1 22222.
     */
    private void NetworkConnection() {
        mm_order = new BasicNameValuePair("mm", "22222");
        pay_pwd_order = new BasicNameValuePair("paypwd", "");
        order_id = new BasicNameValuePair("order_id", order_no);
        list_order_pay.add(uid_order);
        list_order_pay.add(ticket_order);
        list_order_pay.add(mm_order);
        list_order_pay.add(pay_pwd_order);
        list_order_pay.add(order_id);
        list_order_pay.add(new BasicNameValuePair("type", type_pingtuan));
        interactive(check_url_pay, list_order_pay, 22222);

    }

    /**
     * Reuses or creates js_dialog and shows it as a loading dialog. It then runs LandServer.doPost
     * on a new thread and hands the raw reply string to the handler field, with the request code
     * in arg1.
     */
    private void interactive(final String url_order_create, final List<NameValuePair> list_order_create, final int create_order) {
        if (js_dialog == null)
            js_dialog = new Dialog(PublicJsActivity.this, R.style.dialog);
        else if (js_dialog != null && js_dialog.isShowing()) js_dialog.dismiss();
        JudgeHelper mjudgeHelper = new JudgeHelper();
        mjudgeHelper.networkloading(PublicJsActivity.this, js_dialog, true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                LandServer mLandServer = new LandServer();
                String result = mLandServer.doPost(url_order_create, list_order_create, PublicJsActivity.this);
                if (js_dialog != null && js_dialog.isShowing()) js_dialog.dismiss();
                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = create_order;
                // handler belongs to the thread that created this activity, so the reply is
                // processed on the main thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * A raw reply of "1" shows the not_net_order toast. Any other reply is parsed as JSON, and its
     * "code", stored in state, decides success per request code.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            System.out.println("str:///" + str);

            if (str.equals("1")) {
                OgowUtils.toastShort(R.string.not_net_order);
            } else
                try {
                    JSONObject mJsonObject = new JSONObject(str);
                    getMessage = mJsonObject.optString("msg");
                    state = mJsonObject.optString("code");
                    if (state != null && js_dialog != null
                            && js_dialog.isShowing()) {
                        js_dialog.dismiss();
                    }
                    // 系统创建订单
                    if (msg.arg1 == PAY_ORDER_WX) {
                        String orderSn = mJsonObject.optString("order_sn");
                        String orderMoney = mJsonObject.optString("order_money");
                        if (state.equals("1")) {
                            ContainerActivity_.intent(PublicJsActivity.this).url("ylmg://pay_order?order_sn="
                                    + orderSn + "&pay_amount=" + orderMoney
                                    + "&type=" + "type_pay_normal").start();
                            finish();
                        } else {
                            if (TextUtils.isEmpty(getMessage))
                                OgowUtils.toastLong("创建订单失败");
                            else OgowUtils.toastLong(getMessage);
                        }
                    } else if (msg.arg1 == PAY_ORDER_ALIPAY) {
                        // On code "1", reads order_no from the charge JSON and stores the
                        // group-buy type and URLs in statics. It then starts PaymentActivity with
                        // request code 2, and onActivityResult handles the outcome.
                        if (state.equals("1")) {

                            charge = mJsonObject.getString("charge");
                            JSONObject mJsonObject2 = new JSONObject(charge);
                            order_no = mJsonObject2.getString("order_no");
                            try {
                                type_pingtuan = mJsonObject.optString("type");
                                url_pingtuan_sucess = mJsonObject.optString("url");
                                url_pingtuan_fail = mJsonObject.optString("failurl");
                            } catch (Exception e) {
                            }
                            Intent mIntent_pay = new Intent(
                                    PublicJsActivity.this,
                                    PaymentActivity.class);
                            mIntent_pay.putExtra(
                                    "com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            PublicJsActivity.this.startActivityForResult(
                                    mIntent_pay, 2);
                        } else {
                            if (TextUtils.isEmpty(getMessage))
                                OgowUtils.toastLong("创建订单失败");
                            else
                                OgowUtils.toastLong(getMessage);
                        }
                    } else if (msg.arg1 == PAY_ORDER_JD) {
                        // Success here is code "33333". The JD screen opens with the reply's
                        // "url", and this screen stays open.
                        if (state.equals("33333")) {

                            Intent mIntent_pay = new Intent(PublicJsActivity.this, JdPayActivity.class);
                            String url_Jd = mJsonObject.getString("url");
                            mIntent_pay.putExtra("url", url_Jd);
                            PublicJsActivity.this.startActivity(mIntent_pay);
                        } else {
                            if (TextUtils.isEmpty(getMessage))
                                OgowUtils.toastLong("创建订单失败");
                            else
                                OgowUtils.toastLong(getMessage);
                        }
                    } else if (msg.arg1 == PAY_ORDER_0GOW) {

                        // Codes 11111 and 22222 both create the order. With is_pwd "1", 22222 pays
                        // at once through NetworkConnection, while 11111 asks for the password in
                        // SurePayPasswordActivity and closes this screen. With is_pwd "0", a
                        // dialog offers to set a password. Any other is_pwd does nothing.
                        if (state.equals("11111") || state.equals("22222")) {
                            // 无密码接口去付钱
                            String is_pwd = PersonInfoHelper.getIs_pwd();
                            if (is_pwd.toString().equals("1")) {
                                order_no = mJsonObject.getString("order_id");
                                try {
                                    type_pingtuan = mJsonObject.optString("type");
                                    url_pingtuan_sucess = mJsonObject.optString("url");
                                    url_pingtuan_fail = mJsonObject.optString("failurl");
                                } catch (Exception e) {
                                }
                                if (state.equals("22222")) {
                                    NetworkConnection();
                                } else {
                                    Intent intent1 = new Intent(PublicJsActivity.this, SurePayPasswordActivity.class);
                                    intent1.putExtra("Activity", "SubmitOrderActivity");
                                    // result is the field last set by onActivityResult, not this
                                    // reply.
                                    intent1.putExtra("result", result);
                                    intent1.putExtra("orderNo", order_no);
                                    intent1.putExtra("url_pingtuan_sucess", url_pingtuan_sucess);
                                    intent1.putExtra("url_pingtuan_fail", url_pingtuan_fail);
                                    intent1.putExtra("type_pingtuan", type_pingtuan);
                                    startActivity(intent1);
                                    finish();
                                }

                            } else if (is_pwd.toString().equals("0")) {
                                // The dialog is sized to two thirds of the screen width and one
                                // sixth of its height. For example, 1080x1920 gives 720x320.
                                mAlertDialog = new AlertDialog.Builder(PublicJsActivity.this).create();
                                mAlertDialog.show();
                                mAlertDialog.getWindow().setContentView(
                                        R.layout.dialog_logout);
                                mAlertDialog.getWindow()
                                        .setLayout(
                                                ScreenUtil
                                                        .getScreenWidth(PublicJsActivity.this) * 2 / 3,
                                                ScreenUtil
                                                        .getScreenHeight(PublicJsActivity.this) / 6);
                                tv_logouttitle = (TextView) mAlertDialog
                                        .findViewById(R.id.tv_logouttitle);
                                bt_cancel = (Button) mAlertDialog
                                        .findViewById(R.id.bt_cancel);
                                bt_ensure = (Button) mAlertDialog
                                        .findViewById(R.id.bt_ensure);
                                tv_logouttitle.setText("您还没有设置支付密码");
                                bt_cancel.setText("不设置");
                                bt_ensure.setText("去设置");

                                bt_ensure = (Button) mAlertDialog.getWindow()
                                        .findViewById(R.id.bt_ensure);
                                bt_cancel = (Button) mAlertDialog.getWindow()
                                        .findViewById(R.id.bt_cancel);
                                bt_ensure
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                Intent intent1 = new Intent(
                                                        PublicJsActivity.this,
                                                        PayManagerActivity.class);
                                                intent1.putExtra("Activity",
                                                        "PublicJsActivity");
                                                startActivity(intent1);
                                                mAlertDialog.dismiss();
                                            }
                                        });
                                bt_cancel
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                mAlertDialog.dismiss();
                                            }
                                        });
                            }
                        } else {
                            if (TextUtils.isEmpty(getMessage))
                                OgowUtils.toastLong("创建订单失败");
                            else
                                OgowUtils.toastLong(getMessage);
                        }
                    } else if (msg.arg1 == 22222) {
                        // Reply to NetworkConnection. On code "1", a "pintuan" order jumps to the
                        // success URL and any other order opens PayResultActivity. Both then show
                        // the toast, play the sound and close.
                        if (state.equals("1")) {//余额支付

                            if (!TextUtils.isEmpty(type_pingtuan) && type_pingtuan.equals("pintuan"))
                                jumpUrl(url_pingtuan_sucess);
                            else {
                                Intent intent1 = new Intent(PublicJsActivity.this, PayResultActivity.class);
                                intent1.putExtra("Activity", "SubmitOrderActivity_ogow");
                                intent1.putExtra("result", "success");
                                intent1.putExtra("orderNo", order_no);
                                startActivity(intent1);
                            }
                            OgowUtils.toastShort("下单成功，等待收货哦");
                            if (soundPool != null)
                                soundPool.play(paySuccessSoundId, 1, 1, 1, 0, 1f);
                            finish();
                        } else {
                            if (TextUtils.isEmpty(getMessage))
                                OgowUtils.toastShort("创建订单失败");
                            else
                                OgowUtils.toastShort(getMessage);
                        }

                    }

                } catch (Exception e) {
                    // Any parse error or missing key in the branches above ends here with the
                    // service_err toast.
                    getMessage = "网络出错啦!";
                    OgowUtils.toastShort(R.string.service_err);
                }
        }
    };
    private TextView tv_logouttitle;
    private Button bt_cancel;
    private Button bt_ensure;

    /**
     * Gson target for Startpayment. Fields are matched to JSON keys by name, and absent keys stay
     * null.
     */
    class orderInfo {

        public String action;
        public String direct;
        public String uid;
        public String ticket;
        public String g_id;
        public String goods_id;
        public String mid;
        public String active_id;
        public String payment;
        public String sid;
        public String user_remark;
        public String is_far;
        public String goods_name;
        public String spec_id;
        public String spec_des;
        public String money;
        public String quantity;
        public String pt_num;
        public String pt_tid;
        public String pt_coupon;
        public String coupon_id;
        public String isShake;
        public String vendor_id;
        public String goodsdata;
        public String validate;
        public String shakeGoodsType;
    }

    /**
     * Downloads the share image off the main thread and posts it as what 99. Message 99 replaces a
     * null bitmap with the app logo.
     */
    private void interactive2(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                LandServer mLandServer = new LandServer();
                Bitmap result = mLandServer.post4Bitmap(url);
                Message msg = new Message();
                msg.obj = result;
                msg.what = 99;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Gson target for the saveImage and share payloads: an image URL and the code stored in
     * codeId.
     */
    class moonCake {
        public String img;
        public String code;
    }

    /**
     * Downloads the cover on a new thread and posts it to mhandler2 with arg1 2, which opens the
     * share panel.
     */
    private void interactive3(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                LandServer mLandServer = new LandServer();
                Bitmap result = mLandServer.post4Bitmap(url);
                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = 2;
                mhandler2.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Serialized as the reply to the page's "userInfo" event.
     */
    class userinfo {
        public String uid;
        public String ticket;
    }

    /**
     * Address payload returned to the page as the "address" event. With Gson's default of leaving
     * out nulls, an empty instance is sent as {}.
     */
    class addInfo {

        public String name;
        public String tel;
        public String province;
        public String city;
        public String area;
        public String address;
        public String sid;
        public String is_far;
    }


    /**
     * Ping++ pay_result from request 2, one of success, fail, cancel or invalid according to the
     * comment below.
     */
    private String result;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == 1) {
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String type = data.getStringExtra("type");
                String address2 = data.getStringExtra("address2");
                String addressProvince = data.getStringExtra("addressProvince");
                String addressCity = data.getStringExtra("addressCity");
                String addressArea = data.getStringExtra("addressArea");
                String addressCustom = data.getStringExtra("addressCustom");
                String code = data.getStringExtra("code");
                String is_far = data.getStringExtra("is_far");
                String s_id = data.getStringExtra("s_id");

                addInfo maddInfo = new addInfo();
                maddInfo.name = name;
                maddInfo.tel = phone;
                maddInfo.province = addressProvince;
                maddInfo.city = addressCity;
                maddInfo.area = addressArea;
                maddInfo.address = addressCustom;
                maddInfo.sid = s_id;
                maddInfo.is_far = is_far;

                userInfo("address", (new Gson().toJson(maddInfo)));
            }
            if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    String errorMsg = data.getExtras().getString("error_msg");// 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg");
                    // Extras are read through getExtras(), so a data intent without extras fails
                    // here.
                    result = data.getExtras().getString("pay_result");
                    //success false cancel invalid
                    if (!TextUtils.isEmpty(type_pingtuan) && type_pingtuan
                            .equals("pintuan")) {
                        if (!TextUtils.isEmpty(result) && result
                                .equals("success")) jumpUrl(url_pingtuan_sucess);
                        else jumpUrl(url_pingtuan_fail);
                    } else {
                        Intent intent_order_result = new Intent(
                                PublicJsActivity.this, PayResultActivity.class);
                        intent_order_result.putExtra("Activity",
                                "SubmitOrderActivity");
                        intent_order_result.putExtra("result", result);
                        intent_order_result.putExtra("orderNo", order_no);
                        startActivity(intent_order_result);
                    }

                    if (result.equals("success")) {
                        OgowUtils.toastLong("下单成功，等待收货哦");
                        if (soundPool != null)
                            soundPool.play(paySuccessSoundId, 1, 1, 0, 0, 1f);
                    }
                }
            }

        } else if (!TextUtils.isEmpty(loc_adr_id)) {
            // The first query only checks that the sid exists. The second loads that row.
            if (new Select().from(AddressListItemBean_.class).where("sid=?", loc_adr_id).exists()) {
                addressListItemBean = (AddressListItemBean_) new Select()
                        .from(AddressListItemBean_.class).where("sid=?", loc_adr_id).executeSingle();
                addInfo maddInfo = new addInfo();
                maddInfo.name = addressListItemBean.getName();
                maddInfo.tel = addressListItemBean.getTel();
                maddInfo.province = addressListItemBean.getProvince();
                maddInfo.city = addressListItemBean.getCity();
                maddInfo.area = addressListItemBean.getArea();
                maddInfo.address = addressListItemBean.getAddress();
                maddInfo.sid = addressListItemBean.getSid();
                maddInfo.is_far = addressListItemBean.getIs_far();

                userInfo("address", (new Gson().toJson(maddInfo)));
            } else {//无默认地址
                addInfo maddInfo = new addInfo();
                userInfo("address", (new Gson().toJson(maddInfo)));
            }
        }
    }

    AddressListItemBean_ addressListItemBean;

    /**
     * Calls the page's callBackEvent, with both arguments passed through JSONObject.quote so
     * quotes and backslashes stay inside JS string literals. For example, ("address", {"a":1})
     * becomes callBackEvent("address","{\"a\":1}"). Nothing is sent when either argument is empty
     * or the WebView is gone.
     */
    private void userInfo(String eventId, String json) {
        if (!StringUtils.isEmpty(eventId) && !StringUtils.isEmpty(json) && mWebView != null)
            mWebView.loadUrl("javascript: callBackEvent("
                    + JSONObject.quote(eventId) + "," + JSONObject.quote(json) + ")");
    }

    /**
     * Passes a JSON string to the page's sendToJs. Message 100 uses it.
     */
    private void sendToJs(String json) {
        if (!StringUtils.isEmpty(json) && mWebView != null)
            mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(json) + ")");
    }

    /**
     * Passes a JSON string to the page's getPage. Message 101 uses it.
     */
    private void sendToJs2(String json) {
        if (!StringUtils.isEmpty(json) && mWebView != null)
            mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(json) + ")");
    }

    /**
     * Draws the whole page content, not only the visible part, into an ARGB_8888 bitmap at 4 bytes
     * per pixel. For example, a 1080x5000 page takes about 21.6 MB.
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),
                snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * Returns the WebView's drawing cache, which initView enables.
     */
    private Bitmap captureWebViewVisibleSize(WebView webView) {
        return webView.getDrawingCache();
    }

    private void sendToShare() {
        mWebView.loadUrl("javascript:sendShareData()");
    }

    private ShareBean shareBean;
    /**
     * Dispatches on arg1. 1 is the share-link reply, 2 follows the cover download, and JIFEN is
     * the points reply.
     */
    Handler mhandler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    String tag = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        shareBean = gson.fromJson(tag, ShareBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Only a bean with code 1 and data starts the cover download. Case 2 reads
                    // shareBean again and relies on this check having passed.
                    if (shareBean != null && shareBean.getCode() == 1 && shareBean.getData() != null)
                        interactive3(shareBean.getData().getSubject_info().getCover());

                    break;
                case 2:
                    // The downloaded bitmap in msg.obj is not read. The share image is built from
                    // the cover URL.
                    UMImage image = new UMImage(PublicJsActivity.this, shareBean.getData().getSubject_info().getCover());
                    UMWeb umWeb = new UMWeb(shareBean.getData().getUrl(), shareBean.getData().getSubject_info().getTitle(), shareBean.getData().getSubject_info().getTitle(), image);
                    ShareAction sha = new ShareAction(PublicJsActivity.this);
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(umWeb);
                    // The panel offers WEIXIN, WEIXIN_CIRCLE and QQ, and opens only while the
                    // activity is still alive.
                    if (!isFinishing()) sha.open();
                    isShareJF = true;
                    break;
                case JIFEN:
                    String strs = (String) msg.obj;
                    JSONObject jsonObject = null;
                    String code = "";
                    String msg_tip = "";
                    try {
                        jsonObject = new JSONObject(strs);
                        code = jsonObject.optString("code");
                        msg_tip = jsonObject.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On code "1", shows the "分享成功" dialog with the score text. Otherwise the
                    // server's msg is shown, which is empty if the reply was not JSON.
                    if (code.equals("1")) {
                        String score = jsonObject.optString("score");
                        if (!isFinishing())
                            JudgeHelper.getInstance().integral(PublicJsActivity.this, mAlertDialog, "分享成功", jsonObject.optString("score") + "积分奉上");
                    } else OgowUtils.toastShort(msg_tip);
                    break;
                default:
                    break;
            }


        }

    };

    /**
     * Static, set from order replies and read in onActivityResult and the 22222 branch.
     */
    public static String url_pingtuan_sucess;
    public static String url_pingtuan_fail;

    /**
     * Opens NewGoodsActivity with the given URL and ignores an empty one. Build.VERSION.SDK is
     * parsed as an int, and above 5 the slide-in animation is applied.
     */
    public void jumpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(mContext, NewGoodsActivity.class);
            int version = Integer.valueOf(Build.VERSION.SDK); // 得到版本号
            startActivity(intent);
            if (version > 5)
                mContext.overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
        }
    }


    /**
     * Overrides dispatchMessage instead of handleMessage. super.dispatchMessage runs first, then
     * the switch on what handles the message, and unmatched codes are ignored.
     */
    private Handler mHandler = new Handler() {

        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case 44:
                    try {
                        JSONObject mJsonObject = new JSONObject(param);
                        Map<String, String> map = new HashMap<String, String>();
                        Map<String, String> keyandvalueMap = JSONUtils
                                .parseKeyAndValueToMap(mJsonObject);
                        int n = 0;
                        for (Map.Entry<String, String> entry : keyandvalueMap
                                .entrySet()) {
                            entry.getKey();
                            entry.getValue();
                            n++;
                            if (n == 1) {
                                url_page = "?" + entry.getKey().toString()
                                        + "=" + entry.getValue();
                            } else {
                                url_page = url_page + "&"
                                        + entry.getKey().toString() + "="
                                        + entry.getValue();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String filename = url.split("\\?")[0];
                    if (!(new File(GlobelVariable.WEB_BASE_PATH + "/" + filename).exists()))
                    {
                        try {
                            if ((new File(GlobelVariable.WEB_BASE_UPDATEPATH
                                    + "/" + filename))
                                    .exists()) {
                                String urladd = "file:///"
                                        + GlobelVariable.WEB_BASE_UPDATEPATH
                                        + "/" + filename + url_page;
                                mWebView.loadUrl(urladd);
                            } else {
                                String urladd = "file:///android_asset/web/"
                                        + filename + url_page;
                                mWebView.loadUrl(urladd);
                            }

                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            String urladd = "file:///"
                                    + GlobelVariable.WEB_BASE_PATH
                                    + "/" + filename + url_page;
                            mWebView.loadUrl(urladd);
                        } catch (Exception e) {
                        }
                    }
                    break;

                // Dismisses the loading dialog without clearing the field.
                case 56:
                    if (alertDialog != null
                            && !isFinishing())
                        alertDialog.dismiss();
                    break;
                // Sub-dispatch on the bundle's "id" value, for requests to open other screens.
                case 57:
                    Bundle b = msg.getData();
                    switch (b.getInt("id")) {
                        // The bundle's "detail" is used as the URL for NewGoodsActivity, with the
                        // same animation rule as jumpUrl.
                        case 4:
                            String detail = b.getString("detail"); // 标题名
                            Intent intent = new Intent();
                            intent.putExtra("url", detail);
                            intent.setClass(mActivity, NewGoodsActivity.class);
                            int version = Integer.valueOf(Build.VERSION.SDK); // 得到版本号
                            startActivity(intent);
                            if (version > 5) {
                                mActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            }
                            break;
                        // CLEAR_TOP reuses an existing ShowImageActiviy in the task, finishing any
                        // activities above it.
                        case 5:
                            Intent intent_showimg = new Intent(mContext, ShowImageActiviy.class);
                            intent_showimg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent_showimg.putExtra("param", b.getString("param"));
                            startActivity(intent_showimg);
                            break;
                        // Parses the share parameters. A usable result starts interactive2, and
                        // message 99 later reads mparamBean.
                        case 8:
                            // 分享给好友
                            Gson mGson = new Gson();
                            try {
                                mparamBean = mGson.fromJson(b.getString("param"), paramBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                mparamBean = null;
                            }
                            if (mparamBean != null)
                                interactive2(mparamBean.getKShareParamImagesKey());
                            break;
                        case 20:
                            Intent intent1 = new Intent();
                            intent1.setClass(PublicJsActivity.this, BroadcastPrepareActivity.class);
                            startActivity(intent1);
                            break;
                        // Joins the chat room named "chatroom" plus live_id, so live_id "12" gives
                        // "chatroom12", but only when StartRong is available and the network is
                        // up. A bad payload is ignored.
                        case 21:
                            String param = b.getString("param", "");
                            try {
                                JSONObject mJsonObject = new JSONObject(param);
                                String live_id = mJsonObject.getString("live_id");
                                if (StartRong.getInstance() != null) {
                                    if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                                        StartRong.getInstance().startConversationWithValue(PublicJsActivity.this, Conversation.ConversationType.CHATROOM, "chatroom" + live_id, "聊天室", "innerlivejoin", "", live_id);
                                    } else {
                                        OgowUtils.toastShort("当前无网络连接");
                                    }
                                }
                            } catch (Exception e) {

                            }
                            break;
                        // An empty payload or empty "id" opens nothing. Otherwise the id is passed
                        // as order_sn to the order detail screen.
                        case 22:
                            String param1 = b.getString("param", "");
                            if (TextUtils.isEmpty(param1)) {
                                break;
                            }
                            try {
                                JSONObject mJsonObject = new JSONObject(param1);
                                String id = mJsonObject.getString("id");
                                if (!TextUtils.isEmpty(id)) {
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(PublicJsActivity.this, WaittingOrderDetailActivity.class);
                                    mIntent.putExtra("order_sn", id);
                                    PublicJsActivity.this.startActivity(mIntent);
                                }
                            } catch (Exception e) {

                            }
                            break;
                        // The service address is Uri.encode'd so its own query characters stay
                        // inside urlParam.
                        case -4:
                            ContainerActivity_.intent(PublicJsActivity.this).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                            break;
                        // goods_id must be an int in the payload. "%26goods_id=" is written
                        // already encoded, so it stays part of the urlParam value instead of
                        // becoming a separate parameter of the hybrid route.
                        case -2:
                            String detail2 = b.getString("param");
                            try {
                                JSONObject jsonObject = new JSONObject(detail2);
                                int good_id = jsonObject.getInt("goods_id");

                                Routers.open(mContext, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="+Uri.encode("http://www.shop-host.example/appactivitynew/goodsDetail?id=" + good_id) + "%26goods_id=" + good_id));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Opens another instance of this screen with the same bundle, which
                        // initData reads as the "b" form.
                        case -1:
                            Intent i = new Intent(mContext, PublicJsActivity.class);
                            i.putExtra("b", b);
                            startActivity(i);
                            break;
                    }
                    break;

                // The fallback logo keeps the share usable when the download returned null.
                // mparamBean is non-null here because interactive2 is only started after a
                // successful parse.
                case 99:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap == null) bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.i_logo);
                    UMImage image = new UMImage(PublicJsActivity.this, bitmap);
                    UMWeb umWeb = new UMWeb(mparamBean.getKShareParamURLKey(), mparamBean.getKShareParamTitleKey(), mparamBean.getKShareParamTitleKey(), image);
                    ShareAction sha = new ShareAction(PublicJsActivity.this);
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(umWeb);
                    sha.open();
                    break;
                // alertDialog is set to null, so later dismiss calls skip it. A payload goes to
                // the page. Without one, arg1 10001 leads to message 102 (no_net toast) and 10000
                // to message 103 (service_err toast).
                case 100:
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    if (msg.obj != null) {
                        String jsonstr = msg.obj.toString();
                        sendToJs(jsonstr);
                    } else if (msg.arg1 == 10001) {
                        mHandler.sendEmptyMessage(102);
                    } else if (msg.arg1 == 10000) {
                        mHandler.sendEmptyMessage(103);
                    }
                    break;
                // Dismisses loading, then sends the app version to the page.
                case 105:
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    setAppName();
                    break;
                // The page sends {"eventName":..,"params":..}, and both keys must exist. Any
                // exception inside the event branches is swallowed.
                case 106:
                    String moon = msg.obj.toString();
                    try {
                        JSONObject mJsonObjectMoon = new JSONObject(moon);
                        String eventName = mJsonObjectMoon.getString("eventName");
                        String params = mJsonObjectMoon.getString("params");
                        Log.i("paramse", params.toString());

                        // Replies through callBackEvent("userInfo", {"uid":..,"ticket":..}).
                        if (eventName.equals("userInfo")) {//获取用户id
                            String uid = PersonInfoHelper.getId();
                            String ticket = PersonInfoHelper.getTicket();
                            userinfo muserinfo = new userinfo();
                            muserinfo.uid = uid;
                            muserinfo.ticket = ticket;
                            userInfo(eventName, (new Gson().toJson(muserinfo)));
                        } else if (eventName.equals("addShoppingCartView")) {
                            RelativeLayout rlayoutCarNum = (RelativeLayout) findViewById(R.id.rlayoutCarNum);
                            rlayoutCarNum.setVisibility(View.VISIBLE);
                            rlayoutCarNum.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    JumpUtils.jumpHomeCare(PublicJsActivity.this);
                                }
                            });
                            TextView btnCar = (TextView) findViewById(R.id.btnCar);
                            CarNum mCarNum = new CarNum(PublicJsActivity.this,btnCar);

                        } else if (eventName.equals("pop")) {
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        } else if (eventName.equals("reload")) {//刷新
                            if (mWebView != null) {
                                mWebView.reload();
                            }
                        } else if (eventName.equals("address")) {//收货地址
                            loc_adr_id = params;//获取改地址状态
                            ContainerActivity_.intent(mActivity).url("ylmg://address_query?type=tag_address_normal&adr_id=" + params).startForResult(1);
                        } else if (eventName.equals("showMsg")) {
                            if (!TextUtils.isEmpty(params)) OgowUtils.toastShort(params);
                        } else if (eventName.equals("createOrder")) {
                            if (!TextUtils.isEmpty(params)) Startpayment(params);
                        } else if (eventName.equals("addIdentify")) {
                            js_dialog = new Dialog(PublicJsActivity.this, R.style.dialog);
                            JudgeHelper judgeHelper = new JudgeHelper();
                            judgeHelper.networkloading(PublicJsActivity.this, js_dialog, true);
                        } else if (eventName.equals("saveImage")) {
                            if (!TextUtils.isEmpty(params)) {
                                Gson gson = new Gson();
                                moonCake mmoonCake = null;
                                try {
                                    mmoonCake = gson.fromJson(params, moonCake.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (mmoonCake != null) {
                                    codeId = mmoonCake.code;
                                    saveBitmap(mmoonCake.img);
                                }
                            }
                        } else if (eventName.equals("share")) {
                            if (!TextUtils.isEmpty(params)) {
                                Gson gson = new Gson();
                                moonCake mmoonCake = null;
                                try {
                                    mmoonCake = gson.fromJson(params, moonCake.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (mmoonCake != null && !TextUtils.isEmpty(params)) {
                                    Gson mgson = new Gson();
                                    moonCake mmmoonCake = null;
                                    try {
                                        mmmoonCake = mgson.fromJson(params, moonCake.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    if (mmmoonCake != null) {
                                        codeId = mmmoonCake.code;
                                        String imhUrl = mmmoonCake.img;
                                        showShare(imhUrl);
                                    }
                                }
                            }
                        } else if (eventName.equals("addRightButtons")) {
                            JSONArray jsonarray = new JSONArray(params);
                            if (jsonarray != null && jsonarray
                                    .length() > 0) {
                                JSONObject jsonObject2 = new JSONObject(jsonarray.getString(0));
                                String name = jsonObject2.getString("name");
                                final String func = new JSONObject(jsonarray.getString(0)).getString("func");
                                if (!TextUtils.isEmpty(name) && !name.contains(".png")) {
                                    textTake.setVisibility(View.VISIBLE);
                                    textTake.setText(name);
                                } else textTake.setVisibility(View.GONE);
                                final String finalName = name;
                                textTake.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (finalName.equals("提货")) {
                                            // 无访问权限时需要拦截并跳转到登录页；
                                            if (!PersonInfoHelper.getCode().equals("1")) {
                                                showLogin();
                                            } else if (!TextUtils.isEmpty(func)) {
                                                mWebView.loadUrl("javascript:" + func);
                                            }
                                        } else if (!TextUtils.isEmpty(func)) {
                                            mWebView.loadUrl("javascript:" + func);
                                        }
                                    }
                                });
                            }
                        } else if (eventName.equals("checkLogin")) {
                            if (PersonInfoHelper.getCode().equals("1")) {
                                checkLogin(eventName, 1);
                            } else {
                                showLogin();
                            }
                        }
                    } catch (Exception e) {
                    }

                    break;
                // type "1" saves the image and type "2" shares it. Any other type only updates
                // codeId.
                case 108:
                    String moon_str = msg.obj.toString();
                    try {
                        JSONObject mJsonObjectMoon = new JSONObject(moon_str);
                        String type = mJsonObjectMoon.getString("type");
                        codeId = mJsonObjectMoon.getString("codeId");
                        String imgUrl = mJsonObjectMoon.getString("imgUrl");
                        if (type.equals("1")) {
                            saveBitmap(imgUrl);
                        } else if (type.equals("2")) {
                            showShare(imgUrl);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 101:
                    if (msg.obj != null) {
                        String jsonstr = msg.obj.toString();
                        sendToJs2(jsonstr);
                    }
                    break;
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                case 103:
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                case 104:
                    setUid();
                    break;

            }
        }

    };

    /**
     * A missing version is sent as "", so the page always receives a string.
     */
    private void setAppName() {
        String appName = UpdateTools.getAppVersionName(this);
        if (TextUtils.isEmpty(appName)) {
            appName = "";
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:sendVersionToJs(" + JSONObject.quote(appName) + ")");
        }

    }

    /**
     * An empty id is sent as "".
     */
    private void setUid() {
        String uid = PersonInfoHelper.getId();
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:setUid(" + JSONObject.quote(uid) + ")");
        }
    }

    /**
     * Gson target for share parameters. JSON keys must match the field names exactly, for example
     * "kShareParamURLKey".
     */
    class paramBean {
        private String kShareParamImagesKey;
        private String kShareParamTitleKey;
        private String kShareParamTextKey;
        private String kShareParamURLKey;

        public String getKShareParamURLKey() {
            return kShareParamURLKey;
        }

        public void setKShareParamURLKey(String kShareParamURLKey) {
            this.kShareParamURLKey = kShareParamURLKey;
        }

        public String getKShareParamTextKey() {
            return kShareParamTextKey;
        }

        public void setKShareParamTextKey(String kShareParamTextKey) {
            this.kShareParamTextKey = kShareParamTextKey;
        }

        public String getKShareParamImagesKey() {
            return kShareParamImagesKey;
        }

        public void setKShareParamImagesKey(String kShareParamImagesKey) {
            this.kShareParamImagesKey = kShareParamImagesKey;
        }

        public String getKShareParamTitleKey() {
            return kShareParamTitleKey;
        }

        public void setKShareParamTitleKey(String kShareParamTitleKey) {
            this.kShareParamTitleKey = kShareParamTitleKey;
        }
    }

    /**
     * result is wrapped in single quotes, so the page gets a string. For example,
     * callBackEvent("checkLogin",'1').
     */
    private void checkLogin(String eventId, int result) {

        if (!StringUtils.isEmpty(eventId) && mWebView != null)
            mWebView.loadUrl("javascript: callBackEvent("
                    + JSONObject.quote(eventId) + ",'" + result + "')");
    }

    /**
     * From the URI's "type" or the "in_type" extra, -1 when absent. 2 hides the search/share
     * button.
     */
    int in_type;

    private SoundPool soundPool;
    private int paySuccessSoundId;

    /**
     * 微信分享
     */
    public void showShare(final String imhUrl) {
        if (MainUtils.hasWX()) {
            String Img_s = imhUrl;
            if (!TextUtils.isEmpty(Img_s)) {
                if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                    JudgeHelper judgeHelper = new JudgeHelper();
                    alertDialog = new Dialog(PublicJsActivity.this, R.style.dialog);
                    judgeHelper.networkloading(PublicJsActivity.this, alertDialog, true);
                    MyRequest.requestBitmap(PublicJsActivity.this, Img_s, new BitmapCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            if (alertDialog != null
                                    && !isFinishing())
                                alertDialog.dismiss();

                        }

                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            if (bitmap != null) share(bitmap);
                            if (alertDialog != null && !isFinishing())
                                alertDialog.dismiss();
                        }
                    });
                } else {
                    OgowUtils.toastShort("请打开网络连接");
                }
            }
        } else {
            OgowUtils.toastShort("请先安装微信客户端");
        }
    }

    /**
     * Shares the bitmap straight to WEIXIN without a platform panel.
     */
    public void share(Bitmap bitmap) {
        UMImage image = new UMImage(this, bitmap);
        ShareAction sha = new ShareAction(this);
        sha.setPlatform(SHARE_MEDIA.WEIXIN);
        sha.withMedia(image);
        sha.share();
    }

    //保存图片
    public static String takeScreenShot(Bitmap mBitmap) {
        Bitmap b = mBitmap;
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File f = new File(dir.getPath(), new Date().getTime() + ".png");
        if (!dir.exists()) dir.mkdirs();
        try {
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            try {
                b.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f.getPath();
    }

    //保存图片
    public void saveBitmap(final String imhUrl) {
        String Img_s = imhUrl;
        if (!TextUtils.isEmpty(Img_s)) {
            if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                JudgeHelper judgeHelper = new JudgeHelper();
                alertDialog = new Dialog(PublicJsActivity.this, R.style.dialog);
                judgeHelper.networkloading(PublicJsActivity.this, alertDialog, true);
                MyRequest.requestBitmap(PublicJsActivity.this, Img_s, new BitmapCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (alertDialog != null && !isFinishing())
                            alertDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        if (bitmap != null) {
                            String path = takeScreenShot(bitmap);
                            if (!TextUtils.isEmpty(path) && path.contains(".png")) {
                                Uri data = Uri.parse("file://" + path);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                                OgowUtils.toastShort("图片已存入手机相册！");
                            }
                        }
                        if (alertDialog != null && !isFinishing())
                            alertDialog.dismiss();
                    }

                });
            } else
                OgowUtils.toastShort("请打开网络连接");
        }

    }

}
