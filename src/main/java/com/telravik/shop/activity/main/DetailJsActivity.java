/*
 * Shows a goods detail page in a WebView and acts on requests that page sends back through a
 * JavaScript bridge. initViews reads the goods id from the launching intent, sets up the WebView
 * and a broadcast receiver, then posts message 44 so mHandler loads detail.html from the
 * downloaded web directory when it exists, else from the app assets. mHandler is also handed to
 * the bridge object, and its cases open other screens, toggle the top bar or answer the page by
 * calling JavaScript functions. Share and order requests run as background POSTs whose replies
 * reach a second handler, keyed by arg1, which opens the share board or the order submission
 * screen.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.ixririx.libs.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.orders.SubmitOrderActivity;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.CarNum;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.UpdateTools;
import com.telravik.shop.view.FadingScrollWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailJsActivity extends OgowBaseActivity implements
		View.OnClickListener {
	/**
	 * Set in init and cleared in onDestroy only while it still points at this activity, so an
	 * older instance being destroyed cannot clear a newer one.
	 */
	public static DetailJsActivity instance = null;
	
	private static final String TAG = DetailJsActivity.class.getSimpleName(); 
	@Bind(R.id.goods_webview)
	FadingScrollWebView mWebView;
	@Bind(R.id.btnBack)
	ImageButton mBackButton;
	@Bind(R.id.share)
	ImageButton mShareButton;
	@Bind(R.id.rlayoutCarNum)
	RelativeLayout rlayoutCarNum;
	@Bind(R.id.imgCar)
	ImageView imgCar;
	@Bind(R.id.btnCar)
	TextView btnCar;
	Activity mContext;

	@Bind(R.id.bar_top)
	RelativeLayout mLayout;
	@Bind(R.id.t_service)
	TextView mTextView;	
	
	/**
	 * dialog serves the loading spinner driven by handler messages 56, 100 and 105, and the last
	 * two set it to null after dismissing. alertDialog covers the share, order and image requests.
	 */
	private Dialog dialog = null;
	private Dialog alertDialog = null;

	private TextView tv_logouttitle;
	private Button bt_ensure, bt_cancel;
	
	private BroadcastReceiver broadcastReceiver = null;

	private ShareAction share;
	private String state = "";
	
	@Override
	protected int getLayoutId() {
		return R.layout.public_js_activity;
	}

	@Override
	protected void init() {
		super.init();
		mContext = this;
		instance = this;
	}	
	@Override
	protected void initViews() {
		super.initViews();
		
		initData();
		initView();
		iniBbroad();
		// The page load is deferred through message 44 by 200 ms; initData has already run, so url
		// holds the goods id by then.
		mHandler.sendEmptyMessageDelayed(44, 200);
	}	
	
	/**
	 * These pairs are built once in initData and reused by later requests, so uid_order and ticket
	 * keep the login values from the moment the activity opened.
	 */
	private List<NameValuePair> list_share;
	private List<NameValuePair> list_jfsharegoods;
	private NameValuePair uid_order;
	private NameValuePair ticket;
	private NameValuePair type;
	private NameValuePair id;
	private NameValuePair goods;
	private NameValuePair goods_i;

	private String url = "";

	private void initData() {
		alertDialog = new Dialog(this, R.style.dialog);
		dialog = new Dialog(this, R.style.dialog);
		list_share = new ArrayList<NameValuePair>();
		list_jfsharegoods = new ArrayList<NameValuePair>();
		uid_order = new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());

		type = new BasicNameValuePair("type", "1");

		String str_id = PersonInfoHelper.getId();
		// Both branches put the same value in the pair, because the else branch only runs when the
		// id is already empty.
		if (!PersonInfoHelper.getId().equals("")) {
			id = new BasicNameValuePair("uid", PersonInfoHelper.getId());
		} else {
			id = new BasicNameValuePair("uid", "");
		}

		Intent intent = getIntent();
		String action = intent.getAction();

		// The goods id comes from the goods_id query parameter of a VIEW intent, otherwise from
		// the url in bundle "b", or from the plain "url" extra when there is no bundle.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				url = uri.getQueryParameter("goods_id");
			}
		}else{
			Bundle b = intent.getBundleExtra("b");
			if(b == null){
				url = intent.getStringExtra("url");
			}else{
				url = b.getString("url");				
				// Keeps only the text after the last '='. For example "goodsDetail?id=123" gives
				// "123", and a string with no '=' gives index -1 + 1 = 0, so it is kept whole.
				url = url.substring(url.lastIndexOf("=")+1, url.length());
			}
		}
		// The same id is sent under two keys: goods_id for the share request and goods for the
		// points request.
		goods_i = new BasicNameValuePair("goods_id", url);		
		goods = new BasicNameValuePair("goods", url);
	}

	String uid;
	private String spec_id;

	private void initView() {
		mBackButton.setOnClickListener(this);
		mShareButton.setOnClickListener(this);
            rlayoutCarNum.setOnClickListener(this);
	
		ColorDrawable bgDrawable = new ColorDrawable(getResources().getColor(R.color.bar));
		
		mWebView.bindingActionBar(mLayout, mBackButton, mShareButton, imgCar);
		mWebView.setActionBarBgDrawable(bgDrawable);
		mWebView.requestFocus();
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			// Returning true cancels every navigation inside the WebView; the URL is only logged,
			// so the page has to reach other screens through the bridge.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyLog.e(tag, url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				mContext.setProgress(progress);
			}
		});
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back steps through the WebView history first; only on the first page does the
				// key fall through to the activity's normal back handling.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& mWebView.canGoBack()) {
					mWebView.goBack();
					return true;
				}
				return false;
			}
		});
		// The drawing cache has to be on for captureWebViewVisibleSize to return a bitmap from
		// getDrawingCache.
		mWebView.setDrawingCacheEnabled(true);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The page script reaches the bridge as jsObj, and the bridge is given mHandler to post
		// its requests to.
		mWebView.addJavascriptInterface(new ActivityJsBean(mContext,mHandler),
				"jsObj");
	}

	/**
	 * Serves as the request code passed to ThreadHelper and as a case label in handler, so it must
	 * stay different from the arg1 values 1 and 3.
	 */
	private final int JIFEN = 88;
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 44: {
				// Load the detail page, preferring the downloaded web bundle over the bundled assets
				String fPath="/detail.html";
				String path="/detail.html?goods_id=";
				File file = new File(GlobelVariable.WEB_BASE_PATH + fPath);
				String uid = "";
				String isShakeUrl="";
				// If there is no stored id, uid stays empty and the page gets "&uid=" with no
				// value.
				if (PersonInfoHelper.getId() != null) {
					uid = PersonInfoHelper.getId();
				}
				String isShake= "0";
				// When bundle "b" is missing, the NullPointerException is swallowed and the
				// default stays; a bundle without the key yields null, which isEmpty treats as
				// unset.
				try{
					isShake=getIntent().getBundleExtra("b").getString("isShake");
				}catch (Exception e){
				}
				String goodsType="0";
				try {
					goodsType=getIntent().getBundleExtra("b").getString("goodsType");
				}catch (Exception e){

				}
				// Example: goodsType "2" with isShake "1" gives "&isShake=1&shakeGoodsType=2";
				// goodsType "0" with isShake missing gives "&isShake=0".
				if (!TextUtils.isEmpty(goodsType)&&!goodsType.equals("0")){
					if (!TextUtils.isEmpty(isShake)&&isShake.equals("1")){
						isShakeUrl="&isShake=1&shakeGoodsType="+Uri.encode(goodsType);
					}else {
						isShakeUrl="&isShake=0&shakeGoodsType="+Uri.encode(goodsType);
					}
				}else {
					if (!TextUtils.isEmpty(isShake)&&isShake.equals("1")){
						isShakeUrl="&isShake=1";
					}else {
						isShakeUrl="&isShake=0";
					}
				}
				if (!file.exists()) {
					try{
						String detail_url= "file:///android_asset/web"+path+Uri.encode(url)+"&uid="+Uri.encode(uid)+isShakeUrl;
						mWebView.loadUrl(detail_url);
					}catch (Exception e){
					}
				} else {
					try{
						String detail_url= "file:///"+GlobelVariable.WEB_BASE_PATH + path+Uri.encode(url)+"&uid="+Uri.encode(uid)+isShakeUrl;
						mWebView.loadUrl(detail_url);
					}catch (Exception e){

					}
				}
				break;
			}
			case 56:
				// Any spinner already showing is dismissed before networkloading shows the dialog
				// again.
				if (dialog != null && !DetailJsActivity.this.isFinishing()) {
					dialog.dismiss();
				}
				if(!isFinishing()){
					new JudgeHelper();
					JudgeHelper.networkloading(DetailJsActivity.this,
							dialog, true);
				}
				break;
			case 57: {
				// Actions requested by the page through the JS bridge
				Bundle b = msg.getData();
				// id selects the action: 5 opens the image viewer with param, -1 forwards the
				// whole bundle to PublicJsActivity, -2 opens the pre-sale detail for param's
				// goods_id, 2 starts the order check, -3 toggles the top bar, and -4 opens the
				// service page and stops the live player.
				int id = b.getInt("id");
				String param = b.getString("param", "");
				if (id == 5) {
					Intent intent = new Intent(mContext,
							ShowImageActiviy.class);
					Log.v("icon_home_user_comment", b.getString("param"));
					intent.putExtra("param", b.getString("param"));
					startActivity(intent);
				} else if (id == -1) {
					Intent intent = new Intent(mContext,
							PublicJsActivity.class);
					intent.putExtra("b", b);
					startActivity(intent);
				} else if (id == -2) {
					param = b.getString("param");
					JSONObject objectJson;
					try {
						objectJson = new JSONObject(param);
						String s = objectJson.getString("goods_id");

						Intent intent = new Intent(mContext,
								PreSaleDetailJsActivity_.class);
						Bundle b1 = new Bundle();
						b1.putString("url",
								"http://www.shop-host.example/appactivitynew/goodsDetail?id="
										+ s);
						b1.putInt("id", MsStringUtils.str2int(s));
						intent.putExtra("b", b1);
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (2 == id) {
					uid = PersonInfoHelper.getId();
					// With no login, dialog_tip clears the stored person info and opens the login
					// route instead of ordering.
					if (uid.equals("")) {
						dialog_tip();
					} else {
						if (!uid.equals("")) {
							Intent i = new Intent(mContext,
									SubmitOrderActivity.class);
							try {
								JSONObject mJsonObject = new JSONObject(param);
								goods_id = mJsonObject
										.getString("cgoodsId");
								g_id = mJsonObject.getString("pgoodsId");
								num = mJsonObject.getString("num");

								// An empty cgoodsId falls back to pgoodsId, so both ids may be the
								// same.
								if (goods_id.equals("")) {
									goods_id = g_id;
								}
								// goods_id, g_id and num are kept in fields because the order
								// reply arrives later in handler case 3, which copies them into
								// the SubmitOrderActivity intent.
								NetworkConnection();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				} else if (-3 == id) {
					if (mLayout != null) {
						// param is compared as an exact string, so JSON written differently, such
						// as {"show": 0} with a space, leaves the bar as it is.
						if ("{\"show\":0}".equals(param)) {
							mLayout.setVisibility(View.GONE);
						} else if ("{\"show\":1}".equals(param)) {
							mLayout.setVisibility(View.VISIBLE);
						}
					}
				}else if (-4 == id){
					ContainerActivity_.intent(DetailJsActivity.this).url(
							"ylmg://hybrid?type=hybrid_type_none"
									+ "&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                    LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
				}
				break;
			}
			case 100:
				if (dialog != null && !DetailJsActivity.this.isFinishing()) {
					dialog.dismiss();
					dialog = null;
				}
				// A non-null obj goes to the page through sendToJs. With a null obj, arg1 10001
				// leads to the no-network toast (102), 10000 to the service-error toast (103), and
				// any other value shows nothing.
				if (msg.obj != null) {
					String str = msg.obj.toString();
					sendToJs(str);
				} else {
					if (msg.arg1 == 10001) {
						mHandler.sendEmptyMessage(102);
					} else if (msg.arg1 == 10000) {
						mHandler.sendEmptyMessage(103);
					}
				}
				break;
			case 101:
				if (msg.obj != null) {
					String str = msg.obj.toString();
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
				if (dialog != null && !DetailJsActivity.this.isFinishing()) {
					dialog.dismiss();
					dialog = null;
				}			
				setAppName();
				break;
			case 106:
				// obj must be JSON holding both eventName and params; if either is missing,
				// getString throws, the catch swallows it and the event is dropped.
				String str = msg.obj.toString();
				try {
					JSONObject mJsonObject = new JSONObject(str);
					String eventName = mJsonObject.getString("eventName");
					String params = mJsonObject.getString("params");
					if (eventName.equals("checkLogin")) {
						// Code "1" answers the page with callBackEvent('checkLogin','1');
						// otherwise JudgeHelper shows its message and the page gets no callback.
						if(PersonInfoHelper.getCode().equals("1"))
						    checkLogin(eventName,1 );
						else
							new JudgeHelper().showMsg(DetailJsActivity.this, dialog);
					} else if (eventName.equals("userInfo")) {
						String uid = PersonInfoHelper.getId();
						String ticket = PersonInfoHelper.getTicket();
						userinfo muserinfo = new userinfo();
						muserinfo.uid = uid;
						muserinfo.ticket = ticket;
						// Gson uses the userinfo field names as keys, so the page receives an
						// object with uid and ticket.
						String s = new Gson().toJson(muserinfo);
						userInfo(eventName, s);
					} else if (eventName.equals("showMsg")) {
						if(!TextUtils.isEmpty(params)){
							OgowUtils.toastShort(params);
							System.out.println("SHOWMSG:///" + params);
						}
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlayoutCarNum:
            LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
			Bundle b=new Bundle();
			Intent intent =new Intent(mContext,CartJsActivity.class);
			b.putString("detail", "购物车");
			b.putString("url", "cart.html");
			b.putString("param","");
			b.putString("action", "PreSale");
			intent.putExtra("b",b);
			startActivity(intent);
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.share:
			String str_id = PersonInfoHelper.getId();
			NameValuePair id = new BasicNameValuePair("uid", str_id);
			// Returns early when isFastClick(3000) reports a repeat tap.
			if(ScreenUtil.isFastClick(3000)){
				return;
			}
			// Sharing needs a login; with an empty id the tap does nothing.
			if (!str_id.equals("")) {
				list_share.clear();
				list_share.add(goods_i);
				list_share.add(type);
				list_share.add(id);
				new JudgeHelper();
				JudgeHelper.networkloading(DetailJsActivity.this,
						alertDialog, true);
				// The reply reaches handler with arg1 1, which fetches the goods image and then
				// opens the share board.
				interactive(url_share, list_share);

			} 
			
			break;
		}
	}

	private void sendToJs(String json) {
		if (!StringUtils.isEmpty(json) && mWebView != null) {
			// JSONObject.quote adds escapes and the surrounding double quotes, so the payload
			// arrives in JavaScript as a single string literal.
			mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(json) + ")");
		}
	}

	private void sendToJs2(String json) {
		if (!StringUtils.isEmpty(json) && mWebView != null) {
			mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(json) + ")");
		}
	}

	private void checkLogin(String eventId, int result) {
		if (!StringUtils.isEmpty(eventId) && mWebView != null) {
			// The page receives result as a string, e.g. callBackEvent('checkLogin','1').
			mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','"
					+ result + "')");
		}
	}


	/**
	 * 对WebView的整个内容进行截图
	 */
	private Bitmap captureWebView(WebView webView) {
		// The bitmap is sized to the whole page, not the screen, at 4 bytes per pixel; a 1080 x
		// 5000 page needs about 21.6 MB.
		Picture snapShot = webView.capturePicture();

		Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),
				snapShot.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		snapShot.draw(canvas);
		return bmp;
	}

	/**
	 * 对WebView进行截图 将WebView缓存作为图片返回 仅有显示区域的截图
	 */
	private Bitmap captureWebViewVisibleSize(WebView webView) {
		return webView.getDrawingCache();
	}

	private String url_share = GlobelVariable.App_url + "g_token_url";
	private String url_order_info = GlobelVariable.App_url + "orderinfo";
	private NameValuePair g_id_order;
	private NameValuePair goods_id_order;
	private String g_id;
	private String goods_id;
	private String num;

	private String url_jfsharegoods = GlobelVariable.App_url + "jfsharegoods";

	private List<NameValuePair> list_order_info;

	String tag = "PublicJsActivity";

	/**
	 * Handles background replies by arg1: 1 is the share reply, 3 is the order-info reply and
	 * JIFEN is the points reply. Each reply first dismisses alertDialog, and messages collected in
	 * getMessage are toasted once at the end when flag is set.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (alertDialog != null && !DetailJsActivity.this.isFinishing()
					&& alertDialog.isShowing())
				alertDialog.dismiss();

			if (str.equals("1")) {
				getMessage = "网络出错";
			} else {
				try {
					JSONObject mJsonObject;
					switch (msg.arg1) {
					case 1:
						str = (String) msg.obj;
						mJsonObject = new JSONObject(str);
						String code = mJsonObject.getString("code");

						if (code.equals("1")) {

							JSONObject json_data = new JSONObject(mJsonObject
									.getString("data"));
							JSONObject json_goods = new JSONObject(json_data
									.getString("goods_info"));
							// data carries the share url plus goods_info with goods_title and
							// default_image; the share board opens only after that image is
							// downloaded in requestBitmap.
							goods_url = json_data.getString("url");
							title = json_goods.getString("goods_title");

							requestBitmap(json_goods.getString("default_image"));
						} else {
							if (alertDialog != null
									&& !DetailJsActivity.this.isFinishing())
								alertDialog.dismiss();
							// flag makes the closing toast show getMessage, after which it is
							// cleared.
							flag = true;
							getMessage = "请您先登录";
						}
						break;
					case 3:
						str = (String) msg.obj;
						JSONObject oJsonObject = new JSONObject(str);
						String ostate = oJsonObject.getString("code");
						String omessage = oJsonObject.getString("msg");
						json = null;
						try {
							// If list is missing or is not a JSON object, json stays null and the
							// reply goes to the else branch below.
							json = new JSONObject(oJsonObject.getString("list"));
						} catch (Exception e) {
							getMessage = omessage;
						}
						if (json != null) {
							if (ostate.equals("1")) {
								// Only a list of type "zuhe" supplies a spec_id; every other type
								// sends "0".
								if (json.getString("type").equals("zuhe")) {
									spec_id = json.getString("spec_id");
								} else {
									spec_id = "0";
								}

								Intent intent = new Intent(DetailJsActivity.this,
										SubmitOrderActivity.class);
								intent.putExtra("goods_id", goods_id);
								intent.putExtra("g_id", g_id);
								intent.putExtra("num", num);
								intent.putExtra("spec_id", spec_id);
								intent.putExtra("Activity", "DetailJsActivity");
								startActivity(intent);
								if (alertDialog != null && !DetailJsActivity.this.isFinishing())
									alertDialog.dismiss();
							} else {
								if (alertDialog != null
										&& !DetailJsActivity.this.isFinishing())
									alertDialog.dismiss();
								flag = true;
								getMessage = omessage;
							}
						} else {
							alertDialog.dismiss();
							// Code 40006 clears the login and opens the login screen; any other
							// code shows the server's msg.
							if (ostate.equals("40006")) {
								dialog_tip();
							} else {
								OgowUtils.toastShort(omessage);
							}
						}

						break;
					case JIFEN:
						String strs = (String) msg.obj;
						Log.v("DetailJsShare", "分享积分" + strs);
						JSONObject jsonObject = new JSONObject(strs);
						String msg_tip = jsonObject.optString("msg");
						if (jsonObject.optString("code").equals("1")) {
							String jifen = jsonObject.optString("score");
							if(!isFinishing()){
								JudgeHelper.getInstance().integral(DetailJsActivity.this,
										mAlertDialog, "分享成功", jsonObject.optString("score") + "积分奉上");
							}
						} else {
							OgowUtils.toastShort(msg_tip);
						}
						break;
					}
				} catch (Exception e) {

					getMessage = "网络出错";
				}

			}
			if (!str.equals("1") && flag == true) {
				OgowUtils.toastShort(getMessage);
				flag = false;
			}
		}
	};
	JSONObject json;

	/**
	 * doPost runs on a new thread, and its result is posted to handler as obj with arg1 1, which
	 * handler needs to pick case 1.
	 */
	private void interactive(final String url,
			final List<NameValuePair> params) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				LandServer server = new LandServer();
				String result = server.doPost(url, params,
						getApplicationContext());

				Message msg = new Message();
				msg.obj = result;
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private String goods_url = "";
	private String title = "";

	private void requestBitmap(String url) {
		MyRequest.requestBitmap(this, url, new BitmapCallback() {
			@Override
			public void onSuccess(Bitmap bitmap, Call call, Response response) {
				// The share board opens only when a bitmap arrives.
				if(bitmap != null) {
					if (alertDialog != null && !DetailJsActivity.this.isFinishing())
						alertDialog.dismiss();
					UMImage image = new UMImage(DetailJsActivity.this.mContext, bitmap);
					UMWeb umWeb = new UMWeb(goods_url,title,title, image);
					ShareAction sha = new ShareAction(DetailJsActivity.this);
					sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
					sha.withMedia(umWeb);
					sha.open();

					// Picking a share platform stops the live player's floating playback.
					sha.setShareboardclickCallback(new ShareBoardlistener() {
						@Override
						public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
						}
					});
				}
			}
		});
	}

	private boolean flag = false;
	private String getMessage = "";
	private String str = "";

	private void interactive3(final String url,
			final List<NameValuePair> params) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, params,
						getApplicationContext());

				Message msg = new Message();
				msg.obj = result;
				// arg1 3 routes the reply to handler case 3, which opens SubmitOrderActivity.
				msg.arg1 = 3;
				handler.sendMessage(msg);
			}
		}).start();
	}
    /**
     * Builds the order-info request from uid, ticket, g_id and goods_id. When there is no network,
     * nothing is sent and nothing is shown.
     */
    private  void NetworkConnection(){
		list_order_info = new ArrayList<NameValuePair>();
		if (this != null) {
			if (!NetworkUtils.checkNetworkConnection(this)) {

			} else {
				g_id_order = new BasicNameValuePair("g_id", g_id);
				goods_id_order = new BasicNameValuePair("goods_id", goods_id);
				list_order_info.add(uid_order);
				list_order_info.add(ticket);
				list_order_info.add(g_id_order);
				list_order_info.add(goods_id_order);
				new JudgeHelper();
				JudgeHelper.networkloading(this, alertDialog,
						true);
				interactive3(url_order_info, list_order_info);
			}
		}
	}
	/**
	 * Stored person info is cleared before the login route opens.
	 */
	private void dialog_tip() {
		PersonInfoHelper.clean();
		ContainerActivity_.intent(DetailJsActivity.this).url("ylmg://user_login").start();
	}

	 class userinfo {
		public String uid;
		public String ticket;
	}
	private AlertDialog mAlertDialog;

	private void iniBbroad() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("moon.share.sucess")) {
				} else if (intent.getAction().equals("set.cart.num")) {

					// Each "set.cart.num" broadcast refreshes the cart count shown in btnCar.
					new CarNum(DetailJsActivity.this, btnCar);
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("moon.share.sucess");
		filter.addAction("set.cart.num");
		// From API 33 on, the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, filter);
		}
	}
	/**
	 * The request carries the JIFEN code, so ThreadHelper's reply lands in handler's JIFEN case,
	 * which shows the score.
	 */
	private void integral() {
		list_jfsharegoods.clear();

		list_jfsharegoods.add(goods);
		list_jfsharegoods.add(uid_order);
		list_jfsharegoods.add(ticket);
		new ThreadHelper().interactive(this, url_jfsharegoods,
				list_jfsharegoods, handler, false, JIFEN);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// The cart count is refreshed on every resume, for example after returning from the cart
		// screen.
		new CarNum(this, btnCar);
	}

	private void userInfo(String eventId, String json) {
		if (!StringUtils.isEmpty(eventId)
				&& !StringUtils.isEmpty(json)
				&& mWebView != null) {
			mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','"
					+ json + "')");
		}
	}
	private void setAppName() {
		String name = UpdateTools.getAppVersionName(
				AppUtils.getApplication());
		// A missing version name is sent as '' so the page never receives the text null.
		if (TextUtils.isEmpty(name))
			name = "";
		if (mWebView != null) {
			mWebView.loadUrl("javascript:sendVersionToJs('" + name
					+ "')");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
		// Pending messages are dropped so that a delayed message 44 cannot load a page into a
		// WebView that is being destroyed.
		mHandler.removeCallbacksAndMessages(null);
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);

		if (mWebView != null) {
			// Child views are removed before destroy releases the WebView.
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the share targets' activities are passed on to the share SDK so it can
		// finish the share flow.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
