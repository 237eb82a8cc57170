/*
 * Shows a bundled HTML complaint page in a WebView so the user can report a user in a live room.
 * onCreate clears all cookies, reads the reported user ID, live ID and title from the "b" bundle,
 * then builds the WebView. The page reads both IDs through the JavaScript object
 * "androidJsObject". JavaScript alerts appear as native dialogs whose confirm button reloads the
 * page. The Back key steps through the WebView's history before it closes the activity.
 */
package com.telravik.shop.live.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.utility.MyLog;

import java.io.File;

public class LiveReportActivity extends Activity{
	
	private WebView game_center_webview;
	
	private ImageButton game_center_btn;
	
	private String report_uid;
	private String live_id;
	private String title;
	private TextView title_web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_webview);
		
		//清除cookie
		clearWebViewCache();
		
		// The caller must put a Bundle under "b". getBundleExtra returns null when it is absent,
		// and the next line would then throw.
		Bundle b = getIntent().getBundleExtra("b");
		report_uid = b.getString("report_uid");
		live_id = b.getString("live_id");
		title = b.getString("detail");
		initView();
	}
	
	private void initView() {
		game_center_webview = (WebView) findViewById(R.id.game_center_webview);
		game_center_btn = (ImageButton) findViewById(R.id.game_center_btn);
		title_web=(TextView) findViewById(R.id.title_web);
		title_web.setText(title);
		WebView view = game_center_webview;
		
		//设置WEBVIEW 参数 
		//请求焦点
		view.requestFocus();
		
		//设置WebViewClient
		view.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url) {
				MyLog.e("LiveReportActivity", url);
				view.loadUrl(url);
				return true;
			}
			public void onPageFinished(WebView view, String url){
			}
		});
		//设置ChromeClient
		view.setWebChromeClient(new WebChromeClient(){
			//设置进度条
			public void onProgressChanged(WebView view, int newProgress){
				// Passes the WebView's 0–100 load progress to the activity's window progress
				// indicator.
				LiveReportActivity.this.setProgress(newProgress);
			}
			@Override
			public boolean onJsAlert(WebView view, final String url, final String message, JsResult result) {
				Log.d("main", "onJsAlert:"+message);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						new AlertDialog.Builder(LiveReportActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								game_center_webview.reload();
							}
						}).show();
					}
				});
				//result.confirm() 表示确认JS中的运算， 若JS中无运算则可执行其他代码
				result.confirm();  
				return true;
			}
		});
		//载入APP内置的HTML
		view.loadUrl("file:///android_asset/complain.html");
		
		view.clearCache(true); 
		//设置相关属性
		WebSettings webSettings = view.getSettings(); 
		//初始化缩放参数
		webSettings.setUseWideViewPort(true);  
		webSettings.setLoadWithOverviewMode(true);
		//开启JavaScript支持
		webSettings.setJavaScriptEnabled(true);
		
		// LOAD_NO_CACHE makes the WebView load pages from the network instead of its cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setAllowFileAccess(true); 
		
		// Page scripts can reach the bridge as window.androidJsObject. On API 17 and later, only
		// methods marked @JavascriptInterface are visible to them.
		view.addJavascriptInterface(new WebAppInterface(this), "androidJsObject");
		
		//设置返回按钮
		game_center_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/** 处理返回按键的操作*/
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back goes to the previous web page while history exists. Only on the first page does it
		// fall through to the default handling, which finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && game_center_webview.canGoBack()) {   
			//返回上一页面 
			game_center_webview.goBack(); 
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
    /**
     * Deletes only the direct children of the directory. File.delete fails on a non-empty
     * subdirectory, so nested contents stay.
     */
    private static void deleteFilesByDirectory(File directory) {  
        if (directory != null && directory.exists() && directory.isDirectory()) {  
            for (File item : directory.listFiles()) {  
                item.delete();  
            }  
        }  
    }
	
	/**
	 * 清除cookie
	 */
	public void clearWebViewCache(){
		// Creates the cookie sync manager before CookieManager removes every stored cookie, so the
		// complaint page starts with no session left from earlier.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();

	} 

	
	private class WebAppInterface { 
	
		Context mContext; 		/** Instantiate the interface and set the context */ 
		WebAppInterface(Context c) { 
			mContext = c; 
		} 
		
		/** 供H5获取被举报用户ID与直播ID */ 
		@JavascriptInterface 
		public String getAnchorId() {
			// Joins the two IDs with a pipe. For example, uid "12" and live "34" give "12|34", and
			// a missing value is written as "null".
			return report_uid+"|"+live_id; 
		} 
	} 
}
