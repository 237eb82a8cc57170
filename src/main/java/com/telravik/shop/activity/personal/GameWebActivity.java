/*
 * Shows one fixed web page in a WebView with JavaScript and DOM storage on, and keeps every link
 * the page follows inside the same view.
 */
package com.telravik.shop.activity.personal;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;

public class GameWebActivity extends OgowBaseActivity {
    private WebView Game_web;
    private WebSettings setting;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Game_web = (WebView) findViewById(R.id.Game_web);
        setting = Game_web.getSettings();
        WebSettings webSettings = Game_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        Game_web.setWebViewClient(new WebViewClient() {
            // Loading the url here and returning true keeps navigation in this WebView instead of
            // passing the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;// 通知其底层程序不在为其定义新的Activity，即程序还是自身在运行
            }
        });
        Game_web.loadUrl("http://act.shop.example/games");
    }
}
