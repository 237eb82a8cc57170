/*
 * Shows a pre-sale goods detail page in a WebView and links it to native screens. initViews
 * chooses the top bar from initType. initData works out the page url and request pairs from the
 * launching Intent, and initView sets up the WebView and its two JavaScript interfaces. A queued
 * message 44 then writes the login cookie and loads the page. Page messages are handled on
 * mHandler, which opens other screens, creates orders or calls page functions; network replies
 * from background threads go to handler. Both handlers run on the main thread and share the
 * dialogs, json1 and the user data read from PersonInfoHelper.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.ixririx.libs.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.telravik.base.BaseActivity;
import com.telravik.base.utils.DisplayUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.orders.SubmitOrderActivity;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.rpc.OrderCreateYymgModel_;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.CarNum;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.MyWebChromeClient;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.UpdateTools;
import com.telravik.shop.view.FadingScrollWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新预售商品详情
 */
@EActivity(R.layout.public_js_activity)
public class PreSaleDetailJsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DetailJsActivity";

    @ViewById(R.id.bar_top)
    RelativeLayout mLayout;
    @ViewById(R.id.t_service)
    TextView mTextView;
    @ViewById(R.id.btnBack)
    ImageButton mBackButton;
    @ViewById(R.id.share)
    ImageButton mShareButton;
    @ViewById(R.id.btnCar)
    TextView btnCar;
    @ViewById(R.id.imgCar)
    ImageView imgCar;

    @ViewById(R.id.goods_webview)
    FadingScrollWebView mWebView;

    @ViewById(R.id.rlayoutCarNum)
    RelativeLayout rlayoutCarNum;

    /**
     * dialog is the loading dialog for page and order work; alertDialog is the one for share and
     * order-info requests. Messages 100 and 105 dismiss dialog and set it to null, so every later
     * use of it checks for null first.
     */
    Dialog dialog = null;
    Dialog alertDialog = null;
    private BroadcastReceiver broadcastReceiver = null;
    JSONObject json;

    private ShareAction share;

    private AlertDialog mAlertDialog;

    private Button bt_cancel;
    private Button bt_ensure;

    private String goods_id;
    private String g_id;
    private String spec_id;
    private List<NameValuePair> list_order_info;
    private NameValuePair uid_order;
    private NameValuePair g_id_order;
    private NameValuePair goods_id_order;
    private NameValuePair ticket;

    /**
     * Login data sent to syncCookie. Message 44 and onResume rebuild it: it is {} when there is no
     * user id, otherwise it holds id, name (the id with "mg" in front) and nickname.
     */
    private JSONObject json1;
    /**
     * Page address chosen in initData. isSameHost compares link hosts against its host to decide
     * whether a link stays in this WebView.
     */
    private String url = "";
    /**
     * Goods id as text. It stays empty when the Intent has neither a view Uri nor a "b" bundle,
     * and it becomes "0" when the bundle has no int "id".
     */
    private String gid = "";
    private List<NameValuePair> list_share;
    private List<NameValuePair> list_jfsharegoods;
    private NameValuePair id;
    private NameValuePair type;
    private NameValuePair goods_i;
    private NameValuePair goods;

    String tag = "PublicJsActivity";
    String uid;
    private String url_share = GlobelVariable.App_url + "g_token_url";
    private String url_order_info = GlobelVariable.App_url + "orderinfo";
    private String url_jfsharegoods = GlobelVariable.App_url + "jfsharegoods";

    private String num;
    private String getMessage = "";
    private String state = "";

    @StringRes
    String toast_error_create_order;

    @Extra
    String initType;

    Activity mContext;

    private String title = "";
    private String goods_url = "";

    /**
     * Body of the last reply read by handler. While it equals "1", handler skips parsing and sets
     * the network error text instead.
     */
    private String str = "";
    /**
     * Set by handler when getMessage must be shown. The end of handleMessage shows the toast and
     * clears the flag.
     */
    private boolean flag = false;

    /**
     * The activity that ran initViews most recently. onDestroy clears it only when it still points
     * to the closing activity, so a newer page keeps its reference.
     */
    public static PreSaleDetailJsActivity instance = null;

    /**
     * Code passed with handler to ThreadHelper in integral. handler's switch on arg1 has a branch
     * for it.
     */
    private final int JIFEN = 88;

    @ViewById
    RelativeLayout rl_content;

    /**
     * Runs once the views are bound. It picks the bar from initType, reads the launch data,
     * configures the WebView, registers the receiver and queues the first page load.
     */
    @AfterViews
    protected void initViews() {

        // Each page load in this class passes extraHeaders, so this header is added before message
        // 44 triggers the first load.
        extraHeaders.put("DEVICEID", "YLMG_ANDROID");
        mContext = this;
        instance = this;

        // Four cases: an empty initType shows the custom bar; "activity" shows the toolbar with
        // toolBatTitle and a finishing navigation icon; "backView" hides both bars and adds a
        // clear tap area; any other value behaves like the empty case.
        if (TextUtils.isEmpty(initType)) {
            toolbar.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        } else if (initType.equals("activity")) {
            toolbar.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
            toolbar.setTitle(toolBatTitle);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (initType.equals("backView")) {
            toolbar.setVisibility(View.GONE);
            mLayout.setVisibility(View.GONE);
            addBackEmptyView();
        } else {
            toolbar.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }


        // initData must run before message 44 is handled, because that handler loads the url set
        // here.
        this.initData();
        this.initView();
        //注册广播
        iniBbroad();

        // Only queues the load; mHandler runs it after initViews returns, when the WebView
        // settings from initView are already applied.
        mHandler.sendEmptyMessage(44);
    }

    @Extra
    String toolBatTitle;
    @ViewById
    Toolbar toolbar;

    /**
     * Creates the two dialogs and the name/value pairs for later requests, then reads the page url
     * and goods id from the Intent.
     */
    private void initData() {

        alertDialog = new Dialog(this, R.style.dialog);
        dialog = new Dialog(this, R.style.dialog);

        list_share = new ArrayList<NameValuePair>();
        list_jfsharegoods = new ArrayList<NameValuePair>();

        uid_order = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
        type = new BasicNameValuePair("type", "1");

        if (!PersonInfoHelper.getId().equals("")) {
            id = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        } else {
            id = new BasicNameValuePair("uid", "");
        }

        Intent intent = getIntent();
        String action = intent.getAction();

        // A view Intent gives the goods_id query parameter. It is turned into an int by str2int
        // and back to text, and the detail url is built from that value.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                gid = String.valueOf(MsStringUtils.str2int(uri.getQueryParameter("goods_id")));
                url = "http://www.shop.example/appactivitynew/goodsDetail?id=" + gid;
            }
        } else {
            // Without a view action, a "b" bundle supplies url and int id. Without the bundle,
            // only a plain "url" extra is read and gid stays empty.
            Bundle b;
            b = intent.getBundleExtra("b");
            if (b == null) {
                url = intent.getStringExtra("url");
            } else {
                url = b.getString("url");
                gid = String.valueOf(b.getInt("id"));
            }
        }
        // Both pairs capture gid now, so a gid changed later would not reach them.
        goods_i = new BasicNameValuePair("goods_id", gid);
        goods = new BasicNameValuePair("goods", gid);
    }

    /**
     * When the custom bar is in use, refreshes the cart count. It then reloads the current page
     * after rewriting the cookie from the user data as now stored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Skipped only when initType is "activity"; an empty or any other value takes this path.
        if (TextUtils.isEmpty(initType) || (!TextUtils.equals(initType, "activity"))) {
            new CarNum(this, btnCar);
            String curUrl = mWebView.getUrl();
            if (mWebView != null && (!TextUtils.isEmpty(curUrl))) {
                json1 = new JSONObject();

                if (!TextUtils.isEmpty(PersonInfoHelper.getId())) {
                    try {
                        json1.put("id", PersonInfoHelper.getId());
                        json1.put("name", "mg" + PersonInfoHelper.getId());
                        json1.put("nickname", PersonInfoHelper.getNickname());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // syncCookie clears all cookies first, so a user who has logged out gets a cookie
                // built from {}.
                syncCookie(this, curUrl, json1.toString());
                mWebView.reload();
            }
        }
    }

    /**
     * Attaches the click and bar bindings, the URL, key and touch handlers and the WebView
     * settings. It finishes by exposing two JavaScript interfaces that hold mHandler.
     */
    private void initView() {
        mBackButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        rlayoutCarNum.setOnClickListener(this);
        ColorDrawable bgDrawable = new ColorDrawable(getResources().getColor(R.color.bar));
        // The WebView gets the bar and its buttons, and the bar background drawable is set next.
        mWebView.bindingActionBar(mLayout, mBackButton, mShareButton, imgCar);
        mWebView.setActionBarBgDrawable(bgDrawable);
        // 关闭WebView的滚动边缘效果
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Compares the activity's url field with the bridge string; when they differ, the
                // default is used. That default hands the request URL to the String overload
                // below.
                if (TextUtils.equals("wvjbscheme://__BRIDGE_LOADED__", url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            // Links on the page's host reload here with a fresh cookie and the extra headers.
            // Other links open in an outside browser, except the bridge string, which is dropped.
            // Returning true in every case stops the WebView from loading the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e(tag, url);

                if (isSameHost(url)) {

                    // json1 is built by message 44 before the first load, so it is already set
                    // when the page navigates.
                    syncCookie(PreSaleDetailJsActivity.this, url, json1.toString());

                    view.loadUrl(url, extraHeaders);
                } else if (!TextUtils.equals("wvjbscheme://__BRIDGE_LOADED__", url)) {
                    JumpUtils.openInBrowser(PreSaleDetailJsActivity.this, url);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new MyWebChromeClient());

        // Back goes through the page history while the WebView can go back. Returning false after
        // that lets the activity handle back as usual.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // 监控回退建
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mWebView.canGoBack()) {
                    mWebView.goBack();
                    flag = true;
                }

                return flag;
            }
        });
        // Focus is turned off while dragging and turned back on at finger-up, when the keyboard is
        // hidden. Returning false keeps normal WebView scrolling and clicks.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        PreSaleDetailJsActivity.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(false);
                        break;
                }
                return false;
            }
        });

        // Needed by captureWebViewVisibleSize, which reads this cache.
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 防止乱码
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // 缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        /**
         * 根据手机屏幕密度设置对应的显示比例
         * */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The zoom is chosen by densityDpi: 240, 320 (XHIGH) and 213 (TV) use FAR; 160 uses
        // MEDIUM; 120 uses CLOSE. Any other value, such as 480, falls through to MEDIUM.
        int mDensity = metrics.densityDpi;
        Log.d("maomao", "densityDpi = " + mDensity);
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The same bean type is exposed under two names, each built with mHandler, so page calls
        // can come back to mHandler.
        mWebView.addJavascriptInterface(new ActivityJsBean(mContext, mHandler), "jsObj");
        mWebView.addJavascriptInterface(new ActivityJsBean(mContext, mHandler), "androidJsObject");
    }

    /**
     * A field initializer, so it exists before initViews puts the device header into it.
     */
    private Map<String, String> extraHeaders = new HashMap<String, String>();


    /**
     * Handles the custom bar buttons: cart, back and share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayoutCarNum:
                // Stops the floating live player before leaving. With no user id it opens login;
                // otherwise it opens the cart page with a bundle marking the source as PreSale.
                LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
                if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
                    ContainerActivity_.intent(PreSaleDetailJsActivity.this).url("ylmg://user_login").start();
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mContext, CartJsActivity.class);
                    bundle.putString("detail", "购物车");
                    bundle.putString("url", "cart.html");
                    bundle.putString("param", "");
                    bundle.putString("action", "PreSale");
                    intent.putExtra("b", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.share:

                String u_id = PersonInfoHelper.getId();
                NameValuePair uid = new BasicNameValuePair("uid", u_id);

                // Nothing happens for a rapid repeat click within the 3000 window or when no user
                // is logged in. Otherwise the share request is sent, and its reply comes to
                // handler with arg1 1.
                if (ScreenUtil.isFastClick(3000) || u_id.equals("")) {

                } else {
                    // Cleared before filling, so repeated shares never stack old pairs: goods_id,
                    // type 1, then the current uid.
                    list_share.clear();
                    list_share.add(goods_i);
                    list_share.add(type);
                    list_share.add(uid);

                    new JudgeHelper();
                    JudgeHelper.networkloading(PreSaleDetailJsActivity.this, alertDialog, true);
                    interactive(url_share, list_share);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Order model for the instant-buy flow. The "yymg" branch of message 57 replaces it with a
     * filled model before calling putCreateOrderToServer.
     */
    @Model(async = true, orderBy = "create")
    @ServerModel
    OrderCreateYymgModel_ orderCreateYymgModel;

    /**
     * Shows dialog, sends the model through Action.$PutModel, shows a toast on failure, then hides
     * dialog. After that, code 1 opens payment with order_sn and pay_amount, and any other code
     * shows the model's msg.
     */
    void putCreateOrderToServer() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        Action.$PutModel(orderCreateYymgModel);
        if (Action.$PutModel.Failed) {
            Action.$Toast(toast_error_create_order);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (orderCreateYymgModel.getCode() == 1) {
            ContainerActivity_.intent(PreSaleDetailJsActivity.this).url("ylmg://pay_order?order_sn=" + orderCreateYymgModel.getData().getOrder_sn() + "&pay_amount=" + orderCreateYymgModel.getData().getPay_amount() + "&type=type_pay_yymg").start();
        } else {
            Action.$Toast(orderCreateYymgModel.getMsg());
        }
    }

    /**
     * dispatchMessage calls super, then switches on msg.what. Within this class, only 44, 102 and
     * 103 are sent to it directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Builds json1 from the user data, writes it into the cookie for url, then loads
                // url with extraHeaders. A missing user id leaves json1 as {}.
                case 44: {
                    String detail_url = url;
                    json1 = new JSONObject();
                    if (!TextUtils.isEmpty(PersonInfoHelper.getId())) {
                        try {
                            json1.put("id", PersonInfoHelper.getId());
                            json1.put("name", "mg" + PersonInfoHelper.getId());
                            json1.put("nickname", PersonInfoHelper.getNickname());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    syncCookie(PreSaleDetailJsActivity.this, detail_url, json1.toString());
                    mWebView.loadUrl(detail_url, extraHeaders);
                }
                break;
                // Dismisses and drops dialog, then passes the app version name to the page.
                case 105:
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    setAppName();
                    break;
                // obj must be JSON with both eventName and params. A missing key or bad JSON
                // throws, and the empty catch ignores it, so the event does nothing.
                case 106:
                    String mData = msg.obj.toString();
                    try {
                        JSONObject mJsonObject2 = new JSONObject(mData);

                        String eventName = mJsonObject2.getString("eventName");
                        String params = mJsonObject2.getString("params");

                        // When the login code is "1", the page gets callBackEvent(eventName,'1');
                        // otherwise JudgeHelper shows its message with dialog.
                        if (eventName.equals("checkLogin")) {
                            if (PersonInfoHelper.getCode().equals("1")) {
                                checkLogin(eventName, 1);
                            } else {
                                new JudgeHelper().showMsg(PreSaleDetailJsActivity.this, dialog);
                            }

                        } else if (eventName.equals("userInfo")) {

                            // Sends the page a JSON object with the uid and ticket fields, taken
                            // from PersonInfoHelper.
                            String uid = PersonInfoHelper.getId();
                            String ticket = PersonInfoHelper.getTicket();
                            userinfo muserinfo = new userinfo();
                            muserinfo.uid = uid;
                            muserinfo.ticket = ticket;
                            userInfo(eventName, new Gson().toJson(muserinfo));

                        } else if (eventName.equals("showMsg")) {
                            if (!TextUtils.isEmpty(params)) {
                                OgowUtils.toastShort(params);
                                System.out.println("SHOWMSG:///" + params);
                            }
                        }
                    } catch (Exception e) {
                    }

                    break;
                // A non-null obj goes to the page through sendToJs. Without obj, arg1 10001 leads
                // to message 102 (no network toast), 10000 leads to 103 (service error toast), and
                // other values do nothing.
                case 100: {
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if (msg.obj != null) {
                        String param = msg.obj.toString();
                        sendToJs(param);
                    } else {
                        if (msg.arg1 == 10001) {
                            mHandler.sendEmptyMessage(102);
                        } else if (msg.arg1 == 10000) {
                            mHandler.sendEmptyMessage(103);
                        }
                    }
                }
                break;
                // Forwards obj to the page's getPage function; a null obj is ignored.
                case 101: {
                    if (msg.obj != null) {
                        String param = msg.obj.toString();
                        sendToJs2(param);
                    }
                }
                break;
                case 102: {
                    OgowUtils.toastShort(R.string.no_net);
                }
                break;
                case 103: {
                    OgowUtils.toastShort(R.string.service_err);
                }
                break;
                // Routes by the bundle's jumpType. The same bundle b is passed on to the next
                // screen, sometimes with extra keys added first.
                case 57: {
                    Bundle b = msg.getData();
                    String jumpType = b.getString("jumpType");
                    if ("jumpToShoppingCart".equals(jumpType)) {
                        Intent intent = new Intent(mContext, CartJsActivity.class);
                        b.putString("detail", "购物车");
                        b.putString("url", "cart.html");
                        b.putString("param", "");
                        b.putString("action", "PreSale");
                        intent.putExtra("b", b);
                        startActivity(intent);
                    } else if ("buy".equals(jumpType)) {
                        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
                            ContainerActivity_.intent(PreSaleDetailJsActivity.this).url("ylmg://user_login").start();
                        } else {
                            Intent intent = new Intent(mContext,
                                    PublicJsActivity.class);
                            intent.putExtra("b", b);
                            startActivity(intent);
                        }
                    } else if ("getCommmentList".equals(jumpType)) {
                        Intent intent = new Intent(mContext,
                                PublicJsActivity.class);
                        intent.putExtra("b", b);
                        startActivity(intent);
                    } else if ("normalGoodsDetail".equals(jumpType)
                            || "goods".equals(jumpType)) {
                        Intent intent = new Intent(mContext,
                                PreSaleDetailJsActivity_.class);
                        intent.putExtra("b", b);
                        startActivity(intent);
                    } else if ("showPicture".equals(jumpType)) {
                        Intent intent = new Intent(mContext,
                                ShowImageActiviy.class);
                        Log.v("icon_home_user_comment", b.getString("param"));
                        intent.putExtra("param", b.getString("param"));
                        startActivity(intent);
                    } else if ("jumpToQQ".equals(jumpType) || TextUtils.equals(jumpType, "WebChat")) {
                        ContainerActivity_.intent(PreSaleDetailJsActivity.this).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                        LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
                    } else if ("shop".equals(jumpType)) {
                        try {
                            JSONObject jsonObject = new JSONObject(b.getString("jumpData"));
                            int sellerId = jsonObject.getInt("jumpData");

                            String mJson = "{\"id\":" + sellerId + "}";
                            b.putInt("id", sellerId);
                            b.putString("param", mJson);
                            b.putString("url",
                                    "storeinfo.html?id=" + sellerId);
                            b.putString("detail", jsonObject.getString("title"));
                            Intent intent = new Intent(mContext,
                                    PublicJsActivity.class);
                            intent.putExtra("b", b);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if ("goodsCartAnimation".equals(jumpType) || "gotoLogin".equals(jumpType)) {

                        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
                            ContainerActivity_.intent(PreSaleDetailJsActivity.this).url("ylmg://user_login").start();
                        } else {
                            Intent intent = new Intent().setAction("set.cart.num");
                            mContext.sendBroadcast(intent);
                        }
                    } else if ("yymg".equals(jumpType)) {//一元秒购,创建订单

                        // Needs GlobalConfig.user; without it, dialog_tip opens login and clears
                        // the stored user. jumpData must have int quantity, goods_id and ylhid, or
                        // the JSONException is only printed and no order is made.
                        if (GlobalConfig.user != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(b.getString("jumpData"));
                                int quantity = jsonObject.getInt("quantity");
                                String goods_id = jsonObject.getString("goods_id");
                                String yyh_id = jsonObject.getString("ylhid");

                                orderCreateYymgModel = new OrderCreateYymgModel_();
                                orderCreateYymgModel.setGoodsId(goods_id);
                                orderCreateYymgModel.setYlhid(yyh_id);
                                orderCreateYymgModel.setQuantity(quantity);
                                orderCreateYymgModel.setUid(PersonInfoHelper.getId());
                                putCreateOrderToServer();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialog_tip();
                        }
                    } else if ("yymg_detail".equals(jumpType)) {   //一元秒购,详情
                        try {
                            JSONObject jsonObject = new JSONObject(b.getString("jumpData"));
                            String goods_id = jsonObject.getString("goods_id");

                            Bundle b1 = new Bundle();
                            b1.putInt("id", MsStringUtils.str2int(goods_id));
                            b1.putString("url",
                                    "http://www.shop.example/appactivitynew/goodsDetail?id=" + goods_id + "&d_type=yymg");

                            Intent intent = new Intent(PreSaleDetailJsActivity.this, PreSaleDetailJsActivity_.class);
                            intent.putExtra("b", b1);

                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(jumpType, "backHome")) {
                        MainTabActivity_.intent(PreSaleDetailJsActivity.this).prePosition(0).start();
                    }

                }
                break;
                // Dismisses dialog if it is still set and the activity is open, then shows the
                // loading state again through JudgeHelper.
                case 56:
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    if (!isFinishing()) {
                        new JudgeHelper().networkloading(PreSaleDetailJsActivity.this, dialog, true);
                    }
                    break;

            }

        }
    };


    /**
     * JSONObject.quote wraps param in double quotes and escapes it, so the page receives it as one
     * string literal. For example, a"b becomes "a\"b". Empty input is skipped.
     */
    private void sendToJs(String param) {
        if (!StringUtils.isEmpty(param)) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(param) + ")");
            }
        }
    }

    /**
     * Same quoting as sendToJs, but it calls the page's getPage function.
     */
    private void sendToJs2(String param) {
        if (!StringUtils.isEmpty(param)) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(param) + ")");
            }
        }
    }

    /**
     * Calls callBackEvent with the event id and result placed between single quotes. An empty
     * event id sends nothing.
     */
    private void checkLogin(String eventId, int result) {
        if (!StringUtils.isEmpty(eventId)) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','" + result + "')");
            }
        }
    }

    // 网页截屏
    private Bitmap captureWebView(WebView webView) {
        // Draws the whole page content, not just the visible part, into an ARGB_8888 bitmap at 4
        // bytes per pixel. A 1080 by 5000 picture takes 21,600,000 bytes.
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }


    // 截取WebView可见区域
    private Bitmap captureWebViewVisibleSize(WebView webView) {
        // Returns the drawing cache that initView enabled; it covers only the area currently on
        // screen.
        return webView.getDrawingCache();
    }


    /**
     * Shape serialized by Gson for the userInfo callback: the field names become the JSON keys.
     */
    class userinfo {
        public String ticket;
        public String uid;
    }

    /**
     * Handles replies from background requests, picked by msg.arg1: 1 for share data, 3 for order
     * info, and JIFEN. Any parse error sets the network error text, and flag decides whether a
     * toast follows.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hides the request dialog first, for every reply.
            if (alertDialog != null && !isFinishing() && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            if (str.equals("1")) {
                getMessage = "网络出错";
            } else {
                try {
                    switch (msg.arg1) {
                        case 1:
                            str = (String) msg.obj;
                            // Code "1" needs data.url and data.goods_info with goods_title and
                            // default_image. It keeps the url and title for the share, then
                            // fetches the image, which opens the share board. Any other code sends
                            // the user to login.
                            JSONObject mJsonObject = new JSONObject(str);
                            String state = mJsonObject.getString("code");

                            if (state.equals("1")) {
                                JSONObject json_data = new JSONObject(mJsonObject.getString("data"));
                                JSONObject json_goods = new JSONObject(json_data.getString("goods_info"));

                                goods_url = json_data.getString("url");
                                title = json_goods.getString("goods_title");
                                String icon_url = json_goods.getString("default_image");
                                requestBitmap(icon_url);
                            } else {
                                ContainerActivity_.intent(PreSaleDetailJsActivity.this).url("ylmg://user_login").start();
                                if (alertDialog != null && !isFinishing()) {
                                    alertDialog.dismiss();
                                }
                            }

                            break;
                        case 3:
                            str = (String) msg.obj;
                            JSONObject oJsonObject = new JSONObject(str);
                            String ostate = oJsonObject.getString("code");
                            String omessage = oJsonObject.getString("msg");

                            // json is not reset here. When "list" cannot be parsed, json keeps any
                            // value an earlier reply set, and getMessage takes this reply's msg.
                            try {
                                json = new JSONObject(oJsonObject.getString("list"));
                            } catch (Exception e) {
                                getMessage = omessage;
                            }

                            // With no list at all, code 40006 opens login and clears the user;
                            // other codes show msg.
                            if (json == null) {
                                alertDialog.dismiss();
                                if (ostate.equals("40006")) {
                                    dialog_tip();
                                } else {
                                    OgowUtils.toastShort(omessage);
                                }

                            } else if (ostate.equals("1")) {
                                // Type "zuhe" takes spec_id from the list, and any other type uses
                                // "0". The order screen then gets goods_id, g_id, num, spec_id and
                                // this activity's name.
                                if (json.getString("type").equals("zuhe")) {
                                    spec_id = json.getString("spec_id");
                                } else {
                                    spec_id = "0";
                                }

                                Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                                intent.putExtra("goods_id", goods_id);
                                intent.putExtra("g_id", g_id);
                                intent.putExtra("num", num);
                                intent.putExtra("spec_id", spec_id);
                                intent.putExtra("Activity", "DetailJsActivity");
                                startActivity(intent);

                                if (alertDialog != null && !isFinishing()) {
                                    alertDialog.dismiss();
                                }
                            } else {
                                if (alertDialog != null && !isFinishing()) {
                                    alertDialog.dismiss();
                                }

                                // A failed code with a list queues msg for the toast at the end of
                                // this method.
                                flag = true;
                                getMessage = omessage;
                            }

                            break;

                        case JIFEN:
                            String strs = (String) msg.obj;
                            Log.v("DetailJsShare", "分享积分" + strs);
                            JSONObject jsonObject = new JSONObject(strs);
                            String msg_tip = jsonObject.optString("msg");

                            // Code "1" shows the success dialog with the score text; other codes
                            // show msg. Missing keys give empty strings through optString.
                            if (jsonObject.optString("code").equals("1")) {

                                if (!isFinishing()) {
                                    JudgeHelper.getInstance().integral(PreSaleDetailJsActivity.this, mAlertDialog, "分享成功", jsonObject.optString("score") + "积分奉上");
                                }

                            } else {
                                OgowUtils.toastShort(msg_tip);
                            }
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    getMessage = "网络出错";
                }
            }

            // Runs after the switch, so a message set in any branch is shown once and flag is
            // cleared.
            if (!str.equals("1")) {
                if (flag) {
                    OgowUtils.toastShort(getMessage);
                    flag = false;
                }
            }
        }

    };

    /**
     * Fetches the share image. Once a non-null bitmap arrives, it opens the share board for
     * goods_url, using title as both title and description. A null bitmap leaves the board closed.
     */
    private void requestBitmap(String icon_url) {
        MyRequest.requestBitmap(this, icon_url, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                if (bitmap != null) {
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                    }
                    UMImage image = new UMImage(mContext, bitmap);
                    UMWeb web = new UMWeb(goods_url, title, title, image);

                    ShareAction sha = new ShareAction(PreSaleDetailJsActivity.this);
                    // The board is limited to three platforms. Picking one stops the floating live
                    // player.
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(web);
                    sha.open();
                    sha.setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the form on a new thread and passes the raw reply to handler with arg1 1. handler was
     * built on the main thread, so the reply is read there.
     */
    private void interactive(final String url, final List<NameValuePair> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                final String res = server.doPost(url, list, getApplicationContext());
                Message msg = new Message();
                msg.obj = res;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same as interactive, but marks the reply with arg1 3, so handler treats it as order info.
     */
    private void interactive3(final String url, final List<NameValuePair> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String res = server.doPost(url, list, getApplicationContext());
                Message msg = new Message();
                msg.obj = res;
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Opens login and then clears the stored user data.
     */
    private void dialog_tip() {
        ContainerActivity_.intent(PreSaleDetailJsActivity.this).url("ylmg://user_login").start();
        PersonInfoHelper.clean();
    }


    // 处理网络
    private void NetworkConnection() {
        // Needs a network connection; without one it returns with the list empty. Otherwise it
        // sends uid, ticket, g_id and goods_id, and the reply reaches handler with arg1 3.
        list_order_info = new ArrayList<NameValuePair>();
        if (this == null) {
            return;
        }
        if (!NetworkUtils.checkNetworkConnection(this)) {
            return;
        } else {
            g_id_order = new BasicNameValuePair("g_id", g_id);
            goods_id_order = new BasicNameValuePair("goods_id", goods_id);

            list_order_info.add(uid_order);
            list_order_info.add(ticket);
            list_order_info.add(g_id_order);
            list_order_info.add(goods_id_order);

            new JudgeHelper();
            JudgeHelper.networkloading(PreSaleDetailJsActivity.this, alertDialog, true);
            interactive3(url_order_info, list_order_info);
        }
    }

    /**
     * The receiver stays registered until onDestroy. "set.cart.num" rebuilds the cart count on
     * btnCar, and the other action is accepted but does nothing.
     */
    private void iniBbroad() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("moon.share.sucess")) {

                } else if (action.equals("set.cart.num")) {
                    new CarNum(PreSaleDetailJsActivity.this, btnCar);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("moon.share.sucess");
        intentFilter.addAction("set.cart.num");
        // From Android 13 on, registerReceiver needs an export flag. Not exported still lets
        // broadcasts from this app, such as the one in message 57, arrive.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Sends goods, uid and ticket through ThreadHelper with handler and JIFEN, so the reply is
     * read by handler's JIFEN branch.
     */
    private void integral() {
        list_jfsharegoods.clear();
        list_jfsharegoods.add(goods);
        list_jfsharegoods.add(uid_order);
        list_jfsharegoods.add(ticket);
        ThreadHelper helper = new ThreadHelper();
        helper.interactive(PreSaleDetailJsActivity.this, url_jfsharegoods, list_jfsharegoods, handler, false, JIFEN);
    }

    /**
     * Sends an event id and a JSON string to callBackEvent; the JSON is placed between single
     * quotes. It is skipped when either value is empty.
     */
    private void userInfo(String eventId, String json) {
        if (!StringUtils.isEmpty(eventId) && !StringUtils.isEmpty(json)) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','" + json + "')");
            }
        }
    }

    /**
     * Gives the page the app version name through sendVersionToJs. An empty or null name is sent
     * as ''.
     */
    private void setAppName() {
        String appName = UpdateTools.getAppVersionName(AppUtils
                .getApplication());
        if (TextUtils.isEmpty(appName)) {
            appName = "";
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:sendVersionToJs('" + appName + "')");
        }
    }

    /**
     * Clears the static reference, queued messages, the receiver and the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Drops queued messages such as 44, so none of them reach the WebView after it is
        // destroyed below.
        mHandler.removeCallbacksAndMessages(null);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Compares hosts ignoring case, so hosts that differ only in letter case match. A null url, or
     * a target with no host such as a javascript: link, gives false.
     */
    private boolean isSameHost(String target) {
        String base = url == null ? null : Uri.parse(url).getHost();
        return base != null && base.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Clears all cookies, then sets one authuser cookie for url. Its value is
     * PreferencesUtils.getString for key "authuser", with the JSON text passed as the third
     * argument. The parameter named uid carries json1's text. Errors are only logged.
     */
    private void syncCookie(Context context, String url, String uid) {
        try {
            Log.d("wx", uid);
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除
            // Removing every cookie first means only the authuser cookie set below remains for
            // this url.
            cookieManager.removeAllCookie();
            String old = cookieManager.getCookie(url);
            if (old != null) {
                Log.v("old", old);
            }

            StringBuilder sbCookie = new StringBuilder();
            sbCookie.append(String.format("authuser=%s",
                    PreferencesUtils.getString(mContext, "authuser", uid)));
            String cookieValue = sbCookie.toString();

            cookieManager.setCookie(url, cookieValue);
            // Sync writes the cookie store before the load that follows.
            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.v("new", newCookie);
            }

        } catch (Exception e) {
            Log.e("Nat: d", e.toString());
        }
    }

    /**
     * For the "backView" mode, adds a clear 50dp square that finishes the activity when tapped. It
     * goes into rl_content with no position rules, so it sits at the top-left corner above views
     * added earlier.
     */
    void addBackEmptyView() {
        View backView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtils.dip2px(this, 50), DisplayUtils.dip2px(this, 50));
        backView.setLayoutParams(layoutParams);
        backView.setBackgroundColor(Color.TRANSPARENT);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_content.addView(backView);
    }

    /**
     * Passes results to the share SDK so it can finish shares that went through another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
