/*
 * Shows one web page in a WebView with JavaScript enabled and caching turned off, after clearing
 * all cookies during creation. A header button closes the screen, and the back key steps back
 * through the WebView's history before it falls through to the normal back behaviour. The static
 * helper cleanInternalCache deletes the direct entries of the app's cache directory.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.telravik.shop.R;

import java.io.File;

/**
 * 摇一摇页面
 */
public class RockRollActivity extends Activity {
	private WebView rock_roll_webview;
	private ImageButton shake_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rock_roll_webview);
		// Cookies are cleared before initView starts the page load.
		clearWebViewCache();
		initView();
	}

	private void initView() {
		rock_roll_webview = (WebView) findViewById(R.id.rock_roll_webview);
		rock_roll_webview.setWebViewClient(new WebViewClient());
		rock_roll_webview
				.loadUrl("http://www.shop.example/shake/index.html");
		shake_btn = (ImageButton) findViewById(R.id.shake_btn);
		// The true argument also removes cached files on disk, not only the in-memory cache.
		rock_roll_webview.clearCache(true);
		WebSettings webkitSettings = rock_roll_webview.getSettings();
		// 设置支持java的执行
		webkitSettings.setJavaScriptEnabled(true);
		// 关闭webview中缓存
		webkitSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		shake_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){//如果返回键按下
        	// The key is consumed only while the WebView has history. Otherwise the default
        	// handling runs, which closes the activity.
        	if(rock_roll_webview.canGoBack()){//并且可以返回
        		rock_roll_webview.goBack();//返回WebView的上一页面
                 return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the WebView's native resources once the activity is gone.
		rock_roll_webview.destroy();
	}

	/**
	 * 删除应用内部缓存目录下的文件
	 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Only direct children are visited. File.delete fails on a non-empty subdirectory, so
			// nested content survives.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	/**
	 * 清除所有cookie
	 */
	public void clearWebViewCache() {
		// Creates the sync manager that the older cookie API expects before CookieManager is used.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
}
