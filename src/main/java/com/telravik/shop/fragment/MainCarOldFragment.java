/*
 * Hosts a hybrid cart page in a WebView inside a pull-to-refresh frame and links it to native code
 * in both directions. The HTML file is picked from one of three local locations. Page scripts
 * reach native code through the jsObj interface, which is given mHandler; its message codes drive
 * navigation, sharing, image saving, address picking and replies. Replies go back into the page
 * through loadUrl("javascript:...") calls whose arguments are escaped by jsString. A cart count,
 * fetched on a worker thread, sets the title label. App broadcasts about address, cart count and
 * refresh feed the same paths, and onDestroy undoes what init set up.
 */
package com.telravik.shop.fragment;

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

import com.activeandroid.query.Select;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.BitmapCallback;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.personal.ShowImageActiviy;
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
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.UpdateTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose layout holds the title bar, the pull-to-refresh frame and the WebView; it also
 * acts as the frame's refresh handler, so pulling down leads to onRefreshBegin.
 */
@EFragment(R.layout.detail_goods_activity2)
public class MainCarOldFragment extends BaseFragment implements OgowPtrHandler {
    /**
     * Host activity, cached in init; it is used as the context for worker-thread requests, for new
     * intents and for the ActivityJsBean bridge, so it is only valid after init has run.
     */
    Activity mContext;
    @ViewById(R.id.layout_ptr)
    ScrollPtrFrameLayout mLayoutPtr;
    @ViewById(R.id.btnBack)
    ImageButton mBackButton;
    @ViewById(R.id.t_service)
    TextView mTextView;
    @ViewById(R.id.share)
    ImageButton mShareButton;
    @ViewById(R.id.textTake)
    TextView textTake;

    @ViewById(R.id.index_webview)
    WebView mWebView;

    /**
     * Unused by the methods shown; case 57 declares its own local intent for the image viewer.
     */
    private Intent intent;
    /**
     * Loading dialog shared by init, showShare and saveBitmap; each of those creates a new one,
     * and the page callbacks or message codes 56, 100 and 105 dismiss whichever is current.
     */
    private Dialog alertDialog = null;

    /**
     * Title passed in as a fragment argument; when null the title starts empty and the back button
     * visibility is left as the layout sets it.
     */
    @FragmentArg
    String detail;
    /**
     * JSON object whose key/value pairs message 44 turns into the query string of the loaded page;
     * the default empty string fails to parse, so no query is appended.
     */
    @FragmentArg
    String param = "";
    /**
     * Page name, possibly with a query; message 44 uses only the part before the first '?' as a
     * file name.
     */
    @FragmentArg
    String url = "";


    private String mTitle = "";
    private String url_page = "";
    private Bundle bundle;

