/*
 * Opens a fixed web page in a WebView with an extra DEVICEID request header, after replacing all
 * WebView cookies with a single authuser cookie. onCreate clears cookies first, then initView
 * builds a JSON object of the user's id, a derived name and the nickname. When an id exists that
 * JSON goes to syncCookie, and then the page is loaded. The image button closes the screen, and
 * links followed inside the page keep loading in the same WebView.
 */
package com.telravik.shop.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.R;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.MyWebChromeClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnePayWebViewActivity extends Activity {
    private WebView one_pay_webview;
    private ImageButton one_pay_btn;
    private HashMap<String,String> map = new HashMap<String, String>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay);
        // Passed as extra headers to loadUrl, which apply to that one request only.
        map.put("DEVICEID","YLMG_ANDROID");
        clearWebViewCache();
        initView();


    }
    private void initView() {
        one_pay_webview= (WebView) findViewById(R.id.one_pay_webview);
        one_pay_btn= (ImageButton) findViewById(R.id.one_pay_btn);

        one_pay_webview.requestFocus();
        one_pay_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e("GameCenterActivity", url);
                // Returning false lets the WebView load the URL itself rather than handing it to
                // another app; the URL is only logged.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        one_pay_webview.setWebChromeClient(new MyWebChromeClient());
        JSONObject json = new JSONObject();
        // With no id, no authuser cookie is set, and the page loads with the cookies already
        // cleared in onCreate.
        if (!TextUtils.isEmpty(PersonInfoHelper.getId())) {

            try {
                json.put("id", PersonInfoHelper.getId());
                // The name is the id prefixed with "mg", so id 42 gives "mg42".
                json.put("name", "mg" + PersonInfoHelper.getId());
                json.put("nickname", PersonInfoHelper.getNickname());
                Log.i("infooooo", json.toString());
                syncCookie(this, "https://www.shop.example/user/myyymg", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        one_pay_webview.loadUrl("https://www.shop.example/user/myyymg",map);
        // Drops the WebView's cached resources, disk files included, after the load has been
        // issued.
        one_pay_webview.clearCache(true);
        WebSettings settings = one_pay_webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        one_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void syncCookie(Context context, String url, String cookie) {
        try {
            Log.d("wx", cookie);

            // createInstance must come before CookieSyncManager.getInstance() below, which fails
            // if no instance exists.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // Both session and persistent cookies are removed, so the page receives only the
            // cookie set here.
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie();

            String newValue = "";
            // A stored authuser preference takes priority; the JSON passed in is only the default
            // when none is stored, giving a value like authuser={"id":...}.
            newValue += String.format("authuser=%s",
                    PreferencesUtils.getString(this, "authuser", cookie));// 拼接

            cookieManager.setCookie(url, newValue);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // Any exception here is only logged, and initView still goes on to load the page.
            Log.e("Nat: d", e.toString());
        }
    }

    // 清除所有cookie
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }
}
