/*
 * Shows one sale item's web page in a WebView, loading the URL passed under the "sale_detail_url"
 * extra. The page title fills the header text, links open in the same WebView, and the back key
 * walks back through its history before the screen closes.
 */
package com.telravik.shop.activity.personal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;

/**
 * 优惠信息展开
 */
public class SaleDetailActivity extends OgowBaseActivity implements View.OnClickListener {
	private Button back_sale_detail;
	private WebView sale_webView;
	private Bundle bundle;
	private TextView sale_top_detail;//头部标题

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sale_detail;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The starting intent must carry extras with "sale_detail_url", or loadUrl below gets no
		// URL.
		bundle = getIntent().getExtras();
		back_sale_detail = (Button) findViewById(R.id.back_sale_detail);
		sale_top_detail = (TextView) findViewById(R.id.sale_top_detail);
		sale_webView = (WebView) findViewById(R.id.sale_webView);
		back_sale_detail.setOnClickListener(this);
		WebSettings webSettings = sale_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        // JavaScript is on, but file access, and file-URL access to file or any other origin, is
        // off.
        webSettings.setAllowFileAccess(false);//设置不可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);//支持缩放
        // The page starts loading before the clients are set; both are attached straight after,
        // from the same UI call.
        sale_webView.loadUrl(bundle.getString("sale_detail_url"));
        sale_webView.setWebViewClient(new webViewClient());//点击网页上的链接,还是在当前的webview显示,不跳到浏览器那边
        sale_webView.setWebChromeClient(new webChromeClient());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_sale_detail:
			finish();
			break;
		default:
			break;
		}
	}
	
	private class webChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        	super.onReceivedTitle(view, title);
        	// Each title the page reports replaces the header text.
        	sale_top_detail.setText(title);
        }
    }
	
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps navigation inside this WebView.
			view.loadUrl(url);
			return true;
		}
	}
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Back first steps through the WebView history. Back with no history, and every other key,
	  // gets the default handling.
	  if (keyCode == KeyEvent.KEYCODE_BACK && sale_webView.canGoBack()){//如果不做任何处理,按系统返回键,webview不会后退
               sale_webView.goBack();
               return true;
          }else{
        	  return super.onKeyDown(keyCode, event);
          }
	 }
}
