/*
 * Shows a goods list page for one category inside a WebView, titled with the category name taken
 * from the launching Intent. After the views are set up, a delayed message 44 (0x2c) makes the
 * handler load list.html, either from local storage or from the bundled assets. The page is given
 * the jsObj bridge, which is built with the same handler. Each handler case either calls back into
 * the page's JavaScript, dismisses the loading dialog, shows the cart badge or opens another
 * activity. onDestroy clears pending messages before destroying the WebView.
 */
package com.telravik.shop.activity.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.bean.Type;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.utility.CarNum;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.UpdateTools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  非0元的商品类
 */
@SuppressLint("HandlerLeak")
public class DetailGoodsNotZeroActivity extends OgowBaseActivity implements
		View.OnClickListener {

	/**
	 * Holds this activity so the anonymous WebView and handler callbacks can reach it; it is set
	 * at the start of initViews.
	 */
	DetailGoodsNotZeroActivity mContext;
	
	private TextView mTitleTV;
	private ImageButton mBackButton;
	private RelativeLayout rl_search;
	
	/**
	 * The category passed in under the bean extra; initData replaces its id and parent id with the
	 * id and p_id extras.
	 */
	private Type mTypeBean;
	
	private ProgressDialog dialog = null;
	private WebView mWebView;
	/**
	 * Loading dialog handed to JudgeHelper; cases 0x64 and 0x69 dismiss it and drop the reference,
	 * while 0x38 only dismisses it.
	 */
	private Dialog alertDialog = null;

	@Override
	protected int getLayoutId() {
		return (R.layout.detail_goods_no_zero_activity2);
	}

	@Override
	protected void initViews() {
		super.initViews();

		mContext = this;

		initData();
		
		initView();
		
		// 44 is 0x2c, the handler case that picks and loads list.html. It is posted after the
		// settings and the jsObj bridge are in place, so the page loads with both.
		mHandler.sendEmptyMessageDelayed(44, 200);
	}

	private void initData() {
		
		alertDialog = new Dialog(this, R.style.dialog);
		JudgeHelper mJudgeHelper = new JudgeHelper();
		mJudgeHelper.networkloading(this, alertDialog, true);
		
		Intent mIntent = getIntent();
		// The launching Intent must carry a Type parcel under bean, because the next two lines
		// call setters on it with no null check.
		mTypeBean = mIntent.getParcelableExtra("bean");
		mTypeBean.setId(mIntent.getStringExtra("id"));
		mTypeBean.setCategory_parentID(mIntent.getStringExtra("p_id"));
	}

	private void initView() {

		mTitleTV = (TextView) findViewById(R.id.t_service);
		mTitleTV.setText(mTypeBean.getCategory_name());

		mBackButton = (ImageButton) this.findViewById(R.id.btnBack);
		mBackButton.setOnClickListener(this);

		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailGoodsNotZeroActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		
		mWebView = (WebView) findViewById(R.id.goods_webview);
		mWebView.requestFocus(); 
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Tapped links are only logged; returning true without loading anything keeps the
				// WebView on its current page.
				MyLog.e("DetailGoodsNotZeroActivity", url);
				return true;
			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				mContext.setProgress(progress);
			}
		});

		// Returning false when there is no history lets the back key reach the activity, which
		// then closes as usual.
		mWebView.setOnKeyListener(new View.OnKeyListener() {// webview可以回退
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean mResult = false;
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& mWebView.canGoBack()) {
					mWebView.goBack();// 返回上一页面
					
					mResult = true;
				}
				
				return mResult;
			}
		});
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setLoadsImagesAutomatically(true);
		// Cached copies are used whenever they exist, even expired ones, and the network is used
		// only when nothing is cached.
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		ActivityJsBean activityJsBean = new ActivityJsBean(mContext, mHandler);
		mWebView.addJavascriptInterface(activityJsBean, "jsObj");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			mHandler.sendEmptyMessage(0x37);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				finish();
			break;
		}
	}

	private void sendToJs(String json) {
		// The JSON is escaped and wrapped in single quotes so it reaches the page's sendToJs
		// function as one string argument.
		mWebView.loadUrl("javascript: sendToJs('" + escapeJsString(json) + "')");
	}

	public Type getTypeBean() {
		return mTypeBean;
	}

	/**
	 * Created while the activity is being built on the main thread, so every case below touches
	 * the WebView and other views on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0x2c:
				// The query string is used only in the load URL; the existence check uses the bare
				// path, WEB_BASE_PATH followed by /list.html.
				String path = "/list.html?type="+1;
				String fpath = "/list.html";
				File file = new File(GlobelVariable.WEB_BASE_PATH + fpath);
				// With no copy under WEB_BASE_PATH, the copy bundled under assets/web is loaded
				// with the same type=1 query.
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
			case 0x64:
				// The isFinishing check keeps a closing activity from dismissing its dialog.
				// Clearing the reference makes later dismiss cases skip it.
				if (alertDialog != null && !DetailGoodsNotZeroActivity.this.isFinishing()) {
					alertDialog.dismiss();
					alertDialog = null;
				}
				// A non-null payload goes to the page's sendToJs; a null payload is taken as a
				// network failure and shows the no_net toast.
				if (msg.obj != null) {
					String str = msg.obj.toString();
					sendToJs(str);
				} else {
					OgowUtils.toastShort(R.string.no_net);
				}
				break;
			case 0x38:
				if (alertDialog != null && !DetailGoodsNotZeroActivity.this.isFinishing()) {
					alertDialog.dismiss();
				}
				break;
			case 0x39:

				Bundle b = msg.getData();
				int id = b.getInt("id");
				// An id of -1 forwards the whole bundle to PublicJsActivity. An id of -2 means
				// param holds JSON with a goods_id, which opens the goods detail page. Any other
				// id does nothing.
				if (id == -1) {
					Intent intent = new Intent(mContext, PublicJsActivity.class);
					intent.putExtra("b", b);
					startActivity(intent);
				} else if (id == -2) {
					// 商品详情
					String backto = b.getString("param");
					JSONObject objectJson;
					try {
						objectJson = new JSONObject(backto);
						String goodsId = objectJson.getString("goods_id");
						Intent intent = new Intent(mContext,
								PreSaleDetailJsActivity_.class);
						Bundle b2 = new Bundle();
						// For example, goods_id 123 gives a URL ending in goodsDetail?id=123 and
						// an int id of 123.
						b2.putString("url",
								"http://www.shop.example/appactivitynew/"
										+ "goodsDetail?id=" + goodsId);
						b2.putInt("id", MsStringUtils.str2int(goodsId));
						intent.putExtra("b", b2);
						startActivity(intent);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				break;
			case 0x65:
				if (msg.obj != null) {
					String str = msg.obj.toString();
					sendToJs2(str);
				}
				break;
			case 0x66:
				OgowUtils.toastShort(R.string.no_net);
				break;
			case 0x6a:
				// The payload is a JSON object whose eventName picks the action. getString throws
				// if eventName or params is missing, and the catch below swallows that, so the
				// cart badge appears only when both keys exist.
				String str2 = msg.obj.toString();
				try {
					JSONObject mJsonObject=new JSONObject(str2);
					String eventName=mJsonObject.getString("eventName");
					mJsonObject.getString("params");
					if(eventName.equals("addShoppingCartView")){
						final RelativeLayout rlayoutCarNum=(RelativeLayout)findViewById(R.id.rlayoutCarNum);
						rlayoutCarNum.setVisibility(View.VISIBLE);
						rlayoutCarNum.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								JumpUtils.jumpHomeCare(DetailGoodsNotZeroActivity.this);
							}
						});
						TextView btnCar=(TextView)findViewById(R.id.btnCar);
						CarNum mCarNum=new CarNum(DetailGoodsNotZeroActivity.this,btnCar);
					}
				} catch (Exception e) {
				}
				break;
			case 0x69:// js获取app版本
				if (alertDialog != null && !DetailGoodsNotZeroActivity.this.isFinishing()) {
					alertDialog.dismiss();
					alertDialog = null;
				}
				setAppName();
				break;
			}
		};
	};

	private void sendToJs2(String json) {
		// Uses the same escaping as sendToJs, but passes the string to the page's getPage function
		// instead.
		mWebView.loadUrl("javascript: getPage('" + escapeJsString(json) + "')");
	}

	/**
	 * 转义后放入js单引号字符串
	 */
	private static String escapeJsString(String value) {
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again: a'b\c becomes a\'b\\c.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * 发送版本号给js
	 */
	private void setAppName() {
		String appVersionName = UpdateTools.getAppVersionName(this);
		// A null version name and an empty one both reach sendVersionToJs as an empty string.
		if (TextUtils.isEmpty(appVersionName)) {
			appVersionName = "";
		}
		mWebView.loadUrl("javascript:sendVersionToJs('" + appVersionName + "')");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every pending message first stops a delayed 0x2c load or a late bridge message
		// from reaching the WebView after it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}
}
