/*
 * Hosts a pull-to-refresh WebView that loads the page named by the intent's "url" extra, after
 * writing a login cookie and registering a JavaScript bridge named "jsObj". initViews runs the
 * setup in a fixed order: analytics events, the cookie and loading dialog in initData, widget
 * wiring in initView, and then a delayed handler message that actually loads the page. mHandler is
 * the hub: its cases open detail screens, show or close the progress dialog and answer page events
 * by running JavaScript through loadUrl. The WebViewClient keeps links on known hosts inside the
 * view and sends others to a browser, while the WebChromeClient drives the progress bar, the
 * loading dialog and the title.
 */
package com.telravik.shop.activity.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.personal.MyLingQuanActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.CarNum;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.UpdateTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview加载界面
 */

public class NewGoodsActivity extends OgowBaseActivity {
    /**
     * Same object as this, assigned in initViews; the handler and the chrome client use it as
     * their Context.
     */
    NewGoodsActivity mContext;

    /**
     * Passed to JudgeHelper.networkloading in initData, then dismissed by the chrome client once
     * progress reaches 100, and again in onDestroy.
     */
    private Dialog alertDialog = null;

    private WebView mWebView;
    private PullToRefreshWebView pullToRefreshWebView;
    ProgressBar bar;
    Button mBackButton;
    // 跳转到临时首页的按钮
    ImageView backtop_newgoods;
    // 页面标题栏
    private TextView mTitleTV;
    /**
     * Error panel: onReceivedError shows it, and only a pull-to-refresh hides it again.
     */
    LinearLayout Lin_NewGoods_false;
    TextView btnCar;     //购物车上面的数字


    // 请稍后
    private ProgressDialog dialog = null;

    private WebSettings webSettings;

    //车右上角角标数字显示
    RelativeLayout rlayoutCarNum;

