/*
 * Hosts a pull-to-refresh WebView that loads a local HTML page named by the fragment arguments and
 * handles requests from that page. onCreateView reads the arguments and wires the views and a
 * loading dialog. initWeb then configures the WebView, exposes an ActivityJsBean bound to mHandler
 * as "jsObj", and queues MSG_LOAD_URL so the cookie reset and the page load happen on a later pass
 * of the main looper. After that the page reaches native code through messages on mHandler:
 * results to send back, navigation requests, error toasts and named events such as userInfo or
 * checkLogin, which are answered through callBackEvent.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.activity.BroadcastPrepareActivity;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.WebViewSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment-web
 * 
 */
public class WebFragment extends Fragment {

	private final String TAG = "WebFragment";

	private View view_convert;
	private Bundle bundle_web;
	private Dialog dialog_web;
	private LinearLayout linlayout_false;
	private PullToRefreshWebView webview_fresh;
	private WebView webview_show;
	private WebSettings webSet_web;
	private ProgressBar processBar_web;

	/**
	 * These fields start empty and stay empty when the matching argument is missing or blank, so a
	 * fragment without a url loads WEB_BASE_PATH itself.
	 */
	private String str_param = "";
	private String str_url = "";
	private String str_title = "";
	private String str_page = "";

	/**
	 * Filled in initWeb and passed along with the MSG_LOAD_URL page load.
	 */
	private Map<String, String> extraHeaders = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view_convert = inflater.inflate(R.layout.fragment_web, container, false);
		bundle_web = getArguments();
		initBundle(bundle_web);
		linlayout_false = (LinearLayout) view_convert.findViewById(R.id.fragmentWeb_false);
		webview_fresh = (PullToRefreshWebView) view_convert.findViewById(R.id.fragmentWeb_webview);
		processBar_web = (ProgressBar) view_convert.findViewById(R.id.fragmentWeb_ProgressBar);
		// Settings and page loads go to the plain WebView inside the pull-to-refresh wrapper; the
		// wrapper supplies the pull gesture and is handed to the chrome client.
		webview_show = webview_fresh.getRefreshableView();
		dialog_web = new Dialog(getActivity(), R.style.dialog);
		new JudgeHelper().networkloading(getActivity(), dialog_web, true);
		initWeb();
		return view_convert;
	}

	/**
	 * 读取传入参数
	 */
	private void initBundle(Bundle b) {
		// Only non-empty strings overwrite the defaults, so a blank "url" keeps "" rather than
		// storing null.
		if (bundle_web != null) {
			if (!TextUtils.isEmpty(bundle_web.getString("url"))) {
				str_url = bundle_web.getString("url");
			}
			if (!TextUtils.isEmpty(bundle_web.getString("param"))) {
				str_param = bundle_web.getString("param");
			}
			if (!TextUtils.isEmpty(bundle_web.getString("title"))) {
				str_title = bundle_web.getString("title");
			}
		}
	}

	/**
	 * 初始化Web
	 */
	private void initWeb() {
		extraHeaders.put("DEVICEID", "YLMG_ANDROID");
		webview_show.requestFocus();
		WebViewSetting.getInstance().WebViewClient(webview_show, null, linlayout_false);
		WebViewSetting.getInstance().WebChromeClient(getActivity(), webview_show,
				webview_fresh, processBar_web, dialog_web, null);
		webview_show.setDrawingCacheEnabled(true);
		webSet_web = webview_show.getSettings();
		webSet_web.setJavaScriptEnabled(true);
		webSet_web.setDefaultTextEncodingName("utf-8");
		webSet_web.setAllowFileAccess(true);
		webSet_web.setUseWideViewPort(true);
		webSet_web.setLoadWithOverviewMode(true);
		webSet_web.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSet_web.setLoadsImagesAutomatically(true);
		webSet_web.setDomStorageEnabled(true);
		webview_show.addJavascriptInterface(
				new ActivityJsBean(getActivity(), mHandler), "jsObj");
		// Posting the load instead of calling loadUrl here defers it until the handler runs, after
		// this method and onCreateView have returned.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_URL));
		webRefresh();
	}

	/**
	 * Pull加载绑定事件
	 */
	private void webRefresh() {
		webview_fresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				// The clients are applied again after reload, using the same views and dialog as
				// initWeb.
				webview_show.reload();
				WebViewSetting.getInstance().WebViewClient(webview_show, null, linlayout_false);
				WebViewSetting.getInstance().WebChromeClient(getActivity(),
						webview_show, webview_fresh, processBar_web, dialog_web,
						null);
			}
		});
	}

	/**
	 * Java调用Js
	 */
	private void CheckUser(String JsName, Object object) {
		// Both the event name and the stringified payload are escaped with JSONObject.quote. For
		// example, CheckUser("checkLogin", 1) runs callBackEvent("checkLogin","1"), while an empty
		// name or a null webview sends nothing.
		if (StringUtils.isEmpty(JsName)) {
			return;
		}
		if (webview_show != null) {
			webview_show.loadUrl("javascript: callBackEvent(" + JSONObject.quote(JsName) + "," + JSONObject.quote(String.valueOf(object)) + ")");
		}
	}

	private void sendToJs(String str) {
		if (StringUtils.isEmpty(str)) {
			return;
		}
		if (webview_show != null) {
			webview_show.loadUrl("javascript: sendToJs(" + JSONObject.quote(str) + ")");
		}
	}

	/**
	 * 清空并重新写入cookie
	 */
	private void syncCookie(Context context, String url, String authuser) {
		try {
			Log.d("wx", authuser);
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true); // 允许接受cookie
			// All existing cookies are wiped before writing, cookies of other sites included, so
			// only the authuser cookie set below remains for this url.
			cookieManager.removeSessionCookie(); // 移除
			cookieManager.removeAllCookie(); // 移除
			String old = cookieManager.getCookie(url);
			if (old != null) {
				Log.v("old", old);
			}
			// 更新app中的cookie
			StringBuilder value = new StringBuilder();
			// The stored preference "authuser" wins and the passed value is only its default. With
			// the "" passed from MSG_LOAD_URL, nothing stored yields "authuser=".
			String str_cookie = value
					.append(String.format(
							"authuser=%s",
							PreferencesUtils.getString(getContext(), "authuser",
									authuser))).toString();
			cookieManager.setCookie(url, str_cookie);
			// sync pushes the in-memory cookie store to persistent storage so the WebView sees the
			// new cookie on the following load.
			CookieSyncManager.getInstance().sync(); // force the cookies to be
													// synced
			// check
			String data = cookieManager.getCookie(url);
			if (data != null) {
				Log.v("new", data);
			}
		} catch (Exception e) {
			// Any failure in cookie handling is only logged, and the caller goes on to load the
			// page regardless.
			Log.e("Nat: d", e.toString());
		}
	}

	/************************* 界面数据处理的子类、变量和接口 ********************************/
	// 发送消息
	/**
	 * 预加载URL的消息处理
	 */
	private final int MSG_LOAD_URL = 44;
	/**
	 * JS请求打开页面的消息
	 */
	private final int MSG_JS_REQUEST = 57;
	/**
	 * 回传数据给JS的消息
	 */
	private final int MSG_JS_CALL = 100;

	/**
	 * Toast无网络
	 */
	private final int MSG_NO_NET = 102;

	/**
	 * Toast服务器数据
	 */
	private final int MSG_SERVER_ERR = 103;
	/**
	 * Java和JS交互的事件处理
	 */
	private final int MSG_JAVAANDJS_EVENT = 106;

	/**
	 * 初始化java、js交互事件
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// These case values match the numbers TopicAllFragment's handler uses for the same
			// purposes, e.g. arg1 10001 with no obj becomes a no-network toast.
			case MSG_JS_CALL:
				// 将数据回传给JS，无数据时按错误码提示
				if (msg.obj != null) {
					String str = msg.obj.toString();
					sendToJs(str);
				} else {
					if (msg.arg1 == 10001) {
						mHandler.sendEmptyMessage(MSG_NO_NET);
					} else if (msg.arg1 == 10000) {
						mHandler.sendEmptyMessage(MSG_SERVER_ERR);
					}
				}
				break;
			case MSG_LOAD_URL:
				// The cookie is written for the same file URL that is loaded next, so the page
				// sees authuser on its first request.
				syncCookie(getContext(), "file://" + GlobelVariable.WEB_BASE_PATH + str_url,
						"");
				webview_show.loadUrl("file://" + GlobelVariable.WEB_BASE_PATH + str_url,
						extraHeaders);
				break;
			case MSG_JS_REQUEST:
				Bundle b = msg.getData();
				int act_type = b.getInt("id");
				// The bundle's "id" selects the target screen; ids not listed fall to default and
				// are ignored.
				switch (act_type) {
				case 20:
					Intent intent_live = new Intent();
					intent_live.setClass(getActivity(), BroadcastPrepareActivity.class);
					startActivity(intent_live);
					break;
				case 4:
					String detail = b.getString("detail");
					Intent intent_url = new Intent();
					intent_url.putExtra("url", detail);
					intent_url.setClass(getActivity(), NewGoodsActivity.class);
					// Build.VERSION.SDK is the API level as a string. The slide transition is
					// applied right after startActivity, and only when that level parses above 5.
					int version = Integer.valueOf(Build.VERSION.SDK);
					startActivity(intent_url);
					if (version > 5) {
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
					break;

				case -1:
					Intent intent = new Intent(getActivity(), PublicJsActivity.class);
					intent.putExtra("b", b);// 传入参数
					startActivity(intent);
					break;
				case -2:
					String param = b.getString("param");
					try {
						// A param without goods_id, or one that is not valid JSON, is printed and
						// nothing opens.
						JSONObject jsonObject = new JSONObject(param);
						String goods_id = jsonObject.getString("goods_id");
						b.putInt("id", Integer.valueOf(goods_id));
						b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + goods_id);
						// The product detail URL is encoded into the hybrid link's urlParam. That
						// whole link is then encoded again as the container's url parameter, so
						// the router receives one nested address.
						Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id="
								+ goods_id) + "%26goods_id=" + goods_id));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				default:
					break;
				}
				break;
			case MSG_NO_NET:
				OgowUtils.toastShort(R.string.no_net);
				break;
			case MSG_SERVER_ERR:
				OgowUtils.toastShort(R.string.service_err);
				break;
			case MSG_JAVAANDJS_EVENT:
				// obj must be a JSON string holding both eventName and params. A missing key or
				// any error inside the branches below is caught and logged, and the event is
				// dropped.
				String user_data = msg.obj.toString();
				try {
					JSONObject jsonData = new JSONObject(user_data);
					String eventName = jsonData.getString("eventName");
					String params = jsonData.getString("params");
					if (eventName.equals("userInfo")) {
						// 登陆状态 ticket uid
						String uid = PersonInfoHelper.getId();
						String ticket = PersonInfoHelper.getTicket();
						// Gson serializes the two public fields, so the page receives a JSON
						// string such as {"uid":"42","ticket":"t"} as CheckUser's second argument.
						userinfo userinfo = new userinfo();
						userinfo.uid = uid;
						userinfo.ticket = ticket;
						CheckUser(eventName, new Gson().toJson(userinfo));
					} else if (eventName.equals("pop")) {
						// pop walks back through the WebView history first and closes the host
						// activity only when there is no history left.
						if (webview_show.canGoBack()) {
							webview_show.goBack();
						} else {
							getActivity().finish();
						}

					} else if (eventName.equals("reload")) {
						if (webview_show != null) {
							webview_show.reload();
						}
					} else if (eventName.equals("showMsg")) {
						if (!TextUtils.isEmpty(params)) {
							OgowUtils.toastShort(params);
						}
					} else if (eventName.equals("checkLogin")) {
						// 是否登陆
						if ("1".equals(PersonInfoHelper.getCode())) {
							CheckUser(eventName, 1);
						} else {
							new JudgeHelper().showMsg(getActivity(), dialog_web);
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "JS event handling failed", e);
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Payload for the userInfo event; its field names become the JSON keys the page receives.
	 */
	class userinfo {
		public String uid;
		public String ticket;
	}
}