    /**
     * Set to -1 in initData, so the in_type == 2 branch in initView does not run unless something
     * else assigns it first.
     */
    int in_type;  //精采详情入口类型
    @ViewById(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewById(R.id.img_search)
    ImageView img_search;
    /**
     * Filled from JSON in mhandler2 case 1 and read again in case 2, so case 2 depends on case 1
     * having stored a bean with data.
     */
    private ShareBean shareBean;
    /**
     * Share parameters parsed in case 57 id 8 and read in case 99, which runs only after
     * interactive2 finishes its download.
     */
    private paramBean mparamBean;
    /**
     * Loading dialog shown when the page sends the addIdentify event.
     */
    Dialog js_dialog;
    /**
     * Id of the address the page asked to edit; incoming address broadcasts and picker results are
     * applied only when they refer to this id.
     */
    String loc_adr_id;
    String tag = "PublicJsActivity";
    /**
     * Static pointer to the most recently initialised instance, set in init and not cleared in
     * onDestroy.
     */
    public static MainCarOldFragment instance = null;

    /**
     * Runs once the injected views exist. Both the immediate reload and the autoRefresh posted by
     * initView come before message 44 loads the real page 200 ms later.
     */
    @AfterViews
    void init() {
        instance = this;
        mContext = getActivity();
        initData();
        initView();
        initView1();
        mWebView.reload();
        mHandler.sendEmptyMessageDelayed(44, 200);
    }
    private BroadcastReceiver broadcastReceiver = null;

    /**
     * Registers the broadcast receiver and first unregisters any earlier one, so a repeated init
     * never leaves two receivers attached.
     */
    private void initView1() {
        // 广播过滤器
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Address broadcasts are applied only when their sid extra matches loc_adr_id. For
                // example, with loc_adr_id "7", a broadcast carrying sid "8" is ignored.
                if (intent.getAction().equals("set.address.change")) {
                    if (!TextUtils.isEmpty(loc_adr_id) && intent != null) {
                        String sid = intent.getStringExtra("sid");
                        if (loc_adr_id.equals(sid)) {
                            int type = intent.getIntExtra("type", -1);
                            // Type 1 sends every field as an empty string, so the page gets keys
                            // with "" values. Type 2 sends the edited values, and other type
                            // values do nothing.
                            if (type == 1) {
                                // 清空地址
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
                                String Activity = intent
                                        .getStringExtra("Activity");
                                String address2 = intent
                                        .getStringExtra("address2");
                                String addressProvince = intent
                                        .getStringExtra("addressProvince");
                                String addressCity = intent
                                        .getStringExtra("addressCity");
                                String addressArea = intent
                                        .getStringExtra("addressArea");
                                String addressCustom = intent
                                        .getStringExtra("addressCustom");
                                String code = intent.getStringExtra("code");
                                String is_far = intent.getStringExtra("is_far");

                                // 编辑
                                addInfo maddInfo = new addInfo();
                                maddInfo.name = name;
                                maddInfo.tel = phone;
                                maddInfo.province = addressProvince;
                                maddInfo.city = addressCity;
                                maddInfo.area = addressArea;
                                maddInfo.address = addressCustom;
                                maddInfo.sid = sid;
                                maddInfo.is_far = is_far;

                                userInfo("address", new Gson().toJson(maddInfo));
                            }
                        }
                    }
                } else if (intent.getAction().equals("set.cart.num")) {
                    // isTop is true only between onResume and onPause, so the WebView reloads here
                    // only while the fragment is not in front; the title count is refreshed either
                    // way.
                    if (!isTop) {
                        mWebView.reload();
                    }
                    RefreshTitle();
                } else if (intent.getAction().equals(
                        "set.refresh.cartJsActivity")) {
                    // The 200 ms delay lets the frame finish any pending layout before autoRefresh
                    // triggers onRefreshBegin, which reloads the page.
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
        // From API 33, registering with RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // these actions; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Creates the first loading dialog and shows it through JudgeHelper before the page loads;
     * onPageFinished or onReceivedError dismisses it.
     */
    private void initData() {
        alertDialog = new Dialog(getContext(), R.style.dialog);
        new JudgeHelper();
        JudgeHelper.networkloading(getActivity(), alertDialog, true);

        // 取出title和地址
        if (detail == null) {
            mTitle = "";
        } else {
            mTitle = detail;
            // The back button is shown and wired only when action equals "PreSale"; otherwise it
            // is hidden. This check runs only when detail is non-null.
            if (!TextUtils.isEmpty(action) && action.equals("PreSale")) {
                mBackButton.setVisibility(View.VISIBLE);
                new BackHelper(mBackButton, getActivity());// 返回
            } else {
                mBackButton.setVisibility(View.GONE);
            }
        }

        in_type = -1;

    }

    private void initView() {

        // 搜索框
        rl_search.setVisibility(View.GONE);
        if (in_type == 2) {
            rl_search.setVisibility(View.GONE);
        }

        mTextView.setText(mTitle == null ? "" : mTitle);
        // Sets hardware acceleration on the whole activity window, not just this fragment's views.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // setup the ptr header view
        OgowHeaderView header = new OgowHeaderView(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0,
                PtrLocalDisplay.dp2px(10));
        header.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(header);
        mLayoutPtr.addPtrUIHandler(header);
        mLayoutPtr.setPtrHandler(this);
        mLayoutPtr.setPullToRefresh(true);

        // Keeping the header visible during refresh means the spinner stays until refreshComplete
        // is called from onRefreshBegin's progress callback or its 1.5-second fallback.
        mLayoutPtr.setKeepHeaderWhenRefresh(true);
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
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            // Returning true cancels every navigation the page starts by itself; the URL is only
            // logged. New pages load only through the loadUrl calls in this class.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e(tag, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

        });

        // Forwards load progress to the activity's progress bar. onRefreshBegin replaces this
        // client, so after the first pull-to-refresh this forwarding stops.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                mContext.setProgress(progress);
            }
        });
        // The back key steps back through WebView history while there is some; otherwise it
        // returns false so the activity handles back as usual.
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
        // Needed by captureWebViewVisibleSize, which reads the drawing cache.
        mWebView.setDrawingCacheEnabled(true);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The bridge receives mContext and mHandler, so the message codes handled in mHandler can
        // be posted from page calls on the jsObj object.
        mWebView.addJavascriptInterface(new ActivityJsBean(mContext, mHandler),
                "jsObj");

    }

    private final int JIFEN = 3;
    boolean isShareJF = false;
    /**
     * Share-related handler keyed on msg.arg1, not msg.what. Case 1 parses a share response, case
     * 2 opens the share panel, and JIFEN reports share points.
     */
    Handler mhandler2 = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1: {
                    String str = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        shareBean = gson.fromJson(str, ShareBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // A bean is used only when Gson parsed it, code equals 1 and data is present.
                    // Its cover image is then fetched on a thread that posts arg1 2 back here.
                    if (shareBean != null && shareBean.getCode() == 1
                            && shareBean.getData() != null) {
                        interactive3(shareBean.getData().getSubject_info()
                                .getCover());
                    }
                    break;
                }
                case 2: {
                    // Builds the share card from shareBean's cover URL, page URL and title, so
                    // shareBean must already hold the data stored by case 1.
                    UMImage image = new UMImage(getContext(),
                            shareBean.getData().getSubject_info().getCover());
                    UMWeb web = new UMWeb(shareBean.getData().getUrl());
                    web.setTitle(shareBean.getData().getSubject_info().getTitle());// 标题
                    web.setThumb(image);
                    web.setDescription(shareBean.getData().getSubject_info()
                            .getTitle());// 描述
                    ShareAction sha = new ShareAction(getActivity());
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(web);
                    sha.open();
                    // Marks that a share panel was opened.
                    isShareJF = true;
                    break;
                }
                case JIFEN: {
                    String json = (String) msg.obj;
                    JSONObject jsonObject = null;
                    String code = "";
                    String msg_tip = "";
                    try {
                        jsonObject = new JSONObject(json);
                        code = jsonObject.optString("code");
                        msg_tip = jsonObject.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // When the JSON fails to parse, code stays "" and this goes to the toast
                    // branch with an empty message. On code "1" the dialog text is the score
                    // followed by a fixed suffix; for example a score of 10 becomes "10积分奉上".
                    if (code.equals("1")) {
                        jsonObject.optString("score");// 获取分享积分
                        AlertDialog mAlertDialog = null;// 定义一个dialog
                        JudgeHelper.getInstance().integral(
                                getActivity(),
                                mAlertDialog,
                                "分享成功",
                                jsonObject.optString("score") + "积分奉上");
                    } else {
                        OgowUtils.toastShort(msg_tip);
                    }
                    break;
                }
            }

        }
    };

    /**
     * 获取网络图片
     *
     * @param url
     */
    private void interactive2(final String url) {
        // Downloads the image off the main thread and posts it with what 99 to mHandler. A null
        // result is still posted, and case 99 replaces it with the app logo.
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
     * 获取网络图片
     *
     * @param url
     */
    private void interactive3(final String url) {
        // Same download as interactive2, but it posts to mhandler2 with arg1 2, which opens the
        // panel built from shareBean.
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
     * Gson target for the share parameters in case 57 id 8; JSON keys must match these field names
     * exactly, for example kShareParamURLKey.
     */
    class paramBean {
        private String kShareParamURLKey;
        private String kShareParamTextKey;
        private String kShareParamImagesKey;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) {
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String Activity = data.getStringExtra("Activity");
                String address2 = data.getStringExtra("address2");
                String addressProvince = data.getStringExtra("addressProvince");
                String addressCity = data.getStringExtra("addressCity");
                String addressArea = data.getStringExtra("addressArea");
                String addressCustom = data.getStringExtra("addressCustom");
                String code = data.getStringExtra("code");
                String is_far = data.getStringExtra("is_far");

                // The picker returns the id as s_id, while the broadcast path reads sid.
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

                userInfo("address", new Gson().toJson(maddInfo));
            }
        } else {
            // 地址选择列表
            if (!TextUtils.isEmpty(loc_adr_id)) {
                // ActiveAndroid lookup by sid. If the row still exists, its stored fields go to
                // the page; if it was deleted, the page is told to clear the address.
                boolean isExist = new Select().from(AddressListItemBean_.class)
                        .where("sid=?", loc_adr_id).exists();
                if (isExist) {
                    addressListItemBean = new Select()
                            .from(AddressListItemBean_.class)
                            .where("sid=?", loc_adr_id).executeSingle();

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
                    // All fields stay null and Gson leaves out null fields by default, so the page
                    // receives "{}" here. The type 1 broadcast instead sends keys with "" values.
                    addInfo maddInfo = new addInfo();
                    // 清空地址
                    userInfo("address", new Gson().toJson(maddInfo));
                }
            }
        }
    }

    AddressListItemBean_ addressListItemBean;

    /**
     * Address payload serialised by Gson; field names become the JSON keys the page reads, for
     * example tel for the phone number.
     */
    class addInfo {
        public String name;
        public String address;
        public String province;
        public String city;
        public String area;
        public String sid;
        public String is_far;
        public String tel;
    }

    /**
     * Calls the page's callBackEvent function with the event name and a JSON string, both escaped
     * by jsString so they arrive as JavaScript string literals.
     */
    private void userInfo(String eventId, String json) {
        mWebView.loadUrl("javascript: callBackEvent(" + jsString(eventId) + ","
                + jsString(json) + ")");
    }

    /**
     * Passes message 100's payload to the page's sendToJs function.
     */
    private void sendToJs(String json) {
        mWebView.loadUrl("javascript: sendToJs(" + jsString(json) + ")");
    }

    /**
     * Passes message 101's payload to the page's getPage function.
     */
    private void sendToJs2(String json) {
        mWebView.loadUrl("javascript: getPage(" + jsString(json) + ")");
    }

    private static String jsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Gson payload for the userInfo event, carrying the uid and ticket from PersonInfoHelper.
     */
    class userinfo {
        public String uid;
        public String ticket;
    }

    NameValuePair ticket;
    NameValuePair userid;

    /**
     * 截取WebView完整页面的画面
     *
     * @param webView
     * @return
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
     * 截取webView可视区域的截图
     *
     * @param webView
     * @return
     */
    private Bitmap captureWebViewVisibleSize(WebView webView) {
        return webView.getDrawingCache();
    }

    @Override
    public boolean checkCanDoRefresh(final OgowPtrFrameLayout frame,
                                     final View content, final View header) {
        return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                header);
    }

    @Override
    public void onRefreshBegin(final OgowPtrFrameLayout frame) {
        // With network, the page reloads and a new chrome client ends the refresh when progress
        // reaches 100. Without network, the header is dismissed after 1.5 seconds and a toast asks
        // the user to turn on the network.
        if (NetworkUtils.checkNetworkConnection(getContext()
                .getApplicationContext())) {
            mWebView.reload();
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        // 网页加载完成
                        mLayoutPtr.refreshComplete();
                    }

                }
            });


        } else {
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
     * 分享详情
     *
     * @param imgUrl
     */
    public void showShare(String imgUrl) {

        if (MainUtils.hasWX()) {
            String Img_s = imgUrl;
            if (!TextUtils.isEmpty(Img_s)) {
                if (NetworkUtils.checkNetworkConnection(getContext()
                        .getApplicationContext())) {
                    alertDialog = new Dialog(getContext(), R.style.dialog);
                    JudgeHelper.networkloading(getActivity(), alertDialog, true);

                    MyRequest.requestBitmap(getContext(), Img_s,
                            new BitmapCallback() {
                                @Override
                                public void onError(Call call, Response response,
                                                    Exception e) {
                                    super.onError(call, response, e);
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onSuccess(Bitmap bitmap, Call call,
                                                      Response response) {
                                    if (bitmap != null) {
                                        share(bitmap);
                                    }
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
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
     * Sends the image straight to WeChat through share(), without opening a platform picker the
     * way the open() calls elsewhere do.
     */
    public void share(Bitmap bitmap) {
        UMImage image = new UMImage(getContext(), bitmap);

        ShareAction sha = new ShareAction(getActivity());
        sha.setPlatform(SHARE_MEDIA.WEIXIN);
        sha.withMedia(image);
        sha.share();
    }

    // 保存到相册
    public static String takeScreenShot(Bitmap mBitmap) {

        Bitmap b = mBitmap;
        File dir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File f = new File(dir.getPath(), new Date().getTime() + ".png");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            try {
                b.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                // Closing in finally releases the file handle even when compress or flush throws;
                // that exception is then caught below and the method returns null.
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

    String codeId;

    // 保存到手机相册
    public void saveBitmap(String imhUrl) {
        String Img_s = imhUrl;
        if (!TextUtils.isEmpty(Img_s)) {
            if (NetworkUtils.checkNetworkConnection(getContext()
                    .getApplicationContext())) {
                alertDialog = new Dialog(getContext(), R.style.dialog);
                JudgeHelper.networkloading(getActivity(), alertDialog, true);

                MyRequest.requestBitmap(getContext(), Img_s,
                        new BitmapCallback() {
                            @Override
                            public void onError(Call call, Response response,
                                                Exception e) {
                                super.onError(call, response, e);
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap, Call call,
                                                  Response response) {
                                if (bitmap != null) {
                                    String path = takeScreenShot(bitmap);
                                    // takeScreenShot names files with a .png ending, so any
                                    // non-null path passes; a null path, meaning the write failed,
                                    // skips the scan and the toast.
                                    if (!TextUtils.isEmpty(path)
                                            && path.contains(".png")) {
                                        Uri data = Uri.parse("file://" + path);
                                        getActivity().sendBroadcast(
                                                new Intent(
                                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                        data));
                                        OgowUtils.toastShort("图片已存入手机相册！");
                                    }
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
            } else {
                OgowUtils.toastShort("请打开网络连接");
            }
        }

    }

    /**
     * Gson target for the saveImage and share event params: code is kept in codeId, and img is the
     * image URL to download.
     */
    class moonCake {
        public String code;
        public String img;
    }

    /**
     * Replies callBackEvent(eventId, 'n'), with the number placed inside quotes without escaping;
     * nothing is sent when the event id is empty or the WebView is null.
     */
    private void checkLogin(String eventId, int json) {
        if (!StringUtils.isEmpty(eventId) && mWebView != null) {
            mWebView.loadUrl("javascript: callBackEvent(" + jsString(eventId) + ",'"
                    + json + "')");

        }
    }

    /**
     * Sends the current user id to the page's setUid function, with an empty string in place of a
     * missing id.
     */
    private void setUid() {
        String uid = PersonInfoHelper.getId();
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        mWebView.loadUrl("javascript:setUid(" + jsString(uid) + ")");

    }

    /**
     * Marks the fragment as in front, so cart broadcasts stop reloading the page, then refreshes
     * the count and reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        isTop = true;
        RefreshTitle();
        mWebView.reload();
    }

    boolean isTop = false;
    /**
     * Cart-count endpoint under the app base URL; posted with uid and ticket by RefreshTitle.
     */
    private String url_num = GlobelVariable.App_url + "cartnums";
    List<NameValuePair> list;

    /**
     * Rebuilds the uid/ticket pair list on every call and starts a fetch whose reply sets the
     * title label.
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
     * Posts on a new thread and hands the string reply to a Handler created on the calling
     * thread's looper. Callers here run on the main thread, so the label is updated there.
     */
    private void interactive(final String url, final List<NameValuePair> list) {

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("carNum:///" + str);
                try {
                    JSONObject mJsonObject = new JSONObject(str);
                    String state = mJsonObject.getString("code");
                    // A count is shown only when code is "1" and cart_nums is non-empty. 0 shows
                    // the bare label, above 99 shows "(99+)", and otherwise the raw string is
                    // shown, for example "3" gives "购物车(3)". A null reply or bad JSON throws and
                    // also gives the bare label.
                    if (!TextUtils.isEmpty(state) && state.equals("1")) {

                        String cart_nums = mJsonObject.getString("cart_nums");
                        if (!TextUtils.isEmpty(cart_nums)) {
                            double num = MsStringUtils.str2double(cart_nums);
                            if (num == 0) {
                                mTextView.setText("购物车");
                            } else if (num > 99) {
                                mTextView.setText("购物车" + "(" + "99+" + ")");
                            } else {
                                mTextView.setText("购物车" + "(" + cart_nums + ")");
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
     * Order matters here. Clearing both handlers' queues drops pending work such as the delayed
     * message 44 before the WebView is destroyed, so no queued loadUrl reaches a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
        isTop = false;
        mhandler2.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isTop = false;
    }

    /**
     * Main bridge handler, keyed on msg.what. It loads the page (44), dismisses dialogs, passes
     * replies to the page (100, 101, 104, 105), handles page events (106) and native actions (57),
     * and opens the share panel (99).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 44: {
                    try {
                        // Builds the query string from param. For example, {"id":"5","t":"a"}
                        // gives "?id=5&t=a", in whatever order the map iterates. Values are
                        // appended unencoded, and a parse failure leaves url_page as it was.
                        JSONObject mJsonObject = new JSONObject(param);
                        Map<String, String> detail = new HashMap<String, String>();
                        detail = JSONUtils.parseKeyAndValueToMap(mJsonObject);
                        Iterator iter = detail.entrySet().iterator();
                        int n = 0;
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            Object key = entry.getKey();
                            Object val = entry.getValue();
                            n++;
                            if (n == 1) {
                                url_page = "?" + (String) entry.getKey() + "="
                                        + (String) entry.getValue();
                            } else {
                                url_page = url_page + "&"
                                        + (String) entry.getKey() + "="
                                        + (String) entry.getValue();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Lookup order: WEB_BASE_PATH first, then WEB_BASE_UPDATEPATH, then the web
                    // folder in the APK assets. For example, url "cart.html?x=1" loads cart.html
                    // from the first location that has it, with url_page appended and the original
                    // ?x=1 dropped.
                    String fileName = MainCarOldFragment.this.url.split("\\?")[0];
                    if (!new File(GlobelVariable.WEB_BASE_PATH + "/" + fileName)
                            .exists()) {
                        try {
                            if (new File(GlobelVariable.WEB_BASE_UPDATEPATH + "/"
                                    + fileName).exists()) {
                                mWebView.loadUrl("file:///"
                                        + GlobelVariable.WEB_BASE_UPDATEPATH
                                        + "/" + fileName + url_page);
                            } else {
                                mWebView.loadUrl("file:///android_asset/web/"
                                        + fileName + url_page);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            mWebView.loadUrl("file:///"
                                    + GlobelVariable.WEB_BASE_PATH + "/"
                                    + fileName
                                    + url_page);
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
                case 56:
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    break;
                case 100:
                    // Clears the field after dismissing, so a later dismiss in another case
                    // becomes a no-op.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs(str);
                    } else {
                        // With no payload, arg1 chooses an error toast: 10001 posts 102
                        // (R.string.no_net) and 10000 posts 103 (R.string.service_err). Any other
                        // arg1 shows nothing.
                        if (msg.arg1 == 10001) {
                            mHandler.sendEmptyMessage(102);
                        } else if (msg.arg1 == 10000) {
                            mHandler.sendEmptyMessage(103);
                        }
                    }
                    break;
                case 101:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs2(str);
                    }
                    break;
                case 102:
                    // 网络异常
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                case 103:
                    // 服务器异常
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                case 104:
                    setUid();
                    break;
                case 105:
                    // Dismisses the loading dialog, then sends the app version name to the page's
                    // sendVersionToJs.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    setAppName();
                    break;
                case 106: {
                    // 接收js传过来的参数
                    String str2 = msg.obj.toString();
                    try {
                        JSONObject mJsonObject = new JSONObject(str2);
                        String eventName = mJsonObject.getString("eventName");
                        String params = mJsonObject.getString("params");
                        if (eventName.equals("userInfo")) {
                            String uid = PersonInfoHelper.getId();
                            String ticket = PersonInfoHelper.getTicket();
                            userinfo muserinfo = new userinfo();
                            muserinfo.uid = uid;
                            muserinfo.ticket = ticket;
                            userInfo(eventName, new Gson().toJson(muserinfo));
                        } else if (eventName.equals("address")) {
                            // Remembers the requested address id before opening the picker for
                            // request code 1; onActivityResult and the broadcast receiver both
                            // check against it.
                            loc_adr_id = params;
                            ContainerActivity_
                                    .intent(MainCarOldFragment.this)
                                    .url("ylmg://address_query?type=tag_address_normal&adr_id="
                                            + params)
                                    .startForResult(1);

                        } else if (eventName.equals("showMsg")) {
                            if (!TextUtils.isEmpty(params)) {
                                OgowUtils.toastShort(params);
                            }

                        } else if (eventName.equals("addIdentify")) {
                            js_dialog = new Dialog(
                                    MainCarOldFragment.this.getContext(),
                                    R.style.dialog);
                            JudgeHelper.networkloading(
                                    MainCarOldFragment.this.getActivity(),
                                    js_dialog, true);
                        } else if (eventName.equals("saveImage")) {
                            if (!TextUtils.isEmpty(params)) {
                                Gson gson = new Gson();
                                moonCake mmoonCake = null;
                                try {
                                    mmoonCake = gson.fromJson(params,
                                            moonCake.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (mmoonCake != null) {
                                    codeId = mmoonCake.code;
                                    String imgUrl = mmoonCake.img;

                                    saveBitmap(imgUrl);
                                }
                            }
                        } else if (eventName.equals("share")) {
                            if (!TextUtils.isEmpty(params)) {
                                Gson gson = new Gson();
                                moonCake mmoonCake = null;
                                try {
                                    mmoonCake = gson.fromJson(params,
                                            moonCake.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (mmoonCake != null) {
                                    if (!TextUtils.isEmpty(params)) {
                                        Gson gson1 = new Gson();
                                        moonCake mmoonCake1 = null;
                                        try {
                                            mmoonCake1 = gson1.fromJson(params,
                                                    moonCake.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                        if (mmoonCake1 != null) {
                                            codeId = mmoonCake1.code;
                                            String imgUrl = mmoonCake1.img;

                                            showShare(imgUrl);
                                        }
                                    }

                                }
                            }
                        } else if (eventName.equals("addRightButtons")) {

                            // Only the first button entry is used. Its name becomes the label text
                            // unless it is empty or contains ".png", in which case the label is
                            // hidden. The click listener is installed either way.
                            JSONArray jsonarray = new JSONArray(params);
                            if (jsonarray != null && jsonarray.length() > 0) {
                                String name = new JSONObject(jsonarray.getString(0)).getString("name");
                                final String func = new JSONObject(jsonarray.getString(0))
                                        .getString("func");
                                if (!TextUtils.isEmpty(name)
                                        && !name.contains(".png")) {
                                    textTake.setVisibility(View.VISIBLE);
                                    textTake.setText(name);
                                } else {
                                    textTake.setVisibility(View.GONE);
                                }
                                textTake.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 提货需要已登录
                                        if ((!name.equals("提货")
                                                || PersonInfoHelper.getCode().equals("1"))
                                                && !TextUtils.isEmpty(func)) {
                                            mWebView.loadUrl("javascript:" + func);
                                        }
                                    }
                                });
                            }

                        } else if (eventName.equals("checkLogin")) {
                            // Replies only when logged in (code "1"); the page gets no callback
                            // otherwise.
                            if (PersonInfoHelper.getCode().equals("1")) {
                                checkLogin(eventName, 1);
                            }

                        }
                    } catch (Exception e) {
                    }
                    break;
                }
                case 57: {
                    // The action comes from the bundle's int id, and its data from the bundle's
                    // param string. Unknown ids do nothing.
                    Bundle b = msg.getData();
                    int id = b.getInt("id");
                    switch (id) {
                        case -4:
                            //客服
                            ContainerActivity_.intent(MainCarOldFragment.this)
                                    .url("ylmg://hybrid?type=hybrid_type_none&urlParam="
                                            + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                            break;
                        case 8:
                            Gson gson = new Gson();
                            try {
                                // Parses the share parameters, downloads the image named by
                                // kShareParamImagesKey, and finishes in case 99. A parse error
                                // breaks out early.
                                mparamBean = gson.fromJson(b.getString("param"), paramBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                break;
                            }
                            if (mparamBean != null) {
                                interactive2(mparamBean.getKShareParamImagesKey());
                            }
                            break;
                        case 5:
                            Intent intent = new Intent(mContext,
                                    ShowImageActiviy.class);
                            // CLEAR_TOP removes activities above an existing ShowImageActiviy, so
                            // repeated requests do not stack viewers.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("param", b.getString("param"));
                            startActivity(intent);
                            break;
                        case -1: {
                            try {
                                // Passes the param JSON to OpenBuyHandler; a malformed param only
                                // logs its exception.
                                OpenBuyHandler openBuyHandler = OpenBuyHandler_.getInstance_(mContext);
                                openBuyHandler.handle(new JSONObject(b.getString("param")), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;
                        }
                        case -2: {
                            String param = b.getString("param");
                            try {
                                JSONObject objectJson = new JSONObject(param);
                                // goods_id is used twice. It appears in the encoded product-detail
                                // address given as urlParam, then after %26. The whole hybrid
                                // route is encoded again as the container url, so that %26 reaches
                                // the router as %2526.
                                String s = objectJson.getString("goods_id");
                                Routers.open(mContext, "ylmg://container?url=" +
                                        Uri.encode(
                                                "ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
                                                        + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + s) +
                                                        "%26" + "goods_id=" + s
                                        )
                                );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        }
                        case 22: {
                            String str = b.getString("param");
                            if (!TextUtils.isEmpty(str)) {
                                try {
                                    JSONObject mJsonObject = new JSONObject(str);

                                    // The order is identified by the JSON id field, passed on as
                                    // order_sn; an empty id or bad JSON opens nothing.
                                    String order_sn = mJsonObject.getString("id");
                                    if (!TextUtils.isEmpty(order_sn)) {
                                        Intent i = new Intent();
                                        i.setClass(getContext(),
                                                WaittingOrderDetailActivity.class);
                                        i.putExtra("order_sn", order_sn);
                                        startActivity(i);
                                    }
                                } catch (Exception e) {

                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 99:
                    // Falls back to the app logo when the download returned null, so the panel
                    // still opens. mparamBean must have been set by case 57 id 8.
                    Bitmap bitmap = msg.obj == null ? BitmapFactory.decodeResource(
                            getResources(), R.drawable.i_logo) : (Bitmap) msg.obj;

                    UMImage image = new UMImage(getContext(), bitmap);
                    UMWeb web = new UMWeb(mparamBean.getKShareParamURLKey());
                    web.setTitle(mparamBean.getKShareParamTitleKey());// 标题
                    web.setThumb(image);
                    web.setDescription(mparamBean.getKShareParamTitleKey());// 描述
                    ShareAction sha = new ShareAction(getActivity());
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(web);
                    sha.open();
                    break;
            }

        }
    };

    /**
     * Compared with "PreSale" in initData to decide whether the back button is shown.
     */
    private String action = "";

    /**
     * Sends the version name from UpdateTools to the page's sendVersionToJs, with an empty string
     * in place of a missing name.
     */
    private void setAppName() {
        String name = UpdateTools.getAppVersionName(getContext());
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        mWebView.loadUrl("javascript:sendVersionToJs(" + jsString(name) + ")");
    }

    private long exitTime = 0;

}
