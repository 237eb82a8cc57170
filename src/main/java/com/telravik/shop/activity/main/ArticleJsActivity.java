/*
 * Loads one article into a WebView with JavaScript enabled. The title and URL come from the nested
 * bundle "b" in the intent extras. The first load sends a DEVICEID header, and the back key steps
 * through the page's history before leaving the screen.
 */
package com.telravik.shop.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MyWebChromeClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情：Intent 附带 Bundle "b"，detail 为标题，url 为文章地址
 */
public class ArticleJsActivity extends OgowBaseActivity {

    private WebView article_webview;
    private ImageButton btnBack;
    private TextView t_service;

    @Override
    protected int getLayoutId() {
        return R.layout.article_js_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        article_webview = (WebView) findViewById(R.id.article_webview);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        t_service = (TextView) findViewById(R.id.t_service);
        new BackHelper(btnBack, this);
        WebSettings webSettings = article_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        article_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded in this same WebView, and returning true marks the navigation
                // as handled. The extra header goes only with the first load in initParams, not
                // with these follow-up loads.
                view.loadUrl(url);
                return true;
            }
        });
        article_webview.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        // The base activity passes getIntent().getExtras() here. If either the extras or "b" is
        // missing, the screen closes.
        Bundle b = bundle == null ? null : bundle.getBundle("b");
        if (b == null) {
            finish();
            // finish() does not stop this method, so the return keeps the code below from reading
            // a null bundle.
            return;
        }
        String title = b.getString("detail");
        // An empty or missing "detail" leaves the title the layout gives.
        if (!TextUtils.isEmpty(title)) {
            t_service.setText(title);
        }
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("DEVICEID", "YLMG_ANDROID");
        article_webview.loadUrl(b.getString("url"), extraHeaders);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first, and only when there is none does it close the
        // activity.
        if (article_webview != null && article_webview.canGoBack()) {
            article_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
