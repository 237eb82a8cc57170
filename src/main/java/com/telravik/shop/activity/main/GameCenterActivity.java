/*
 * Shows a fixed game center web page in a WebView, after removing all WebView cookies in onCreate.
 * Links open inside the same WebView. The back key walks the page history before closing the
 * activity, and the close button finishes it. Caching is turned off for this page, and a static
 * helper can empty the app's cache directory.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.telravik.shop.R;
import com.telravik.shop.utility.MyLog;

import java.io.File;

/**
 * 
 * 类说明	游戏中心
 */
public class GameCenterActivity extends Activity {
	private WebView game_center_webview; 
	private ImageButton game_center_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_webview);
		// Cookies are cleared before the WebView loads, so the page starts without any earlier
		// session cookies.
		clearWebViewCache();
		initView();
	}

	private void initView(){
		game_center_webview = (WebView) findViewById(R.id.game_center_webview);
		game_center_btn = (ImageButton) findViewById(R.id.game_center_btn);
		game_center_webview.requestFocus();
		game_center_webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyLog.e("GameCenterActivity", url);
				// Each tapped link is logged and then loaded in this same WebView.
				view.loadUrl(url);
				return true;
			}

		});
		game_center_webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				GameCenterActivity.this.setProgress(progress);
			}
		});
		game_center_webview.loadUrl("http://www.shop.example/gamescenter/redbag/index.html");
		// The true argument clears the cached files on disk as well as the in-memory cache.
		game_center_webview.clearCache(true);
		WebSettings mWebSettings = game_center_webview.getSettings();
		mWebSettings.setUseWideViewPort(true);
        //设置WebView是否使用预览模式加载界面。   
        mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		game_center_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history; otherwise the default
		// handling closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && game_center_webview.canGoBack()) {
			game_center_webview.goBack();// 返回上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		game_center_webview.destroy();
	}
	
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Only direct children are deleted; File.delete fails on a subdirectory that still
			// holds files, so such folders stay.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
	
    /**
     * 清除webview的cookie
     */
    public void clearWebViewCache(){
        CookieSyncManager.createInstance(GameCenterActivity.this);
        CookieManager.getInstance().removeAllCookie();
    }
}
