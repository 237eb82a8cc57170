/*
 * Shows the merchant alliance page in a WebView. onCreate wipes every WebView cookie. If a user id
 * is known, initView then writes an authuser cookie built from the user's id and nickname, and
 * loads the recommend page with a DEVICEID header. Links on the mall host stay in the WebView and
 * keep that header, while links to other hosts go to JumpUtils.openInBrowser. Page scripts reach
 * the app through an ActivityJsBean that holds mHandler, and a shop jump from a script opens
 * PublicJsActivity.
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

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.R;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MyLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangJiaActivity extends Activity {
    /**
     * 商家联盟
     */
    private WebView shangjia_center_webview;
    private ImageButton shangjia_center_btn;

    /**
     * Handles messages sent through the ActivityJsBean that holds this handler. A message with
     * what 57 carries jumpType and jumpData strings in its data Bundle, and what 102 only shows
     * the no-network toast. Any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 57:
                    Bundle b = msg.getData();
                    String jumpType = b.getString("jumpType");
                    String jumpData = b.getString("jumpData");
                    if (jumpType != null) {
                        // Only shop jumps are acted on here; any other type, or a null type, falls
                        // through to the outer break and does nothing.
                        if (jumpType.equals("shop")) {
                            try {
                                // jumpData is itself a JSON string with title and jumpData keys.
                                // For example, {"title":"A","jumpData":"15"} gives id 15, param
                                // {"id":15}, url storeinfo.html?id=15 and detail A.
                                JSONObject objectJson = new JSONObject(jumpData);
                                String titleStr = objectJson.optString("title");
                                String dataNum = objectJson.optString("jumpData");
                                Bundle bundle = new Bundle();
                                String param = "{\"id\":" + dataNum + "}";
                                // parseInt throws on an empty or non-numeric id; the catch below
                                // logs it and no screen opens.
                                bundle.putInt("id", Integer.parseInt(dataNum));
                                bundle.putString("param", param);
                                bundle.putString("url", "storeinfo.html?id=" + dataNum);
                                bundle.putString("detail", titleStr);
                                Intent intent = new Intent(ShangJiaActivity.this, PublicJsActivity.class);
                                intent.putExtra("b", bundle);
                                startActivity(intent);
                                // Leaves the switch as soon as the launch is done; after an
                                // exception, control instead reaches the break that follows the
                                // outer if.
                                break;

                            } catch (Exception e) {
                                Log.e("ShangJiaActivity", "invalid shop jump data", e);
                            }
                        }
                    }

                    break;
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Sent with each load this activity starts itself: the first page and every same-host link. It
     * is filled in onCreate before initView runs.
     */
    private Map<String, String> extraHeaders = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraHeaders.put("DEVICEID", "YLMG_ANDROID");
        setContentView(R.layout.shangjia_center_webview);
        // Runs before initView so the cookie wipe cannot remove the authuser cookie that initView
        // writes afterwards.
        clearWebViewCache();
        initView();

    }

    /**
     * 解析布局,数据
     */
    private void initView() {
        shangjia_center_webview = (WebView) findViewById(R.id.shangjia_center_webview);
        shangjia_center_btn = (ImageButton) findViewById(R.id.shangjia_center_btn);
        shangjia_center_webview.requestFocus();
        shangjia_center_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e("GameCenterActivity", url);
                // The host comparison ignores case. Because the method always returns true, the
                // WebView never follows a link on its own, so every navigation goes through this
                // branch.
                if ("www.mall.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    JumpUtils.openInBrowser(ShangJiaActivity.this, url);
                }
                return true;
            }
        });

        shangjia_center_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes the page's load progress, 0 to 100, to the activity window's progress
                // indicator.
                setProgress(newProgress);
            }
        });

        JSONObject json = new JSONObject();
        String uid = PersonInfoHelper.getId();
        // With no user id no cookie is written, and the page loads with all cookies already
        // cleared in onCreate.
        if (!TextUtils.isEmpty(uid)) {
            try {
                json.put("id", PersonInfoHelper.getId());
                json.put("name", "mg" + PersonInfoHelper.getId());
                json.put("nickname", PersonInfoHelper.getNickname());
                Log.i("infooooo", json.toString());
                // Runs before loadUrl below, so the cookie is in the store by the time the first
                // page request is made.
                syncCookie(ShangJiaActivity.this, "http://www.mall.example/jds/myProfit?pt=app", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        shangjia_center_webview.loadUrl("http://www.mall.example/jds/myRecommend?pt=app", extraHeaders);

        shangjia_center_webview.clearCache(true);
        WebSettings webSettings = shangjia_center_webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);

        // Exposes ActivityJsBean to page scripts under the name androidJsObject; because it holds
        // mHandler, script calls end up in the switch above.
        shangjia_center_webview.addJavascriptInterface(new ActivityJsBean(ShangJiaActivity.this, mHandler), "androidJsObject");

        shangjia_center_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听物理返回键
        // Back first walks the WebView history, and only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && shangjia_center_webview.canGoBack()) {
            shangjia_center_webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {// 销毁webview
        super.onDestroy();
        shangjia_center_webview.destroy();
    }

    /**
     * 清空缓存,手动删除我们缓存的文件
     *
     * @param context
     */
    public static void cleanInternalCache(Context context) {
        // Removes only the direct entries of the app cache directory; File.delete fails on a
        // non-empty subdirectory, so such a folder and its contents stay.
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
        // CookieManager is a single store shared by every WebView in the app, so this clears
        // cookies for all pages, not just this one.
        CookieSyncManager.createInstance(this);
        CookieManager cookie = CookieManager.getInstance();
        cookie.removeAllCookie();
    }

    /**
     * Replaces all cookies with one authuser cookie for url. The value comes from the authuser
     * preference, with info passed as the fallback. Any exception is logged and dropped, so the
     * page still loads, just without the cookie.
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
                Log.i("old", "cookie present");
            }

            String newCookie = "";
            String infoString = PreferencesUtils.getString(this, "authuser", info);
            // For example, info {"id":"7","name":"mg7",...} becomes
            // authuser={"id":"7","name":"mg7",...}; the value is not escaped.
            String str = String.format("authuser=%s", infoString);
            newCookie += str;
            cookieManager.setCookie(url, newCookie);
            // Flushes the cookie store so the new value is written out before the page request.
            CookieSyncManager.getInstance().sync();
            newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.i("new", "cookie set");
            }
        } catch (Exception e) {
            Log.e("Nat: d", e.toString());
        }
    }

}