    /**
     * The first three bases receive the authuser cookie and count as own hosts in isSameHost;
     * url_new is only compared with the start url to decide whether the cart badge shows.
     */
    String url_www = "http://www.shop.example";
    String url_act = "http://act.shop.example";
    String url_one = "http://pingtuan.shop.example";
    String url_new = "http://www.shop.example/appregion/index";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_goods;
    }


    /**
     *  初始化数据
     * */
    @Override
    protected void initViews() {
        super.initViews();
        mContext=this;

        // getExtras() is assumed non-null here and in every later read of "url"; the analytics
        // events fire only on exact string matches.
        if(!TextUtils.isEmpty(getIntent().getExtras().getString("url"))){
            if(getIntent().getExtras().getString("url").equals("http://act.shop.example/appmiaosha")){
                MobclickAgent.onEvent(this, "um_miaosha");
            }else if(getIntent().getExtras().getString("url").equals("http://www.shop.example/login/wx?reffer=http://act.shop.example/goods")){
                MobclickAgent.onEvent(this, "um_duobao");
            }
        }
        // 初始化数据
        initData();
        // 初始化控件
        initView();
        // The page load is deferred 200 ms to case 45, so it starts after views, clients and
        // cookies are in place.
        mHandler.sendEmptyMessageDelayed(45, 200);
    }

    private void initData() {
        // Created here so the chrome client can close it when loading finishes; networkloading is
        // given it with the flag true.
        alertDialog = new Dialog(NewGoodsActivity.this,
                R.style.dialog);
        new JudgeHelper();
        JudgeHelper.networkloading(NewGoodsActivity.this, alertDialog, true);
        //设置cookie
        JSONObject json = new JSONObject();
        // The cookie is written only when a user id exists; for id 42 the JSON is
        // {"id":"42","name":"wx42"}. Without an id, cookies already in the CookieManager are left
        // as they are.
        if(!TextUtils.isEmpty(PersonInfoHelper.getId())) {
            try {
                json.put("id",PersonInfoHelper.getId());
                json.put("name","wx"+PersonInfoHelper.getId());
                syncCookie(this, url_www, url_act, url_one, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @name 初始化控件
     */
    private void initView() {
        rlayoutCarNum=(RelativeLayout) findViewById(R.id.rlayoutCarNum);
        //判断url是否是AppRegion/index，不是则隐藏右上角购物车角标
        String fUrl=getIntent().getExtras().getString("url");
        // Exact comparison, so the same address with a query string appended still hides the
        // badge.
        if (!TextUtils.isEmpty(fUrl) && fUrl.equals(url_new)) {
            rlayoutCarNum.setVisibility(View.VISIBLE);
        } else {
            rlayoutCarNum.setVisibility(View.GONE);
        }
        rlayoutCarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                JumpUtils.jumpHomeCare(NewGoodsActivity.this);
            }
        });
        btnCar = (TextView) findViewById(R.id.btnCar);

        Lin_NewGoods_false = (LinearLayout) findViewById(R.id.Lin_NewGoods_false);
        // 进度条
        bar = (ProgressBar) findViewById(R.id.newgoods_ProgressBar);
        // 标题栏
        mTitleTV = (TextView) findViewById(R.id.newgoods_title);
        mTitleTV.setText("正在加载中...");

        // 返回按钮
        mBackButton = (Button) findViewById(R.id.back_newgoods);
        // 跳转到临时首页
        backtop_newgoods = (ImageView) findViewById(R.id.backtop_newgoods);

        mBackButton.setOnClickListener(mClickListener);
        backtop_newgoods.setOnClickListener(mClickListener);

        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.newgoods_webview);
        mWebView = pullToRefreshWebView.getRefreshableView();

        // A refresh hides the error panel first, so a failing retry shows it again through
        // onReceivedError; both clients are installed again before the reload runs.
        pullToRefreshWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<WebView> refreshView) {
                        Lin_NewGoods_false.setVisibility(View.GONE);
                        mWebView.reload();
                        WebViewClient();
                        WebChromeClient();
                    }
                });

        mWebView.requestFocus();

        // Clients and settings are set up here, before case 45 issues the first loadUrl.
        WebViewClient();

        WebChromeClient();

        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码
        webSettings.setAllowFileAccess(true);// webview内部访问本地文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置webview无缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // The bridge object is given mHandler; the message shapes read by the handler cases below
        // are what it must post.
        mWebView.addJavascriptInterface(new ActivityJsBean(mContext, mHandler), "jsObj");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            mHandler.sendEmptyMessage(55);
        }
    }

    /**
     * Calls the page's callBackEvent with the event id and the payload each placed inside
     * single-quoted JavaScript literals.
     */
    private void userInfo(String eventId, String json) {
        mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','" + json + "')");
    }

    private void checkLogin(String eventId, int result) {
        mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','" + result + "')");
    }

    /**
     * JSONObject.quote turns the string into one double-quoted, escaped literal, so {"a":1}
     * reaches sendToJs as the string "{\"a\":1}"; sendToJs2 does the same for getPage.
     */
    private void sendToJs(String json) {
        mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(json) + ")");
    }

    private void sendToJs2(String json) {
        mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(json) + ")");
    }


    /**
     * Never assigned in this class; it is handed to JudgeHelper.showMsg when the page asks for a
     * login check and the user is not logged in.
     */
    private Dialog dialog_tip = null;

    /**
     * 按钮点击事件
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 返回按钮
                case R.id.back_newgoods:
                    // The back button walks the WebView history first and closes the screen only
                    // when there is none left.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                    break;

                //跳转首页
                case R.id.backtop_newgoods:
                    Intent intent = new Intent(NewGoodsActivity.this,
                            MainTabActivity_.class);
                    // CLEAR_TOP returns to an existing main tab screen instead of stacking a new
                    // one, and finish() removes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * dispatchMessage is overridden and calls super first, so the switch below runs after the
     * normal handling; the handler belongs to the thread that builds the activity, which is why
     * cases touch views directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // The Bundle's "id" acts as a type flag and "title" carries the goods id; only
                // type 1 opens the detail screen, with the id converted by str2int and the raw
                // string appended to the address.
                case 66:
                    Bundle b = msg.getData();
                    int type = b.getInt("id");
                    String good_id = b.getString("title");
                    if (type == 1) {
                        Bundle b2 = new Bundle();
                        b2.putInt("id", MsStringUtils.str2int(good_id));
                        b2.putString("url", "http://www.mall.example/appactivitynew/goodsDetail?id=" + good_id);
                        Intent intent = new Intent(NewGoodsActivity.this,PreSaleDetailJsActivity_.class);
                        intent.putExtra("b", b2);
                        startActivity(intent);
                    }
                    break;

                // Any dialog still open is closed before a new one is shown, so at most one
                // progress dialog exists at a time.
                case 56:
                    if (dialog != null && !NewGoodsActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (!NewGoodsActivity.this.isFinishing()) {
                        dialog = ProgressDialog.show(mContext, null, "页面加载中，请稍后..");
                    }
                    break;

                // A non-empty "is_push" extra loads the url unchanged; otherwise
                // is_android=1&action=app is appended, joined with "?" for ".../index" or with "&"
                // for ".../a?x=1".
                case 45:
                    if(!TextUtils.isEmpty(getIntent().getExtras().getString("url"))){
                        if (!TextUtils.isEmpty(getIntent().getExtras().getString("is_push"))) {
                            mWebView.loadUrl(getIntent().getExtras().getString("url"));
                        }else {
                            String url=getIntent().getExtras().getString("url");
                            if(url.contains("?")){
                                url +="&" +"is_android=1&action=app";
                            }else {
                                url +="?" +"is_android=1&action=app";
                            }
                            mWebView.loadUrl(url);
                        }
                    }
                    break;
                // Bundle "id" selects the target: -1 passes the whole Bundle on to
                // PublicJsActivity, -2 reads goods_id from the JSON in "param", -4 opens the
                // container with the encoded service address; other ids do nothing.
                case 57:
                    Bundle b3 = msg.getData();
                    int id = b3.getInt("id");
                    if (id == -1) {
                        Intent intent = new Intent(mContext, PublicJsActivity.class);
                        intent.putExtra("b", b3);
                        startActivity(intent);
                    } else if (id == -2) {
                        String param = b3.getString("param");
                        JSONObject objectJson = null;
                        try {
                            objectJson = new JSONObject(param);
                            String s = objectJson.getString("goods_id");
                            Intent intent = new Intent(mContext, PreSaleDetailJsActivity_.class);
                            Bundle b2 = new Bundle();
                            b2.putString("url", "http://www.mall.example/appactivitynew/goodsDetail?id=" + s);
                            b2.putInt("id", MsStringUtils.str2int(s));
                            intent.putExtra("b", b2);
                            startActivity(intent);
                        } catch (JSONException e) {
                            // Malformed "param" JSON is only printed, and no screen opens.
                            e.printStackTrace();
                        }
                    } else if (id == -4) {
                        ContainerActivity_.intent(NewGoodsActivity.this)
                                .url("ylmg://hybrid?type=hybrid_type_none&urlParam="
                                        + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                    }
                    break;
                // Closes and clears the progress dialog first; a result in obj goes to the page,
                // otherwise arg1 10001 or 10000 is turned into case 102 or 103 for a toast.
                case 100:
                    if (dialog != null && !NewGoodsActivity.this.isFinishing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs(str);
                        // 联网失败
                    } else if (msg.arg1 == 10001) {
                        mHandler.sendEmptyMessage(102);
                        // 服务器开小差
                    } else if (msg.arg1 == 10000) {
                        mHandler.sendEmptyMessage(103);
                    }
                    break;
                // Without an obj nothing is sent, and the page is not told.
                case 101:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs2(str);
                    }
                    break;

                // 没联网数据
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;

                // 服务器繁忙
                case 103:
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                // Closes the progress dialog and then tells the page the app version through
                // setAppName.
                case 105:
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    setAppName();
                    break;
                // obj holds a JSON string with "eventName" and optional "params"; unknown events
                // are ignored and any exception inside the try is swallowed without a reply to the
                // page.
                case 106:
                    String calljson = msg.obj.toString();
                    try {
                        final JSONObject mJsonObject2 = new JSONObject(calljson);
                        String eventName = mJsonObject2.getString("eventName");
                        String params = mJsonObject2.optString("params");
                        if (eventName.equals("addShoppingCartView")) {
                            // Shows the badge even on pages that hid it in initView, then
                            // refreshes the count in btnCar the same way onResume does.
                            rlayoutCarNum.setVisibility(View.VISIBLE);
                            new CarNum(NewGoodsActivity.this, btnCar);
                        } else if (eventName.equals("checkLogin")) {
                            // A stored code of "1" counts as logged in and the page receives 1;
                            // any other code shows the login prompt instead of answering.
                            if ("1".equals(PersonInfoHelper.getCode())) {
                                checkLogin(eventName, 1);
                            } else {
                                new JudgeHelper().showMsg(NewGoodsActivity.this,dialog_tip);
                            }
                        } else if (eventName.equals("showMsg")) {
                            if(!TextUtils.isEmpty(params)){
                                OgowUtils.toastShort(params);
                            }
                        } else if (eventName.equals("pop")) {
                            // "pop" mirrors the back button: history first, finishing the screen
                            // only when none is left.
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        } else if (eventName.equals("agreeToSign")) {
                            Intent intent=new Intent(mContext, MyLingQuanActivity.class);
                            startActivity(intent);
                        } else if (eventName.equals("userInfo")) {
                            String uid = PersonInfoHelper.getId();
                            String ticket = PersonInfoHelper.getTicket();
                            String nickname=PersonInfoHelper.getNickname();
                            // Gson names the JSON keys after the fields, giving for example
                            // {"uid":"42","ticket":"t","nickname":"n"}; Gson leaves out null
                            // fields by default.
                            userinfo muserinfo = new userinfo();
                            muserinfo.uid = uid;
                            muserinfo.ticket = ticket;
                            muserinfo.nickname = nickname;
                            userInfo(eventName, new Gson().toJson(muserinfo));

                        }
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Plain holder whose public field names become the keys sent to the page.
     */
    class userinfo {
        public String uid;
        public String ticket;
        public String nickname;
    }

    class JsObject {
        @JavascriptInterface
        public void jumpUrl(int id, String title) {
            OgowUtils.toastShort("123");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history and installs the chrome client again so the title
        // follows the earlier page; with no history the base class handles the key.
        boolean consumed = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            WebChromeClient();// 改变监听前一页面的标题
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }


    /**
     * Clears every cookie, then sets a single authuser cookie on the three given addresses. The
     * stored "authuser" preference takes priority, and the passed JSON is used only when no value
     * is stored; any exception is logged and setup goes on.
     */
    private void syncCookie(Context context, String url,String url2,String url3, String cookie) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie();// 移除
            String cookieValue = "";
            cookieValue += String.format("authuser=%s",
                    PreferencesUtils.getString(mContext, "authuser", cookie));
            cookieManager.setCookie(url, cookieValue);
            cookieManager.setCookie(url2, cookieValue);
            cookieManager.setCookie(url3, cookieValue);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Log.e("Nat: d", e.toString());
        }
    }


    /**
     * @name 自定义WebChromeClient
     */

    private void WebChromeClient() {
        // At 100 the pull-to-refresh spinner stops, the loading dialog closes and the bar hides;
        // below 100 the bar is shown again if hidden and updated.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pullToRefreshWebView.onRefreshComplete();
                    if (alertDialog != null
                            && !NewGoodsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                    }
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

                // Also reports progress to the activity window, alongside the in-layout bar.
                mContext.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title starting with an ASCII letter, such as "Home", keeps the loading
                // placeholder; one starting with anything else, such as a Chinese title or a
                // digit, is shown as it is.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    if ((view.getTitle().charAt(0)>='A'&&view.getTitle().charAt(0)<='Z')||(view.getTitle().charAt(0)>='a'&&view.getTitle().charAt(0)<='z')) {
                        Log.v("web", view.getTitle());
                        mTitleTV.setText("正在加载中...");
                    } else {
                        mTitleTV.setText(view.getTitle());
                    }
                }
            }

        });
    }

    /**
     * @name 自定义WebViewClient
     */
    private void WebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // The title rule is applied again when the page finishes, so the header is set
                // even if no title callback arrived.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    if ((view.getTitle().charAt(0)>='A'&&view.getTitle().charAt(0)<='Z')||(view.getTitle().charAt(0)>='a'&&view.getTitle().charAt(0)<='z')) {
                        Log.v("web", view.getTitle());
                        mTitleTV.setText("正在加载中...");
                    } else {
                        mTitleTV.setText(view.getTitle());
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Always returns true, so this method decides every navigation: own hosts load in
                // this view, everything else goes to JumpUtils.openInBrowser.
                if (isSameHost(url)) {
                    view.loadUrl(url);
                } else {
                    JumpUtils.openInBrowser(NewGoodsActivity.this, url);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The error panel stays visible until the next pull-to-refresh hides it.
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 如果联网失败、提示无网络
                Lin_NewGoods_false.setVisibility(View.VISIBLE);
            }
        });
    }

    /** 本页地址或本站(www/act/pingtuan)的链接留在页内打开 */
    private boolean isSameHost(String target) {
        // Compares host names without case against the start url and the three bases, skipping
        // null entries; a target with no host, such as a mailto: link, yields null, matches
        // nothing and is sent to the browser.
        String host = Uri.parse(target).getHost();
        for (String own : new String[]{getIntent().getExtras().getString("url"), url_www, url_act, url_one}) {
            String base = own == null ? null : Uri.parse(own).getHost();
            if (base != null && base.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    private void setAppName() {
        String name = UpdateTools.getAppVersionName(this);
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // The version name is wrapped in single quotes, and an empty string is sent when none is
        // available.
        String param = "'" + name + "'";
        mWebView.loadUrl("javascript:sendVersionToJs(" + param + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is refreshed on every resume, so it reflects changes made on other
        // screens.
        new CarNum(this, btnCar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages also cancels a case 45 load still waiting on its 200 ms delay.
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (null != mWebView) {
            // Child views are removed before destroy(), and the WebView is not used after this
            // point.
            mWebView.removeAllViews();
            mWebView.destroy();
        }

    }

}
