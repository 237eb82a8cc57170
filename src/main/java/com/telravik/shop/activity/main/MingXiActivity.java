/*
 * Shows a web page in a WebView, with the page URL and header title taken from the "url" and
 * "title" intent extras, and turns page-script requests into native screens. onCreate wipes all
 * WebView cookies before initView builds the view, so the login cookie written by syncCookie is
 * the only one present when the first page loads. Every load made here, first or link-followed,
 * carries the DEVICEID header kept in extraHeaders. Page script reaches mHandler through the
 * ActivityJsBean registered as "androidJsObject", and mHandler turns those messages into toasts or
 * new activities, including new instances of this class for nested pages.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.R;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MingXiActivity extends Activity {
    private WebView mingxi_center_webview;
    private ImageButton mingxi_center_btn;
    private TextView detail_cash;
    private String url;
    private String title;
    private Bundle bundle;
    /**
     * Sent as extra request headers on every loadUrl call in this class; filled once in onCreate
     * before any load happens.
     */
    private Map<String, String> extraHeaders = new HashMap<String, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraHeaders.put("DEVICEID", "YLMG_ANDROID");
        setContentView(R.layout.mingxi_center_webview);
        // Both keys are read as given; the "url" case in mHandler sets both when it starts a
        // nested instance of this screen.
        bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title=bundle.getString("title");
        // Must run before initView, because initView writes the login cookie and starts the load;
        // clearing afterwards would remove that cookie.
        clearWebViewCache();
        initView();

    }
    private void initView() {
        mingxi_center_webview = (WebView) findViewById(R.id.mingxi_center_webview);
        mingxi_center_btn = (ImageButton) findViewById(R.id.mingxi_center_btn);
        detail_cash= (TextView) findViewById(R.id.detail_cash);
        detail_cash.setText(title);
        mingxi_center_webview.requestFocus();
        mingxi_center_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理连接跳转

                MyLog.e("GameCenterActivity", url);
                // Links whose scheme or host fail isTrustedUrl go to the system browser instead.
                // Returning true in both branches stops WebView from loading the link itself, so
                // the in-app load below can attach extraHeaders.
                if (!isTrustedUrl(url)) {
                    JumpUtils.openInBrowser(MingXiActivity.this, url);
                    return true;
                }
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });
        //设置Web视图
        mingxi_center_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards WebView load progress, from 0 to 100, to the window's progress
                // indicator.
                MingXiActivity.this.setProgress(newProgress);
            }
        });
        JSONObject json = new JSONObject();
        // The cookie is written only when a user id exists and the start URL passes isTrustedUrl;
        // otherwise the page loads with no cookies, since clearWebViewCache already ran. Example:
        // id "42" gives {"id":"42","name":"mg42","nickname":...}.
        if (!TextUtils.isEmpty(PersonInfoHelper.getId()) && isTrustedUrl(url)) {
            try {
                json.put("id", PersonInfoHelper.getId());
                json.put("name", "mg" + PersonInfoHelper.getId());
                json.put("nickname", PersonInfoHelper.getNickname());
                syncCookie(MingXiActivity.this, url, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mingxi_center_webview.loadUrl(url, extraHeaders);
        mingxi_center_webview.clearCache(true);
        //支持javascript
        WebSettings webSettings = mingxi_center_webview.getSettings();
        webSettings.setUseWideViewPort(true);//适应分辨率
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script calls on androidJsObject post messages that mHandler handles below.
        mingxi_center_webview.addJavascriptInterface(new ActivityJsBean(MingXiActivity.this,mHandler), "androidJsObject");
        mingxi_center_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MingXiActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean scanNow;
        // Back steps through the WebView history first; only when there is no earlier page does
        // the default handling run and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mingxi_center_webview.canGoBack()) {
            mingxi_center_webview.goBack();//返回上一页面
            scanNow = true;
        } else {
            scanNow = super.onKeyDown(keyCode, event);
        }
        return scanNow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's native resources, so the view must not be used after this.
        mingxi_center_webview.destroy();
    }
    /***
     * 根据APP内部的应用缓存目录删除
     *
     * @param context 上下文
     */
    public static void cleanInternalCache(Context context) {
        // Deletes only the direct children of the cache directory; see deleteFilesByDirectory.
        deleteFilesByDirectory(context.getCacheDir());
    }

    private static boolean isTrustedUrl(String address) {
        if (address == null) {
            return false;
        }
        Uri uri = Uri.parse(address);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && ("www.mall.example".equalsIgnoreCase(uri.getHost()) || "www.shop.example".equalsIgnoreCase(uri.getHost()));
    }

    /***
     * 删除目录下的文件
     *
     * @param directory 缓存目录
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Not recursive: a nested folder goes only if it is already empty, because File.delete
            // does not remove a non-empty directory.
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
    //清除所有Cookie
    public void clearWebViewCache(){
        CookieSyncManager
                .createInstance(this);
        // Removes every WebView cookie, not only those for this page's URL.
        CookieManager.getInstance()
                .removeAllCookie();
    }
    private void syncCookie(Context context, String url, String cookie) {
        try {
            //实现拼接COOKIE操作
            Log.d("wx", cookie);
            //为url设置cookie
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            //清理cookie, 可以对旧的cookie清理操作
            cookieManager.removeSessionCookie();
            // Clears all cookies so the authuser cookie set below is the only one for the page.
            cookieManager.removeAllCookie();
            //获取url对应的旧cookie
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                Log.v("old", oldCookie);
            }
            // The value is the saved "authuser" preference when present, otherwise the JSON string
            // passed in as cookie; with no saved preference, user 42 yields
            // authuser={"id":"42",...}.
            String newCookie = "";
            //设置cookie
            newCookie += String.format("authuser=%s",
                    PreferencesUtils.getString(this, "authuser", cookie));
            //将新的cookie替入,实现动态cookies
            cookieManager.setCookie(url, newCookie);
            // Flushes the cookie change to storage so the WebView sends it on the next load.
            CookieSyncManager.getInstance().sync();
            //检查能否获取到cookie
            newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.v("new", "cookie set");
            }
        } catch (Exception e) {
            Log.e("Nat: d", e.toString());
        }
    }
    /**
     * Receives messages posted by ActivityJsBean: code 102 shows the no-network toast, and code 57
     * opens a screen chosen by the "jumpType" string in the message data.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                case 57:
                    Bundle b = msg.getData();
                    String jumpType = b.getString("jumpType");
                    String jumpData = b.getString("jumpData");
                    if (jumpType != null) {
                        if (jumpType.equals("url")) {
                            try {
                                // For "url", jumpData is a JSON object whose "title" and
                                // "jumpData" fields become the title and URL of a new
                                // MingXiActivity; a parse error is swallowed and nothing opens.
                                JSONObject objectJson = new JSONObject(jumpData);
                                String titleStr = objectJson.optString("title");
                                String dataNum = objectJson.optString("jumpData");
                                Intent intent = new Intent(MingXiActivity.this, MingXiActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", dataNum);
                                bundle.putString("title", titleStr);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        if (jumpType.equals("goods")) {
                            try {
                                JSONObject objectJson = new JSONObject(jumpData);
                                String titleStr = objectJson.optString("title");
                                String dataNum = objectJson.optString("jumpData");
                                Bundle detailB = new Bundle();
                                // For "goods", the inner "jumpData" value becomes the id query
                                // parameter of a fixed goods-detail URL; for example "15" gives
                                // .../goodsDetail?id=15.
                                detailB.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + dataNum);
                                Intent intent = new Intent(MingXiActivity.this, PreSaleDetailJsActivity_.class);
                                intent.putExtra("b", detailB);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        if (jumpType.equals("xsqgDetail")) {
                            try {
                                JSONObject jObj = new JSONObject(jumpData);
                                // For "xsqgDetail", the inner "jumpData" must be an object holding
                                // "url" and "goods_id"; a missing key throws JSONException and no
                                // screen opens.
                                JSONObject jObj1 = jObj.getJSONObject("jumpData");
                                String url = jObj1.getString("url");
                                String goods_id = jObj1.getString("goods_id");
                                Intent cIntent = new Intent(MingXiActivity.this, PreSaleDetailJsActivity_.class);
                                Bundle Pb = new Bundle();
                                Pb.putString("url", url);
                                Pb.putInt("id", MsStringUtils.str2int(goods_id));
                                cIntent.putExtra("b", Pb);
                                startActivity(cIntent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };
}
