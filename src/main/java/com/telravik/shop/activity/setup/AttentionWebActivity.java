/*
 * Shows a local HTML page in a WebView and lets that page exchange data with the activity through
 * a JavaScript bridge. Setup posts message 44 after 200 ms, which loads the page from the
 * downloaded web folder or falls back to the bundled asset. Later messages on the shared handler
 * show or dismiss a progress dialog, open other activities, and report errors as toasts. They also
 * push escaped strings into page functions such as sendToJs, getPage and sendVersionToJs.
 */
package com.telravik.shop.activity.setup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.DetailJsActivity;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.UpdateTools;

import java.io.File;

public class AttentionWebActivity extends OgowBaseActivity {
	Button back;

	private ProgressDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_to);
		mActivity = this;
		getResoce();
		intview();
		// Page loading is deferred to message 44; initViews posts the same message, so both setup
		// paths reach the loader.
		mBaseHandler.sendEmptyMessageDelayed(44, 200);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_attention_to;
	}

	@Override
	protected void initViews() {
		super.initViews();
		getResoce();
		intview();
		mBaseHandler.sendEmptyMessageDelayed(44, 200);
	}

	private void getResoce() {
		back = (Button) findViewById(R.id.AttentionWeb_back);
	}

	private WebView mWebView;

	private void intview() {
		mWebView = (WebView) findViewById(R.id.webView);
		new BackHelper(back, this);
		mWebView.requestFocus();
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link navigation is logged and then swallowed: returning true keeps the
				// WebView from loading it.
				MyLog.e("DetailGoodsNotZeroActivity", url);
				return true;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				mActivity.setProgress(progress);
			}
		});

		mWebView.setOnKeyListener(new View.OnKeyListener() {// 返回键在网页内后退

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Back steps through the page history first; only when there is no history
						// does the key fall through to the activity.
						if ((keyCode == KeyEvent.KEYCODE_BACK)
								&& event.getAction() == KeyEvent.ACTION_DOWN
								&& mWebView.canGoBack()) { // 表示按返回键
							mWebView.goBack(); // 后退
							return true; // 已处理
						}
						return false;
					}
				});
		WebSettings webSettings = mWebView.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 设置默认编码方式
		webSettings.setDefaultTextEncodingName("utf-8");
		// 支持DOM存储
		webSettings.setDomStorageEnabled(true);
		// 允许访问文件
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLoadsImagesAutomatically(true);
		// 支持添加js与android交互的代码
		mWebView.addJavascriptInterface(new ActivityJsBean(mActivity,mBaseHandler), "jsObj");
	}

	@Override
	protected void disDispatchMessage(Message msg) {
		super.disDispatchMessage(msg);
		switch (msg.what) {
		case 44:
			String path = "/guanzhu.html";
			File file = new File(GlobelVariable.WEB_BASE_PATH + path);
			if (!file.exists()) {
				try {
					mWebView.loadUrl("file:///android_asset/web" + path);
				} catch (Exception e) {
				}
			} else {
				try {
					mWebView.loadUrl("file:///"
							+ GlobelVariable.WEB_BASE_PATH + path);
				} catch (Exception e) {
				}
			}
			break;
		case 56:
			// Any dialog already showing is dismissed before a new one is created, so the dialog
			// field tracks at most one.
			if (dialog != null && !isFinishing()) {
				dialog.dismiss();
			}
			if (!isFinishing()) {
				dialog = ProgressDialog.show(mActivity, null, "页面加载中，请稍后..");
			}
			break;
		case 57:
			Bundle b = msg.getData();
			int id = b.getInt("id");
			// An id of -1 opens PublicJsActivity and -2 opens DetailJsActivity, each receiving the
			// whole bundle as extra b; other ids do nothing.
			if(id==-1){
				Intent intent = new Intent(mActivity,
						PublicJsActivity.class);
				intent.putExtra("b", b);
				startActivity(intent);
			}else if(id==-2){
				Intent intent = new Intent(mActivity,
						DetailJsActivity.class);
				intent.putExtra("b", b);
				startActivity(intent);
			}
			break;
		case 100:
			if (dialog != null && !isFinishing()) {
				dialog.dismiss();
				dialog = null;
			}
			// A reply string goes to the page. Without one, arg1 10001 leads to the no-network
			// toast (102) and anything else to the service-error toast (103).
			if (msg.obj != null) {
				String str = msg.obj.toString();
				sendToJs(str);
				return;
			}
			if (msg.arg1 == 10001) {
				mBaseHandler.sendEmptyMessage(102);
			} else {
				mBaseHandler.sendEmptyMessage(103);
			}
			break;
		case 101:
			if (msg.obj != null) {
				String str = msg.obj.toString();
				sendToJs2(str);
				return;
			}
			break;
		case 102:
			OgowUtils.toastShort(R.string.no_net);
			break;
		case 103:
			OgowUtils.toastShort(R.string.service_err);
			break;
		case 105:
			if (dialog != null && !isFinishing()) {
				dialog.dismiss();
				dialog = null;
			}
			setAppName();
			break;
		default:
			break;
		}
	}

	// 转义后放入js单引号字符串，避免内容破坏脚本
	private static String escapeJs(String value) {
		// Backslashes are doubled first so the escapes added afterwards are not doubled again. For
		// example, a'b followed by a newline becomes a\'b\n, which the single-quoted script
		// literal reads back as the original text.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	private void sendToJs(String json) {
		mWebView.loadUrl("javascript: sendToJs('" + escapeJs(json) + "')");
	}

	private void sendToJs2(String json) {
		mWebView.loadUrl("javascript: getPage('" + escapeJs(json) + "')");
	}
	
	private void setAppName() {
		String name = UpdateTools.getAppVersionName(this);
		// A missing version name is sent as an empty string so the script call is still well
		// formed.
		if (TextUtils.isEmpty(name)) {
			name = "";
		}
		mWebView.loadUrl("javascript:sendVersionToJs('" + escapeJs(name) + "')");
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is torn down so its window is not left
		// attached; the WebView is emptied and destroyed afterwards.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
		if(mWebView!=null){
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}
}
