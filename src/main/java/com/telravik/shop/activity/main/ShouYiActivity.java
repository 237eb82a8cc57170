/*
 * Shows a profit page in a WebView. The page is chosen by the type extra: "shouyi" loads the jds
 * profit page with a DEVICEID header, "tixian" loads the seller profit page without it. Cookies
 * are wiped in onCreate. When a user id exists, syncCookie writes an authuser cookie for the URL
 * that matches the type. The detail button opens MingXiActivity with the matching detail URL. Page
 * scripts reach mHandler through ActivityJsBean, which turns url jumps into a
 * PreSaleDetailJsActivity_ screen.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.R;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.MyWebChromeClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益结算
 */
public class ShouYiActivity extends Activity {
    private WebView shouyi_center_webview;
    private ImageButton shouyi_center_btn;
    private TextView cash_detail;
    private TextView tv_shouyi_title;//标题
    private RelativeLayout shouyi_layout;
    /**
     * Comes from the launching Intent. Only "shouyi" and "tixian" are acted on; any other value,
     * or none, leaves the WebView empty and gives the detail screen no url.
     */
    private String type;
    /**
     * Optional header text; when it is empty, the layout's own title stays.
     */
    private String title;

    /**
     * Sent only with the "shouyi" page load; same-host links and the "tixian" page are loaded
     * without it.
     */
    private Map<String, String> extraHeaders = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraHeaders.put("DEVICEID", "YLMG_ANDROID");
        setContentView(R.layout.shouyi_center_webview);
        clearWebViewCache();
        // Read before initView, because initView branches on both values.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        initView();
    }

    /**
     * 初始化布局,数据
     */
    private void initView() {
        shouyi_center_webview = (WebView) findViewById(R.id.shouyi_center_webview);
        shouyi_center_btn = (ImageButton) findViewById(R.id.shouyi_center_btn);
        cash_detail = (TextView) findViewById(R.id.cash_detail);
        tv_shouyi_title = (TextView) findViewById(R.id.tv_shouyi_title);
        shouyi_layout = (RelativeLayout) findViewById(R.id.shouyi_layout);

        if (!TextUtils.isEmpty(title)) {
            tv_shouyi_title.setText(title);
        }

        shouyi_center_webview.requestFocus();
        shouyi_center_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e("GameCenterActivity", url);
                Uri uri = Uri.parse(url);
                // Unlike a case-insensitive check, this one matches the host only when the letter
                // case is exactly the same. Other URLs are offered to the system as an ACTION_VIEW
                // intent.
                if ("www.mall.example".equals(uri.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // Throws when no installed app can handle the URI; the catch keeps the
                        // link from crashing the screen.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        shouyi_center_webview.setWebChromeClient(new MyWebChromeClient());

        //进入收益明细
        cash_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(ShouYiActivity.this, MingXiActivity.class);
                Bundle bundle = new Bundle();
                // Both branches test type on every click, so a detail URL is passed only for the
                // two known types; "明细" is set as the title in every case.
                if (!TextUtils.isEmpty(type) && type.equals("shouyi")) {
                    bundle.putString("url", "http://www.mall.example/jds/myProfitDetail?pt=app");
                } else if (!TextUtils.isEmpty(type) && type.equals("tixian")) {
                    bundle.putString("url", "http://www.mall.example/seller/myProfitDetail");
                }
                bundle.putString("title", "明细");
                intents.putExtras(bundle);
                startActivity(intents);
            }
        });

        JSONObject json = new JSONObject();
        String uid = PersonInfoHelper.getId();
        if (!TextUtils.isEmpty(uid)) {
            try {
                json.put("id", PersonInfoHelper.getId());
                json.put("name", "mg" + PersonInfoHelper.getId());
                json.put("nickname", PersonInfoHelper.getNickname());
                // The cookie URL matches the page loaded below for the same type, so the cookie is
                // stored for that page's domain and path.
                if (!TextUtils.isEmpty(type) && type.equals("shouyi")) {//进入我的收益
                    syncCookie(this, "http://www.mall.example/jds/myProfit?pt=app", json.toString());
                } else if (!TextUtils.isEmpty(type) && type.equals("tixian")) {
                    syncCookie(this, "http://www.mall.example/seller/myProfit", json.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // mHandler is a field initializer, so it already exists here even though it is declared at
        // the end of the class.
        shouyi_center_webview.addJavascriptInterface(new ActivityJsBean(ShouYiActivity.this, mHandler), "androidJsObject");
        if (!TextUtils.isEmpty(type) && type.equals("shouyi")) {//进入我的收益
            // Example: type "shouyi" loads the jds profit page with DEVICEID set to YLMG_ANDROID;
            // type "tixian" takes the next branch and sends no extra header.
            shouyi_center_webview.loadUrl("http://www.mall.example/jds/myProfit?pt=app", extraHeaders);
        } else if (!TextUtils.isEmpty(type) && type.equals("tixian")) {
            shouyi_center_webview.loadUrl("http://www.mall.example/seller/myProfit");
        }

        // These settings and clearCache come after loadUrl has been queued, on the same WebView.
        shouyi_center_webview.clearCache(true);
        WebSettings webSettings = shouyi_center_webview.getSettings();
        shouyi_center_webview.requestFocusFromTouch();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // Unlike the other pages, every load here skips the HTTP cache and always goes to the
        // network.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        webSettings.supportMultipleWindows();
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//通过js打开新窗口

        shouyi_center_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听物理返回键
        // Back walks the WebView history first; with no history left, the default handling closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && shouyi_center_webview.canGoBack()) {
            shouyi_center_webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {// 销毁webview
        super.onDestroy();
        shouyi_center_webview.destroy();
    }

    /**
     * 清空缓存,手动删除我们缓存的文件
     *
     * @param context
     */
    public static void cleanInternalCache(Context context) {
        // Deletes the direct entries of the cache directory; non-empty subdirectories stay,
        // because File.delete fails on them.
        deleteFilesByDirectory(context.getCacheDir());
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 清空Cookie
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager cookie = CookieManager.getInstance();
        cookie.removeAllCookie();
    }

    /**
     * Wipes all cookies, then stores authuser=<value> for url. The value is the authuser
     * preference, with the JSON passed as the fallback. Failures are logged and swallowed, so
     * loading continues without the cookie.
     */
    private void syncCookie(Context context, String url, String info) {
        try {
            Log.d("wx", info);

            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                Log.v("old", "cookie present");
            }

            String newCookie = "";
            String infoString = PreferencesUtils.getString(this, "authuser", info);
            String str = String.format("authuser=%s", infoString);
            newCookie += str;

            cookieManager.setCookie(url, newCookie);
            // Flushes the store so the cookie is persisted before the WebView requests the page.
            CookieSyncManager.getInstance().sync();
            newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.v("new", "cookie set");
            }
        } catch (Exception e) {
            Log.e("Nat: d", e.toString());
        }
    }

    /**
     * Only what 57 is handled. Its Bundle carries jumpType and a JSON jumpData string; every other
     * message is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 57:
                    Bundle b = msg.getData();

                    String jumpData = b.getString("jumpData");
                    String jumpType = b.getString("jumpType");
                    // TextUtils.equals tolerates a null jumpType, which simply matches nothing
                    // here.
                    if (TextUtils.equals(jumpType, "url")) {
                        try {
                            JSONObject jsonObject = new JSONObject(jumpData);
                            // For example, jumpData {"title":"T","jumpData":"<page url>"} opens
                            // PreSaleDetailJsActivity_ with toolbar title T, init type "activity"
                            // and that page URL as the url extra.
                            PreSaleDetailJsActivity_.intent(ShouYiActivity.this).
                                    toolBatTitle(jsonObject.optString("title"))
                                    .initType("activity")
                                    .extra("url", jsonObject.optString("jumpData")).
                                    start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                default:
                    break;
            }

        }
    };
}
