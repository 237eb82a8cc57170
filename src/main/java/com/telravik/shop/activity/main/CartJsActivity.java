/*
 * Shows a cart page, loaded from a local HTML file into a WebView under a pull-to-refresh header,
 * and bridges that page to native features. initViews reads the title, the page name and the JSON
 * params from either an intent bundle or the launching URI, then configures the WebView. It posts
 * message 44, which turns the params into a query string and loads the page from the first of two
 * storage folders, or from the bundled assets, that holds the file. Page requests arrive as
 * messages on mHandler: navigation, sharing, image saving, login checks and address picking.
 * Replies go back by running JavaScript functions through loadUrl. Broadcasts and onActivityResult
 * push address changes into the page, and RefreshTitle fetches the cart count on a background
 * thread and writes it into the title.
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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.activeandroid.query.Select;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.JSONUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.views.ptr.PtrFrameLayout;
import com.ixririx.libs.views.ptr.ogow.OgowHeaderView;
import com.ixririx.libs.views.ptr.ogow.OgowPtrDefaultHandler;
import com.ixririx.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ixririx.libs.views.ptr.ogow.OgowPtrHandler;
import com.ixririx.libs.views.ptr.ogow.ScrollPtrFrameLayout;
import com.ixririx.libs.views.ptr.util.PtrLocalDisplay;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.base.BaseBindServiceActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.shop.activity.service.ScreenShotService;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.bean.ShareBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.hybrid.handler.OpenBuyHandler;
import com.telravik.shop.fragment.hybrid.handler.OpenBuyHandler_;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.UpdateTools;

import io.rong.imkit.RongIM;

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

public class CartJsActivity extends BaseBindServiceActivity implements OgowPtrHandler, View.OnClickListener {

    /**
     * Static reference to the most recently initialized instance, set in init; nothing in this
     * class clears it.
     */
    public static CartJsActivity instance = null;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.btnBack)
    ImageButton mBackButton;
    @Bind(R.id.share)
    ImageButton mShareButton;
    @Bind(R.id.t_service)
    TextView mTextView;
    @Bind(R.id.img_search)
    ImageView img_search;
    @Bind(R.id.textTake)
    TextView textTake;
    /**
     * Row loaded from the local address table in onActivityResult when the picker returns without
     * data.
     */
    AddressListItemBean_ addressListItemBean;
    Activity mContext;
    private ScrollPtrFrameLayout mLayoutPtr;
    private WebView mWebView;
    private String mTitle = "";
    /**
     * Page path relative to the web folders; anything after the first '?' is dropped when loading
     * (see message 44).
     */
    private String url = "";
    private String action = "";
    /**
     * JSON object string whose key/value pairs become the query string of the loaded page;
     * sendShare also reads its id.
     */
    private String param = "";
    private Intent intent;
    String tag = "CartJsActivity";
    /**
     * Loading dialog shared by the initial page load, showShare and saveBitmap; messages 100 and
     * 105 set it to null after dismissing, so every use checks for null.
     */
    private Dialog alertDialog = null;
    /**
     * Query string built in message 44, starting with '?', or left as it was when param is missing
     * or not JSON.
     */
    private String url_page = "";
    /**
     * Endpoints for fetching topic share data (sendShare) and for claiming share points
     * (integral).
     */
    private String url_share = GlobelVariable.App_url + "g_token_url";
    private String url_jfsharezt = GlobelVariable.App_url + "jfsharezt";
    private BroadcastReceiver broadcastReceiver = null;
    /**
     * Share settings parsed for bundle id 8 and read again in message 99 once the image download
     * returns.
     */
    private paramBean mparamBean;
    /**
     * arg1 code passed to ThreadHelper by integral and matched as a case label in mhandler2.
     */
    private final int JIFEN = 3;
    private AlertDialog promptLoginDialog;
    /**
     * Entry type taken from the URI 'type' query or the 'in_type' extra; it is -1 when absent or
     * unparsable, and 2 hides the top-right button.
     */
    int in_type;
    /**
     * Kept between mhandler2 case 1 and case 2: case 2 reads the data that case 1 parsed.
     */
    private ShareBean shareBean;
    private List<NameValuePair> share_list;
    List<NameValuePair> list;
    private List<NameValuePair> list_jfsharezt;
    NameValuePair uid_order, ticket_order;
    private NameValuePair subject, uid, type;
    /**
     * Set true once the share board has been opened from mhandler2 case 2.
     */
    boolean isShareJF = false;
    Dialog js_dialog;
    /**
     * True after onResume has seen a logged-in user; a change from false to true triggers one
     * auto-refresh.
     */
    boolean isLogin = false;
    /**
     * True only between onResume and onPause; the cart-count broadcast reloads the page only while
     * this is false.
     */
    boolean isTop = false;
    /**
     * Allows a pull only when the content can be pulled down, using the library's default check on
     * the content view.
     */
    @Override
    public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header) {
        return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * With a network, reloads the page and installs a chrome client that ends the refresh header
     * at 100 percent progress; this replaces the progress-only client set in initView. Offline,
     * the header completes after 1500 ms and a toast asks for a connection.
     */
    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            mWebView.reload();
            mWebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    mActivity.setProgress(newProgress);
                    if (newProgress == 100) {
                        mLayoutPtr.refreshComplete();
                    }
                }
            });
        } else {
            // Handler() binds to the looper of the calling thread, the main thread here, so the
            // delayed refreshComplete runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutPtr.refreshComplete();
                }
            }, 1500);
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    /**
     * Layout resource returned to the base class; it must contain every id bound by the
     * ViewBinder, plus layout_ptr and index_webview, which initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.detail_goods_activity2;
    }

    /**
     * Adds the DEVICEID header that message 44 sends with each local page load, and records this
     * activity in the static instance and in mContext.
     */
    @Override
    protected void init() {
        super.init();
        extraHeaders.put("DEVICEID", "YLMG_ANDROID");
        instance = this;
        mContext = this;

    }

    /**
     * The order matters. initData fills intent, mTitle and in_type, which initView reads. initView
     * creates mWebView and mLayoutPtr, which the receiver from initView1 uses. The real page load
     * happens 200 ms later in message 44, once url and param are known.
     */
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
     * Gson payload for the saveImage and share page events: code is stored in codeId and img is
     * the URL of the image to download.
     */
    class moonCake {
        public String code;
        public String img;
    }

    /**
     * Gson shape of the address sent to the page under event 'address'; the field names are the
     * JSON keys, and fields left null are omitted under Gson's default settings.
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
     * Gson shape of the 'userInfo' reply: the current user's uid and ticket from PersonInfoHelper.
     */
    class userinfo {
        public String uid;
        public String ticket;
    }

    /**
     * Registers a receiver for three app-internal actions: address change, cart-count change and
     * refresh request. It must run after initView because its handlers use mWebView and
     * mLayoutPtr; onDestroy unregisters it.
     */
    private void initView1() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An address update applies only when the page earlier asked for an address
                // (loc_adr_id set by the 'address' event) and the broadcast sid equals that id.
                if (intent.getAction().equals("set.address.change")) {
                    if (TextUtils.isEmpty(loc_adr_id) || intent == null) {
                        return;
                    }
                    String sid = intent.getStringExtra("sid");
                    if (!loc_adr_id.equals(sid)) {
                        return;
                    }
                    int type = intent.getIntExtra("type", -1);
                    // Type 1 sends an address whose fields are all empty strings; type 2 sends the
                    // fields from the extras; any other type sends nothing.
                    if (type == 1) {
                        addInfo maddInfo = new addInfo();
                        maddInfo.name = "";
                        maddInfo.tel = "";
                        maddInfo.province = "";
                        maddInfo.city = "";
                        maddInfo.area = "";
                        maddInfo.address = "";
                        maddInfo.sid = "";
                        maddInfo.is_far = "";
                        userInfo("address", new Gson().toJson(maddInfo));
                    } else if (type == 2) {
                        String name = intent.getStringExtra("name");
                        String phone = intent.getStringExtra("phone");
                        String Activity = intent.getStringExtra("Activity");
                        String address = intent.getStringExtra("address2");
                        String province = intent.getStringExtra("addressProvince");
                        String city = intent.getStringExtra("addressCity");
                        String area = intent.getStringExtra("addressArea");
                        String detailede = intent.getStringExtra("addressCustom");
                        String code = intent.getStringExtra("code");
                        String is_far = intent.getStringExtra("is_far");
                        addInfo maddInfo = new addInfo();
                        maddInfo.name = name;
                        maddInfo.tel = phone;
                        maddInfo.province = province;
                        maddInfo.city = city;
                        maddInfo.area = area;
                        maddInfo.address = detailede;
                        maddInfo.sid = sid;
                        maddInfo.is_far = is_far;
                        userInfo("address", new Gson().toJson(maddInfo));
                    }
                } else if (intent.getAction().equals("set.cart.num")) {
                    // While this screen is in front the page is not reloaded; the cart count in
                    // the title is refreshed either way.
                    if (!isTop) {
                        mWebView.reload();
                    }
                    RefreshTitle();
                } else if (intent.getAction().equals("set.refresh.cartJsActivity")) {
                    // Delayed by 200 ms as in initView; autoRefresh leads to onRefreshBegin, which
                    // reloads the page.
                    mLayoutPtr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutPtr.autoRefresh();
                        }
                    }, 200);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("set.address.change");
        filter.addAction("set.cart.num");
        filter.addAction("set.refresh.cartJsActivity");
        // On API 33 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this
        // app; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * uid and ticket pairs, rebuilt on each RefreshTitle call.
     */
    NameValuePair userid, ticket;
    /**
     * Endpoint returning the cart count, called from RefreshTitle.
     */
    private String url_num = GlobelVariable.App_url + "cartnums";

    /**
     * Headers passed with each loadUrl in message 44; the map is created at construction, so init
     * can add to it.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Shows the loading dialog, then reads the launch arguments from one of two sources: the 'b'
     * bundle extra when present, otherwise the query parameters of the intent's data URI. For
     * example, a URI with type=2 sets in_type to 2, and type=abc falls back to -1. mBackButton
     * must already be bound, since it is touched here before initView runs.
     */
    private void initData() {
        alertDialog = new Dialog(this, R.style.dialog);
        JudgeHelper judgeHelper = new JudgeHelper();
        // The dialog stays up until the page finishes or fails to load, or until message 56, 100
        // or 105 dismisses it.
        JudgeHelper.networkloading(this, alertDialog, true);

        intent = getIntent();
        Bundle b = intent.getBundleExtra("b");
        if (b == null) {
            // This branch requires a data URI on the intent to supply title, url, params and type.
            mTitle = intent.getData().getQueryParameter("title");
            url = intent.getData().getQueryParameter("url");
            param = intent.getData().getQueryParameter("params");
            in_type = -1;
            try {
                in_type = Integer.parseInt(intent.getData().getQueryParameter("type"));
            } catch (Exception e) {
                in_type = -1;
            }

        } else {
            // A missing 'detail' leaves the title empty and action unread, so the back button
            // keeps its layout visibility in that case.
            if (b.getString("detail") == null) {
                mTitle = "";
            } else {
                mTitle = b.getString("detail");
                action = b.getString("action");

                // Only the PreSale action shows the back button and hands it to BackHelper;
                // PreSale also makes the hardware back key finish directly in onKeyDown.
                if (!TextUtils.isEmpty(action) && action.equals("PreSale")) {
                    mBackButton.setVisibility(View.VISIBLE);
                    new BackHelper(mBackButton, this);
                } else {
                    mBackButton.setVisibility(View.GONE);
                }
            }

            url = b.getString("url");
            param = b.getString("param");
            in_type = -1;
            try {
                in_type = intent.getIntExtra("in_type", -1);
            } catch (Exception e) {
                in_type = -1;
            }
        }
    }

    /**
     * The top-right button becomes a share button only when the launch extra Activity equals
     * TopicAllActivity; in_type 2 hides it in every case. The method then wires the
     * pull-to-refresh header, configures the WebView and exposes an ActivityJsBean to page scripts
     * under the name jsObj.
     */
    private void initView() {
        if (intent.getStringExtra("Activity") != null && intent.getStringExtra("Activity").equals("TopicAllActivity")) {
            img_search.setImageResource(R.drawable.detail_share);
            rl_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A code of "1" from PersonInfoHelper is treated as logged in throughout this
                    // class.
                    if (PersonInfoHelper.getCode().equals("1")) {
                        sendShare();
                    } else {
                        showLogin();
                    }
                }
            });
        } else {
            rl_search.setVisibility(View.GONE);
        }
        if (in_type == 2) {
            rl_search.setVisibility(View.GONE);
        }
        mTextView.setText(mTitle == null ? "" : mTitle);
        mBackButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mLayoutPtr = (ScrollPtrFrameLayout) findViewById(R.id.layout_ptr);
        mWebView = (WebView) findViewById(R.id.index_webview);
        // Turns on hardware acceleration for the whole window before the WebView draws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        OgowHeaderView header = new OgowHeaderView(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Header padding of 15 dp above and 10 dp below, converted to pixels for the current
        // screen density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(header);
        mLayoutPtr.addPtrUIHandler(header);
        mLayoutPtr.setPtrHandler(this);
        mLayoutPtr.setPullToRefresh(true);
        mLayoutPtr.setKeepHeaderWhenRefresh(true);
        // The automatic pull 200 ms after setup calls onRefreshBegin, which reloads the page once
        // a network is present.
        mLayoutPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutPtr.autoRefresh();
            }
        }, 200);
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both completion and error close the dialog, and each first checks isFinishing so
                // a window that is going away is not touched.
                if (alertDialog != null && !CartJsActivity.this.isFinishing() && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            // Returning true means the WebView does not follow link navigations itself; the target
            // URL is only logged, not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e(tag, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (alertDialog != null && !CartJsActivity.this.isFinishing() && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                mContext.setProgress(progress);
            }
        });
        // While focused, the WebView gets the back key first: it steps back through page history
        // when it can, and otherwise returns false so onKeyDown handles the key.
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        // The drawing cache enabled here is what captureWebViewVisibleSize reads.
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置能够解析Javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge object gets mContext and mHandler; mHandler's switch below handles the
        // messages posted to it.
        ActivityJsBean activityJsBean = new ActivityJsBean(mContext, mHandler);
        mWebView.addJavascriptInterface(activityJsBean, "jsObj");
    }

    /**
     * Set when the checkLogin event opened the login screen; onResume then closes this screen if
     * the user is still not logged in.
     */
    boolean isOpenedLogin = false;

    /**
     * Opens the login route inside ContainerActivity_.
     */
    public void showLogin() {
        ContainerActivity_.intent(this).url("ylmg://user_login").start();
    }

    /**
     * Requests share data for the topic whose id is in param, sending uid, subject and type "2".
     * If param is not JSON the id stays empty and the request still goes out. The reply arrives in
     * mhandler2 as arg1 1.
     */
    private void sendShare() {
        String id = "";
        try {
            JSONObject paramObj = new JSONObject(param);
            id = paramObj.optString("id");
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

        new ThreadHelper().interactive(CartJsActivity.this, url_share, share_list, mhandler2, true, 1);
    }

    /**
     * Share flow keyed on arg1. Case 1 parses share data and starts the cover download, case 2
     * opens the share board once the download thread reports back, and JIFEN shows the result of
     * integral().
     */
    Handler mhandler2 = new Handler() {//分享
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    String str = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        // A parse failure leaves any earlier shareBean in place, and the null
                        // check below then accepts it.
                        shareBean = gson.fromJson(str, ShareBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (shareBean != null) {
                        if (shareBean.getCode() == 1 && shareBean.getData() != null) {
                            // interactive3 reports back on this handler as arg1 2.
                            interactive3(shareBean.getData().getSubject_info().getCover());
                        }
                    }

                    break;
                case 2:
                    // Builds the share card from the cover URL stored in shareBean, with the title
                    // used as both title and description; the bitmap in msg.obj is not read here.
                    UMImage image = new UMImage(CartJsActivity.this, shareBean.getData().getSubject_info().getCover());//网络图片
                    UMWeb web = new UMWeb(shareBean.getData().getUrl(),
                            shareBean.getData().getSubject_info().getTitle(),
                            shareBean.getData().getSubject_info().getTitle(), image);

                    ShareAction sha = new ShareAction(CartJsActivity.this);
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(web);

                    // The board opens only while the activity is not finishing, but isShareJF is
                    // set either way.
                    if (!CartJsActivity.this.isFinishing()) {
                        sha.open();
                    }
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
                    // When the reply is not JSON, code stays empty and the else branch shows
                    // msg_tip, which is empty.
                    if (code.equals("1")) {
                        jsonObject.optString("score");
                        AlertDialog mAlertDialog = null;
                        if (!CartJsActivity.this.isFinishing()) {
                            JudgeHelper.getInstance().integral(CartJsActivity.this, mAlertDialog, "分享成功", jsonObject.optString("score") + "积分奉上");//分享送积分
                        }
                    } else {
                        OgowUtils.toastShort(msg_tip);
                    }
                    break;
            }
        }
    };

    /**
     * Sends uid and ticket to url_jfsharezt; the reply is handled in mhandler2 under JIFEN (3).
     */
    private void integral() //分享奖励积分
    {
        list_jfsharezt = new ArrayList<NameValuePair>();

        uid_order = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket_order = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
        list_jfsharezt.add(uid_order);
        list_jfsharezt.add(ticket_order);

        new ThreadHelper().interactive(CartJsActivity.this, url_jfsharezt, list_jfsharezt, mhandler2, false, JIFEN);
    }

    /**
     * Only the back button has behaviour; mShareButton is registered too but falls through to
     * default.
     */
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

    /**
     * Share settings sent with bundle id 8. Gson matches JSON keys to these exact field names, so
     * the page must use kShareParamURLKey, kShareParamTextKey, kShareParamImagesKey and
     * kShareParamTitleKey.
     */
    class paramBean {

        private String kShareParamURLKey;//：分享url
        private String kShareParamTextKey;//： 分享文字描述
        private String kShareParamImagesKey;// 分享的图片
        private String kShareParamTitleKey;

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
     * Downloads the share image on a new thread and posts it to mHandler as what 99; a null bitmap
     * is replaced there by the app logo.
     */
    private void interactive2(final String url) {
        new Thread(new Runnable() {
            public void run() {
                LandServer server = new LandServer();
                Bitmap result = server.post4Bitmap(url);

                Message msg = new Message();
                msg.obj = result;
                msg.what = 99;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Same download, reported to mhandler2 as arg1 2 instead.
     */
    private void interactive3(final String url) {
        new Thread(new Runnable() {
            public void run() {
                LandServer server = new LandServer();
                Bitmap result = server.post4Bitmap(url);

                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = 2;
                mhandler2.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Overrides dispatchMessage, so this switch on what runs for every message after normal
     * dispatch, including the empty messages this class sends to itself (44, 102, 103).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Assigned at most once per message, in case 22 or case -2.
            final String params;
            switch (msg.what) {
                case 44:
                    try {
                        // Builds url_page from param. For {"id":"7","t":"a"}, the first entry
                        // gives ?id=7 and each later one appends &t=a, following the map's
                        // iteration order. If param is null or not JSON, the stack trace is
                        // printed and url_page keeps its earlier value.
                        JSONObject mJsonObject = new JSONObject(param);
                        Map<String, String> m = new HashMap<String, String>();
                        m = JSONUtils.parseKeyAndValueToMap(mJsonObject);
                        int i = 0;

                        for (Map.Entry<String, String> entry : m.entrySet()) {
                            String mapKey = entry.getKey().toString();
                            String mapValue = entry.getValue();
                            i++;
                            if (i == 1)
                                url_page = "?" + entry.getKey().toString() + "=" + entry.getValue();
                            else
                                url_page = url_page + "&" + entry.getKey().toString() + "=" + entry.getValue();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (url == null) {
                        break;
                    }
                    // Keeps only the part before the first '?', so cart.html?x=1 becomes
                    // cart.html; the query actually used is url_page.
                    String fileName = url.split("\\?")[0];
                    // No load happens when the name climbs above the web folders through '..'
                    // segments.
                    if (!staysInBaseFolder(fileName)) {
                        break;
                    }
                    // Lookup order is WEB_BASE_PATH, then WEB_BASE_UPDATEPATH, then the web folder
                    // in assets, which is used without an existence check.
                    if (new File(GlobelVariable.WEB_BASE_PATH + "/" + fileName).exists() == false) {
                        try {
                            if (new File(GlobelVariable.WEB_BASE_UPDATEPATH
                                    + "/" + fileName).exists() == true) {
                                mWebView.loadUrl("file:///" + GlobelVariable.WEB_BASE_UPDATEPATH
                                        + "/" + fileName + url_page, extraHeaders);
                            } else {
                                mWebView.loadUrl("file:///android_asset/web/" + fileName + url_page, extraHeaders);
                            }

                        } catch (Exception e) {
                        }

                    } else {
                        try {
                            mWebView.loadUrl("file:///" + GlobelVariable.WEB_BASE_PATH + "/"
                                    + fileName + url_page, extraHeaders);
                        } catch (Exception e) {
                        }
                    }
                    break;
                // Only dismisses; unlike 100 and 105, it leaves alertDialog set.
                case 56:
                    if (alertDialog != null && !CartJsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                    }
                    break;
                case 57:
                    Bundle b = msg.getData();
                    // The bundle's id selects the page request, and its param carries the JSON
                    // arguments.
                    switch (b.getInt("id")) {
                        case 5:
                            Intent intent = new Intent(mContext, ShowImageActiviy.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("param", b.getString("param"));
                            mContext.startActivity(intent);
                            break;
                        case 8:
                            final Gson gson = new Gson();
                            try {
                                // A parse failure leaves mparamBean as it was before this message.
                                mparamBean = gson.fromJson(b.getString("param"), paramBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // The share board opens later, in case 99, when the download thread
                            // posts its result.
                            interactive2(mparamBean.getKShareParamImagesKey());

                            break;
                        case 22: // 订单详情
                            params = b.getString("param");
                            if (!TextUtils.isEmpty(params)) {
                                try {
                                    JSONObject mobject = new JSONObject(params);
                                    // getString throws when 'id' is absent, and the empty catch
                                    // then skips navigation.
                                    String order_sn = mobject.getString("id");
                                    if (!TextUtils.isEmpty(order_sn)) {
                                        Intent i = new Intent();
                                        i.setClass(CartJsActivity.this, WaittingOrderDetailActivity.class);
                                        i.putExtra("order_sn", order_sn);
                                        startActivity(i);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            break;
                        case -4:
                            ContainerActivity_.intent(CartJsActivity.this).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                            break;
                        case -2: // 商品详情
                            params = b.getString("param");
                            try {
                                JSONObject objectJson = new JSONObject(params);
                                String s = objectJson.getString("goods_id");
                                // The product page link is encoded once inside the hybrid route,
                                // and that route is encoded again as the container's url
                                // parameter. The goods id is then appended as %26goods_id=, so it
                                // sits inside the encoded url value rather than becoming a
                                // separate container parameter.
                                Routers.open(mContext, "ylmg://container?" +
                                        "url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + s)) + "%26goods_id=" + s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case -1: // 立即购买
                            try {
                                // The whole param object goes to the buy handler; invalid JSON
                                // only prints the stack trace.
                                OpenBuyHandler openBuyHandler = OpenBuyHandler_.getInstance_(mContext);
                                openBuyHandler.handle(new JSONObject(b.getString("param")), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 99://分享
                    Bitmap bitmapImg = (Bitmap) msg.obj;
                    // Falls back to the app logo when the download returned nothing, so the share
                    // still proceeds.
                    if (bitmapImg == null) {
                        bitmapImg = BitmapFactory.decodeResource(getResources(), R.drawable.i_logo);
                    }
                    // URL and title come from mparamBean, with the title used as both title and
                    // description; the text key is not used.
                    UMImage image = new UMImage(CartJsActivity.this, bitmapImg);
                    UMWeb web = new UMWeb(mparamBean.getKShareParamURLKey(),
                            mparamBean.getKShareParamTitleKey(),
                            mparamBean.getKShareParamTitleKey(), image);

                    ShareAction sha = new ShareAction(CartJsActivity.this);
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(web);
                    sha.open();
                    break;
                // Result of a page-initiated request. A non-null obj is forwarded to the page's
                // sendToJs. Otherwise arg1 picks the error toast (10001 leads to 102, 10000 to
                // 103), and any other code shows nothing.
                case 100:
                    if (alertDialog != null && !CartJsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    // 回调不等于空,执行回调
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs(str);
                    } else {
                        // 判断错误码
                        if (msg.arg1 == 10001) {
                            mHandler.sendEmptyMessage(102);
                        } else if (msg.arg1 == 10000) {
                            mHandler.sendEmptyMessage(103);
                        }
                    }
                    break;
                // Forwards obj to the page's getPage function; a null obj is ignored.
                case 101:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs2(str);
                    }
                    break;
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                case 103:
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                // Messages 104 and 105 push the user id and the app version name into the page;
                // 105 also closes the loading dialog first.
                case 104:
                    setUid();
                    break;
                case 105:
                    if (alertDialog != null && !CartJsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    setAppName();
                    break;
                // obj is JSON with eventName and params. Both keys are required: getString throws
                // otherwise, and the outer catch drops the message without feedback. params is
                // read as a string, so structured values arrive as JSON text.
                case 106://跟js交互
                    String str = msg.obj.toString();
                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        final String eventName = mJsonObject.getString("eventName");
                        final String params1 = mJsonObject.getString("params");
                        if (eventName.equals("userInfo")) {
                            String uid = PersonInfoHelper.getId();
                            String ticket = PersonInfoHelper.getTicket();
                            userinfo muserinfo = new userinfo();
                            muserinfo.uid = uid;
                            muserinfo.ticket = ticket;
                            userInfo(eventName, new Gson().toJson(muserinfo));
                        } else if (eventName.equals("address")) {
                            // Remembers which address the page asked about; onActivityResult and
                            // the address broadcast use it to decide what to send back.
                            loc_adr_id = params1;
                            ContainerActivity_.intent(mActivity).url("ylmg://address_query?type=tag_address_normal&adr_id=" + params1).startForResult(1);
                        } else if (eventName.equals("showMsg")) { //直接弹出提示信息
                            if (!TextUtils.isEmpty(params1)) {
                                OgowUtils.toastShort(params1);
                            }
                        } else if (eventName.equals("addIdentify")) {
                            // Shows a separate loading dialog, held in js_dialog rather than
                            // alertDialog.
                            js_dialog = new Dialog(CartJsActivity.this, R.style.dialog);
                            JudgeHelper.networkloading(CartJsActivity.this, js_dialog, true);
                        } else if (eventName.equals("saveImage")) {
                            if (!TextUtils.isEmpty(params1)) {
                                final Gson gson = new Gson();
                                final moonCake mmoonCake;
                                try {
                                    mmoonCake = gson.fromJson(params1, moonCake.class);
                                    if (mmoonCake != null) {
                                        // codeId keeps the code field from the page's payload; img
                                        // is downloaded and saved to the gallery.
                                        codeId = mmoonCake.code;
                                        saveBitmap(mmoonCake.img);

                                    }

                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (eventName.equals("share")) {
                            // Downloads img and posts it as an image share through showShare, with
                            // codeId taking the payload's code.
                            if (!TextUtils.isEmpty(params1)) {
                                final Gson gson = new Gson();
                                final moonCake mmoonCake;
                                try {
                                    mmoonCake = gson.fromJson(params1, moonCake.class);
                                    if (mmoonCake != null) {
                                        if (!TextUtils.isEmpty(params1)) {
                                            final Gson gson1 = new Gson();
                                            final moonCake mmoonCake1;
                                            try {
                                                mmoonCake1 = gson1.fromJson(params1, moonCake.class);

                                                if (mmoonCake1 != null) {
                                                    codeId = mmoonCake1.code;
                                                    showShare(mmoonCake1.img);
                                                }

                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (eventName.equals("addRightButtons")) {
                            // Only the first button in the array is used. Its name becomes the
                            // label unless it is empty or contains .png, and func is run as
                            // JavaScript on tap.
                            JSONArray jsonarray = new JSONArray(params1);
                            if (jsonarray != null && jsonarray.length() > 0) {
                                final String name = new JSONObject(jsonarray.getString(0)).getString("name");
                                final String func = new JSONObject(jsonarray.getString(0)).getString("func");
                                if (!TextUtils.isEmpty(name) && !name.contains(".png")) {
                                    textTake.setVisibility(View.VISIBLE);
                                    textTake.setText(name);
                                } else {
                                    textTake.setVisibility(View.GONE);
                                }
                                textTake.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The label 提货 requires login before func runs; other
                                        // labels run it directly.
                                        if (name.equals("提货") && !PersonInfoHelper.getCode().equals("1")) {
                                            showLogin();
                                        } else {
                                            if (!TextUtils.isEmpty(func)) {
                                                mWebView.loadUrl("javascript:" + func);
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (eventName.equals("checkLogin")) {
                            // A logged-in user gets callBackEvent('checkLogin','1'). Otherwise the
                            // login screen opens, and isOpenedLogin makes onResume close this
                            // screen if login did not happen.
                            if (PersonInfoHelper.getCode().equals("1")) {
                                checkLogin(eventName, 1);
                            } else {
                                isOpenedLogin = true;
                                showLogin();
                            }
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
     * Code from the last saveImage or share payload.
     */
    String codeId;

    /**
     * Tells whether a relative path stays inside its base folder after decoding percent-escapes
     * and turning backslashes into slashes. depth counts real segments, and each '..' steps back
     * one; the method returns false as soon as depth goes negative. Example: a/../b goes 1, 0, 1
     * and passes; ../x reaches -1 at once and fails; a%2F..%2F..%2Fx decodes to a/../../x and
     * fails at the second '..'. Empty and '.' segments are skipped.
     */
    private static boolean staysInBaseFolder(String name) {
        String path = Uri.decode(name).replace('\\', '/');
        int depth = 0;
        for (String segment : path.split("/")) {
            if (segment.equals("..")) {
                if (--depth < 0) {
                    return false;
                }
            } else if (!segment.isEmpty() && !segment.equals(".")) {
                depth++;
            }
        }
        return true;
    }

    /**
     * Forwards every result to UMShareAPI first so share callbacks complete. With data and request
     * 1 (the address picker opened by the 'address' event), the chosen address goes to the page,
     * with its sid read from the s_id extra. With no data, for any request code, and a remembered
     * loc_adr_id, the address is reloaded from the local ActiveAndroid table by sid. When that row
     * no longer exists, an addInfo with all fields null is sent, which Gson serializes as {}.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) {
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String Activity = data.getStringExtra("Activity");
                String address = data.getStringExtra("address2");
                String province = data.getStringExtra("addressProvince");
                String city = data.getStringExtra("addressCity");
                String area = data.getStringExtra("addressArea");
                String detailede = data.getStringExtra("addressCustom");
                String code = data.getStringExtra("code");
                String is_far = data.getStringExtra("is_far");
                String s_id = data.getStringExtra("s_id");
                addInfo maddInfo = new addInfo();
                maddInfo.name = name;
                maddInfo.tel = phone;
                maddInfo.province = province;
                maddInfo.city = city;
                maddInfo.area = area;
                maddInfo.address = detailede;
                maddInfo.sid = s_id;
                maddInfo.is_far = is_far;
                userInfo("address", new Gson().toJson(maddInfo));
            }
        } else {
            if (!TextUtils.isEmpty(loc_adr_id)) {
                boolean isExist = new Select().from(AddressListItemBean_.class).where("sid=?", loc_adr_id).exists();
                if (isExist) {
                    addressListItemBean = (AddressListItemBean_) new Select()
                            .from(AddressListItemBean_.class)
                            .where("sid=?", loc_adr_id)
                            .executeSingle();
                    addInfo maddInfo = new addInfo();
                    maddInfo.name = addressListItemBean.getName();
                    maddInfo.tel = addressListItemBean.getTel();
                    maddInfo.province = addressListItemBean.getProvince();
                    maddInfo.city = addressListItemBean.getCity();
                    maddInfo.area = addressListItemBean.getArea();
                    maddInfo.address = addressListItemBean.getAddress();
                    maddInfo.sid = addressListItemBean.getSid();
                    maddInfo.is_far = addressListItemBean.getIs_far();
                    userInfo("address", new Gson().toJson(maddInfo));
                } else {
                    addInfo maddInfo = new addInfo();
                    userInfo("address", new Gson().toJson(maddInfo));
                }
            }
        }
    }

    /**
     * Calls the page's callBackEvent with the event id and the JSON, each placed inside single
     * quotes in the script.
     */
    private void userInfo(final String eventId, final String json) {
        mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','" + json + "')");
    }

    /**
     * JSONObject.quote turns the payload into a double-quoted, escaped string literal, so the page
     * receives it as one string argument.
     */
    private void sendToJs(final String json) {
        mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(json) + ")");
    }

    /**
     * Same quoting, delivered to the page's getPage function.
     */
    private void sendToJs2(final String json) {
        mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(json) + ")");
    }

    /**
     * Renders the whole page content, not only the visible part, into an ARGB_8888 bitmap the size
     * of the picture, at 4 bytes per pixel; a 1080 by 5000 page takes 21,600,000 bytes.
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }


    /**
     * Returns the cached image of the visible area, which relies on setDrawingCacheEnabled(true)
     * in initView.
     */
    private Bitmap captureWebViewVisibleSize(WebView webView) {
        return webView.getDrawingCache();
    }

    //分享
    public void showShare(final String imgUrl) {
        // Requires the WEIXIN client, a non-empty image URL and a network; each failed check
        // returns, the first and last with a toast. The image is downloaded through MyRequest and
        // shared directly to WEIXIN by share(), and the loading dialog is closed on both success
        // and error.
        if (!MainUtils.hasWX()) {//没有安装微信
            OgowUtils.toastShort("请先安装微信客户端");
            return;
        }
        String Img_s = imgUrl;
        if (TextUtils.isEmpty(Img_s)) {
            return;
        }
        if (NetworkUtils.checkNetworkConnection(this.getApplicationContext())) {
            alertDialog = new Dialog(this, R.style.dialog);
            JudgeHelper.networkloading(this, alertDialog, true);
            MyRequest.requestBitmap(this, Img_s, new BitmapCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (alertDialog != null && !CartJsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(Bitmap bitmap, Call call, Response response) {
                    if (bitmap != null) {
                        share(bitmap);
                    }
                    if (alertDialog != null && !CartJsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    /**
     * Shares only the bitmap, straight to WEIXIN, without a platform chooser.
     */
    public void share(Bitmap bitmap) {
        UMImage image = new UMImage(CartJsActivity.this, bitmap);

        ShareAction sha = new ShareAction(CartJsActivity.this);
        sha.setPlatform(SHARE_MEDIA.WEIXIN);
        sha.withMedia(image);
        sha.share();
    }


    /**
     * Writes the bitmap as PNG into the public DCIM folder, named by the current epoch
     * milliseconds. Returns the file path, or null when creating or writing the file fails. The
     * quality value 90 has no effect for PNG, which is lossless.
     */
    public static String takeScreenShot(Bitmap mBitmap) {
        Bitmap b = mBitmap;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File f = new File(dir.getPath(), new Date().getTime() + ".png");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            // The inner finally closes the stream even when compress or flush throws.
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


    //保存
    public void saveBitmap(final String imhUrl) {
        // Downloads the image and saves it with takeScreenShot. On a .png path it sends a
        // media-scan broadcast for the file URI so the gallery lists the file, then shows a toast.
        // An empty URL returns silently, and no network shows a toast instead.
        String Img_s = imhUrl;
        if (TextUtils.isEmpty(Img_s)) {
            return;
        }

        if (NetworkUtils.checkNetworkConnection(this.getApplicationContext())) {
            alertDialog = new Dialog(this, R.style.dialog);
            JudgeHelper.networkloading(this, alertDialog, true);
            MyRequest.requestBitmap(this, Img_s, new BitmapCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (alertDialog != null && !CartJsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(Bitmap bitmap, Call call, Response response) {
                    if (bitmap != null) {
                        String str_bitmap = takeScreenShot(bitmap);//保存到SD卡的路径
                        if(!TextUtils.isEmpty(str_bitmap)&&str_bitmap.contains(".png")){
                            Uri uri = Uri.parse("file://" + str_bitmap);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            OgowUtils.toastShort("图片已存入手机相册！");
                        }
                    }

                    if (alertDialog != null && !CartJsActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    /**
     * On back down, a PreSale screen just finishes. Otherwise a second press within 2000 ms opens
     * the home screen, stops ScreenShotService and pops every activity on ActivityStack. Example:
     * presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s each show the hint. Other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//按下back键
            if ("PreSale".equals(action)) {
                finish();
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {//两秒内按两次回到主界面
                    OgowUtils.toastShort("再按一次返回键退出示例商城");
                    exitTime = System.currentTimeMillis();
                } else {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    stopService(new Intent(getApplication(), ScreenShotService.class));
                    ActivityStack.getInstance().popAllActivity(true);
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // The back-down press is consumed in every branch above.
        return true;
    }

    /**
     * Reports result to the page through callBackEvent; skipped when eventId is empty or mWebView
     * is null.
     */
    private void checkLogin(final String eventId, final int result) {
        if (!StringUtils.isEmpty(eventId) && mWebView != null) {
            mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','" + result + "')");
        }
    }

    /**
     * A missing id is sent as an empty string.
     */
    private void setUid() {
        String uid = PersonInfoHelper.getId();
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        mWebView.loadUrl("javascript:setUid('" + uid + "')");
    }

    /**
     * isTop marks the screen as in front. Logged out after this screen opened the login page:
     * showMsg clears the session and finishes. Logged in: the first resume that sees login
     * (isLogin false) auto-refreshes the page once, and every logged-in resume refreshes the cart
     * count.
     */
    protected void onResume() {
        super.onResume();
        isTop = true;
        if (!PersonInfoHelper.getCode().equals("1")) {
            if (isOpenedLogin) {
                showMsg(this);
                isLogin = false;
            }
        } else {
            if (!isLogin) {
                mLayoutPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutPtr.autoRefresh();
                    }
                }, 200);
            }
            isLogin = true;
            RefreshTitle();
        }
    }

    /**
     * Rebuilds the uid and ticket parameters from PersonInfoHelper on each call and posts them to
     * url_num; the reply updates mTextView.
     */
    public void RefreshTitle() {
        userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());

        list = new ArrayList<NameValuePair>();
        list.add(userid);
        list.add(ticket);

        interactive(url_num, list);
    }

    /**
     * The handler is created on the calling thread, the main thread in this class, so the title
     * update runs on the UI thread while doPost runs on a new thread. A parse error, a missing
     * key, a null reply or a code other than "1" all show the bare title.
     */
    private void interactive(final String url, final List<NameValuePair> list) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("carNum:///" + str);
                try {
                    JSONObject mJsonObject = new JSONObject(str);
                    String state = mJsonObject.getString("code");

                    if (!TextUtils.isEmpty(state) && state.equals("1")) {
                        String cart_nums = mJsonObject.getString("cart_nums");
                        if (!TextUtils.isEmpty(cart_nums)) {
                            // Example: "0" shows the bare title, "150" shows (99+) and "5" shows
                            // (5); the count string itself is displayed, not num.
                            double num = MsStringUtils.str2double(cart_nums);
                            if (num == ((double) 0)) {
                                mTextView.setText("购物车");
                            } else if (num > 99) {
                                mTextView.setText("购物车(99+)");
                            } else {
                                mTextView.setText("购物车(" + cart_nums + ")");
                            }
                        } else {
                            mTextView.setText("购物车");
                        }
                    } else {
                        mTextView.setText("购物车");
                    }

                } catch (Exception e) {
                    mTextView.setText("购物车");
                }

            }
        };

        new Thread(new Runnable() {
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, mContext);

                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Unregisters the receiver from initView1 and drops messages already queued or delayed on both
     * handlers, such as a pending 44, before destroying the WebView.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        isTop = false;
        mhandler2.removeCallbacksAndMessages(null);

        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }

    }

    /**
     * Clearing isTop lets cart-count broadcasts reload the page while this screen is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isTop = false;
    }

    /**
     * 退出登陆
     *
     * @param activity
     */
    public void showMsg(final Activity activity) {
        // Clears the stored user data and the RongIM session, sets place to "1" and closes this
        // screen; onResume calls it when login was requested but did not happen.
        PersonInfoHelper.clean();
        RongIM.getInstance().logout();
        PersonInfoHelper.setPlace("1");
        finish();
    }

    /**
     * Sends the version name from UpdateTools, or an empty string, to the page's sendVersionToJs.
     */
    private void setAppName() {
        String name = UpdateTools.getAppVersionName(this);
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        mWebView.loadUrl("javascript:sendVersionToJs('" + name + "')");
    }

    /**
     * sid of the address the page last asked about; null until the first 'address' event.
     */
    String loc_adr_id;
}
