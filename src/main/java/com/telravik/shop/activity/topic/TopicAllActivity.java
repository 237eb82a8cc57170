/*
 * Hosts a local topic page in a WebView inside a pull-to-refresh layout and routes bridge and
 * network results to it. The page is loaded from WEB_BASE_PATH when the file exists there and from
 * the bundled assets otherwise, both by the startup message 7 and by every refresh. mBaseHandler
 * is handed to the jsObj bridge object, and disDispatchMessage turns messages into activity
 * starts, JavaScript calls, toasts or dismissal of the loading dialog created in initViews. Back
 * first walks the WebView history, then needs a double press within two seconds to leave the app.
 */
package com.telravik.shop.activity.topic;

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

import butterknife.Bind;

import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.views.ptr.PtrFrameLayout;
import com.ixririx.libs.views.ptr.ogow.OgowHeaderView;
import com.ixririx.libs.views.ptr.ogow.OgowPtrDefaultHandler;
import com.ixririx.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ixririx.libs.views.ptr.ogow.OgowPtrHandler;
import com.ixririx.libs.views.ptr.ogow.ScrollPtrFrameLayout;
import com.ixririx.libs.views.ptr.util.PtrLocalDisplay;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.service.ScreenShotService;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.UpdateTools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAllActivity extends OgowBaseActivity implements OgowPtrHandler {

	@Bind(R.id.layout_ptr)
	ScrollPtrFrameLayout mLayoutPtr;

	@Bind(R.id.topic_webview)
	WebView mWebView;

	private ProgressDialog dialog = null;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_alltopic;
	}

	private long exitTime = 0;
	/**
	 * Loading dialog shown through JudgeHelper. Cases 56, 100 and 105 dismiss it; 100 and 105 also
	 * drop the reference, so later dismissals are skipped.
	 */
	private Dialog alertDialog =null;
    @Override
    protected void disDispatchMessage(Message msg) {
        super.disDispatchMessage(msg);
        switch (msg.what) {
        case 7: {
        	// 先判断本地路径里是否有
        	String path = "/zhuangti.html";
        	File file = new File(GlobelVariable.WEB_BASE_PATH + path);
        	if (!file.exists()) {
        		try {
        			mWebView.loadUrl("file:///android_asset/web" + path);
        		} catch (Exception e) {
        		}
        	} else {
        		try {
        			mWebView.loadUrl("file:///" + GlobelVariable.WEB_BASE_PATH + path);
        		} catch (Exception e) {
        		}
        	}
        	break;
        }
        case 56:
        	if(alertDialog!=null&&!isFinishing()){
				alertDialog.dismiss();
			}
            break;
        case 57:
        	  Bundle b = msg.getData();
              // id selects the target: -1 forwards the whole bundle to PublicJsActivity, -2 opens
              // the pre-sale detail for the goods_id in param, and any other value is ignored.
              int id = b.getInt("id");
              switch (id) {
			     case -1:
	                    Intent intent = new Intent(mContext, PublicJsActivity.class);
	                    intent.putExtra("Activity", "TopicAllActivity");
	                    intent.putExtra("b", b);
	                    startActivity(intent);
	                    break;
                 case -2:
					 String param = b.getString("param");
					 try{
						 // param must be a JSON object holding goods_id, or the exception is
						 // logged and nothing opens. Example: {"goods_id":"42"} opens the
						 // goodsDetail URL ending in id=42.
						 JSONObject jsonObject = new JSONObject(param);
						 String goodsId = jsonObject.getString("goods_id");
						 Intent intent1 = new Intent(this, PreSaleDetailJsActivity_.class);
					     Bundle b1 = new Bundle();
					     b1.putString("url", "http://shop.example/appactivitynew/goodsDetail?id="+goodsId);
					     b1.putInt("id",MsStringUtils.str2int(goodsId));
					     intent1.putExtra("b", b1);
					     startActivity(intent1);
					  }catch (JSONException e) {
					 	 e.printStackTrace();
					  }
					  break;
                default:
                    break;
	        }
              break;
		case 100:
			if(alertDialog!=null&&!isFinishing()){
				alertDialog.dismiss();
				alertDialog =null;
			}
			// A payload goes straight to the page's sendToJs. Without one, arg1 10001 leads to the
			// no-network toast via 102, 10000 to the service-error toast via 103, and other codes
			// do nothing.
			if (msg.obj != null) {
				String str = msg.obj.toString();
				sendToJs(str);
			} else if (msg.arg1==10001) {
				this.mBaseHandler.sendEmptyMessage(102);
			}else if (msg.arg1==10000) {
				this.mBaseHandler.sendEmptyMessage(103);
			}
			break;
		case 101:
			if (msg.obj != null) {
				String str = msg.obj.toString();
				// Delivers the message text to the page's getPage function.
				sendToJs2(str);
			}
			break;
		case 102:
			OgowUtils.toastShort(R.string.no_net);
			break;
		case 103:
			OgowUtils.toastShort(R.string.service_err);
			break;
		case 105:
			if(alertDialog!=null&&!isFinishing()){
				alertDialog.dismiss();
				alertDialog =null;
			}
			setAppName();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		MobclickAgent.onEvent(this, "um_topic");
		alertDialog = new Dialog(this,R.style.dialog);
		new JudgeHelper();
		JudgeHelper.networkloading(this, alertDialog, false);
		mWebView.requestFocus();
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				mActivity.setProgress(progress);
			}
		});

		mWebView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed only while the WebView has history to go back to; otherwise the
				// listener returns false and the key is left to other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
					mWebView.goBack();
					return true;
				}
				return false;
			}
		});

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
		webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
		webSettings.setLoadsImagesAutomatically(true);// 设置自动加载图片
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		// The bridge object receives mBaseHandler and is exposed to page script under the name
		// jsObj.
		ActivityJsBean bean = new ActivityJsBean(mActivity, mBaseHandler);

		mWebView.addJavascriptInterface(bean, "jsObj");

		mLayoutPtr = (ScrollPtrFrameLayout) findViewById(R.id.layout_ptr);
		OgowHeaderView header = new OgowHeaderView(this);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
		header.setUp(mLayoutPtr);
		mLayoutPtr.setHeaderView(header);
		mLayoutPtr.addPtrUIHandler(header);
		mLayoutPtr.setPtrHandler(this);
		mLayoutPtr.setPullToRefresh(true);
		mLayoutPtr.setKeepHeaderWhenRefresh(true);
		// 延迟请求网络
		mLayoutPtr.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLayoutPtr.autoRefresh();
			}
		}, 200);

		// 加载专题页面
		mBaseHandler.sendEmptyMessage(7);
	}
	
 

	@Override
	public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content,
			View header) {
		// Leaves the decision on whether a pull may start to the library's default check.
		return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame,
				content, header);
	}

	@Override
	public void onRefreshBegin(OgowPtrFrameLayout frame) {
		// Without a network the refresh ends after 1.5 s with a toast; with one the page is
		// reloaded from the same two sources as message 7.
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			// 先判断本地路径里是否有
			final String path = "/zhuangti.html";
			 File file = new File(GlobelVariable.WEB_BASE_PATH+path);
			 if (!file.exists()) {
				new Runnable() {
					@Override
					public void run() {
						try {
							mWebView.loadUrl("file:///android_asset/web" + path);
						} catch (Exception e) {
							
						}
					}
				}.run();
			} else {
				new Runnable() {

					@Override
					public void run() {
						try {
							mWebView.loadUrl("file:///"
									+ GlobelVariable.WEB_BASE_PATH + path);
						} catch (Exception e) {
							
						}
					}
				}.run();
			}
			// This client replaces the one set in initViews and completes the refresh when loading
			// reaches 100.
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					mActivity.setProgress(newProgress);

					if (newProgress == 100) {
						if (mLayoutPtr != null) {
							mLayoutPtr.refreshComplete();
						}
					}
				}

			});
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (mLayoutPtr != null) {
						mLayoutPtr.refreshComplete();
					}
				}
			}, 1500);
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	private void sendToJs(String str) {
		if (mWebView != null && !StringUtils.isEmpty(str)) {
			// The text goes in as a single quoted argument, so the page receives it as one string
			// value.
			mWebView.loadUrl("javascript: sendToJs(" + toJsString(str) + ")");
		}
	}

	private void sendToJs2(String str) {
		if (mWebView != null && !StringUtils.isEmpty(str)) {
			mWebView.loadUrl("javascript: getPage(" + toJsString(str) + ")");
		}
	}

	/** 将文本转为可安全放入 javascript: URL 的 JS 字符串字面量 */
	private static String toJsString(String str) {
		return JSONObject.quote(str).replace("%", "\\u0025")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean def = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first back press shows the hint and stamps exitTime. A second press within 2000
			// ms goes to the home screen, stops ScreenShotService and calls popAllActivity on
			// ActivityStack.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				OgowUtils.toastShort("再按一次返回键退出示例商城");
				exitTime = System.currentTimeMillis();
			} else {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				stopService(new Intent(getApplication(), ScreenShotService.class));
				ActivityStack.getInstance().popAllActivity(true);
			}

			return true;
		} else {
			def = super.onKeyDown(keyCode, event);
		}

		return def;

	}
	  /** 向JS传递app当前版本名称 */
    private void setAppName() {
        String versionName = UpdateTools.getAppVersionName(this);
        // A missing version name is sent to the page as an empty string.
        if (TextUtils.isEmpty(versionName)) {
            versionName = "";
        }
        mWebView.loadUrl("javascript:sendVersionToJs('" + versionName + "')");

    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}
}
