/*
 * Shows one order fetched with the "order_sn" from the launching extras, and lets the user act on
 * it: remind the seller, confirm receipt, review, delete, request a refund, copy the order number,
 * call the seller or track the shipment. Every server call posts its reply to the one handler,
 * with an action code in arg1: 1 detail, 2 logistics, 3 remind, 4 receipt, 5 delete. Each onResume
 * requests the detail. A successful reply derives order_state from the pay and goods status,
 * redraws the views that depend on it, fills the fields and then requests logistics with the
 * reply's delivery number. Remind and receipt successes fetch the detail again so the screen
 * redraws.
 */
package com.telravik.shop.activity.orders;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.rongyun.httpService.CommenCallBack;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.DialogUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the controls wired in initView. The buttons that depend on
 * order state get their own listener from onclickbtn instead.
 */
public class WaittingOrderDetailActivity extends OgowBaseActivity implements OnClickListener {

	private LinearLayout waitting_back_layout, call_phone_layout,
			ems_state_search, order_detail_wl_wait, order_detail_wl_match,
			OrderDetail_bottom, OrderDetail_scrow;
	private TextView refund_text, refund_text2, refund_text3;

	private RelativeLayout order_detail_wl_state;
	SimpleDraweeView shopimage_waitting_order_detail;
	private TextView shoptitle_waitting_order_detail, numcost_pl;
	private TextView orderdetail_shipname, orderdetail_address,
			orderdetail_zip;
	private TextView shoprule_waitting_order_detail,
			unit_price_waitting_order_detail, number_waitting_order_detail,
			numcost_waitting_order_detail, payway_text_waitting_order_detail,
			order_text_waitting_order_detail, orderdetail_shipphone,
			orderdetail_ordercode, orderdetail_ordertime, orderdetail_paytime,
			orderdetail_wlstate, orderdetail_wltime, orderdetail_state,
			textState;
	LinearLayout llayoutCoupon;
	TextView textCoupon, textMoney;
	private TextView money2_waitting_order_detail;
	Bundle b;

	Button remind_send_goods, sure_receive_goods, look_goods,
			detail_comment, orderdetail_delete, orderdetail_copyorder;
	RelativeLayout rlayoutTHM;
	/**
	 * Request parameter lists, one per endpoint. The detail and delete lists are filled once in
	 * getresource; the others are cleared and refilled before each use.
	 */
	List<NameValuePair> list_orderDetail, list_orderwl, list_remind,
			list_surenreceive, list_orderDelete;
	NameValuePair order_sn, uid, ticket, deliver_no;
	Toast toast;
	/**
	 * All endpoints share the app's base URL. Replies are told apart by the action code the caller
	 * passes, not by the URL.
	 */
	private String url_orderDetail = GlobelVariable.App_url + "orderDetail";
	private String url_orderwl = GlobelVariable.App_url + "wlExpress";
	private String url_orderRemind = GlobelVariable.App_url + "orderRemind";
	private String url_orderDelete = GlobelVariable.App_url + "orderdel";
	private String url_surereceive = GlobelVariable.App_url + "orderReceipt";
	/**
	 * Holds the last detail reply. judge and the review button read its "data" object again after
	 * the handler has parsed it.
	 */
	JSONObject mJsonObject;
	JSONArray jsonArray_wl;
	/**
	 * Holds the server message from the last parsed reply. The handler shows it for a bare "1"
	 * reply and when parsing fails.
	 */
	private String getMessage = "";
	private String state = "";
	String deliver_no_str = "";
	/**
	 * Holds the display status set by judgestate. judge compares it by exact text, so both methods
	 * must use the same strings.
	 */
	String order_state = "";
	String order_type = "";
	String payType = "";
	String pay_state;
	String goods_state;
	String comment_id;
	private String goods_name;
	private String price;
	private String img;
	private String seller_id;
	String telphone, aftersale_qq;
	LinearLayout flayout;
	private LinearLayout contact_seller_layout;
	String goods_id;
	String reply_comment_id;
	AlertDialog alertDialog_delete;
	DialogUtils dialogUtils;
	ClipboardManager myClipboard;
	ClipData myClip;
	BroadcastReceiver broadcastReceiver;

	/**
	 * Points at the live screen from initViews until onDestroy. onDestroy clears it only if it
	 * still refers to this object, so a newer screen's reference survives the teardown of an older
	 * one.
	 */
	static WaittingOrderDetailActivity instance = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_waitting_order_detail;
	}

	@Override
	protected void initViews() {
		super.initViews();
		instance = this;
		getresource();
		initView();
		initBroadCast();
	}

	/**
	 * Hides the refund entry when the app's own "RefundSuccess" broadcast arrives while this
	 * screen is alive. It is unregistered in onDestroy.
	 */
	private void initBroadCast() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Hides the refund entry when this action arrives. The delete success path sends
				// the same action.
				if (intent.getAction().equals("RefundSuccess")) {
					refund_text.setVisibility(View.GONE);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RefundSuccess");
		// From Android 13 a receiver registered at runtime must declare whether other apps may
		// reach it; NOT_EXPORTED keeps it to this app. Older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, intentFilter);
		}
	}

	/**
	 * Reads the launching extras, which must hold "order_sn", and pairs the order number with the
	 * signed-in user's id and ticket. The detail and delete lists share the same three pair
	 * objects.
	 */
	private void getresource() {
		b = getIntent().getExtras();
		getIntent();
		list_orderDetail = new ArrayList<NameValuePair>();
		list_orderwl = new ArrayList<NameValuePair>();
		list_remind = new ArrayList<NameValuePair>();
		list_surenreceive = new ArrayList<NameValuePair>();
		list_orderDelete = new ArrayList<NameValuePair>();
		order_sn = new BasicNameValuePair("order_sn", b.getString("order_sn"));
		uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
		list_orderDetail.add(order_sn);
		list_orderDetail.add(uid);
		list_orderDetail.add(ticket);
		list_orderDelete.add(order_sn);
		list_orderDelete.add(uid);
		list_orderDelete.add(ticket);
		numcost_pl = (TextView) findViewById(R.id.numcost_pl);
		remind_send_goods = (Button) findViewById(R.id.remind_send_goods);
		sure_receive_goods = (Button) findViewById(R.id.sure_receive_goods);
		look_goods = (Button) findViewById(R.id.look_goods);
		detail_comment = (Button) findViewById(R.id.detail_comment);
		orderdetail_delete = (Button) findViewById(R.id.orderdetail_delete);
		orderdetail_copyorder = (Button) findViewById(R.id.orderdetail_copyorder);
		contact_seller_layout = (LinearLayout) findViewById(R.id.contact_seller_layout);
		flayout = (LinearLayout) findViewById(R.id.flayout);
		money2_waitting_order_detail = (TextView) findViewById(R.id.money2_waitting_order_detail);
		waitting_back_layout = (LinearLayout) findViewById(R.id.waitting_back_layout);
		ems_state_search = (LinearLayout) findViewById(R.id.ems_state_search);
		call_phone_layout = (LinearLayout) findViewById(R.id.call_phone_layout);
		order_detail_wl_wait = (LinearLayout) findViewById(R.id.order_detail_wl_wait);
		order_detail_wl_match = (LinearLayout) findViewById(R.id.order_detail_wl_match);
		OrderDetail_bottom = (LinearLayout) findViewById(R.id.OrderDetail_bottom);
		OrderDetail_scrow = (LinearLayout) findViewById(R.id.OrderDetail_scrow);
		order_detail_wl_state = (RelativeLayout) findViewById(R.id.order_detail_wl_state);
		shoptitle_waitting_order_detail = (TextView) findViewById(R.id.shoptitle_waitting_order_detail);
		orderdetail_shipname = (TextView) findViewById(R.id.orderdetail_shipname);
		orderdetail_address = (TextView) findViewById(R.id.orderdetail_address);
		orderdetail_zip = (TextView) findViewById(R.id.orderdetail_zip);
		shoprule_waitting_order_detail = (TextView) findViewById(R.id.shoprule_waitting_order_detail);
		unit_price_waitting_order_detail = (TextView) findViewById(R.id.unit_price_waitting_order_detail);
		number_waitting_order_detail = (TextView) findViewById(R.id.number_waitting_order_detail);
		numcost_waitting_order_detail = (TextView) findViewById(R.id.numcost_waitting_order_detail);
		payway_text_waitting_order_detail = (TextView) findViewById(R.id.payway_text_waitting_order_detail);
		order_text_waitting_order_detail = (TextView) findViewById(R.id.order_text_waitting_order_detail);
		orderdetail_ordercode = (TextView) findViewById(R.id.orderdetail_ordercode);
		orderdetail_ordertime = (TextView) findViewById(R.id.orderdetail_ordertime);
		orderdetail_paytime = (TextView) findViewById(R.id.orderdetail_paytime);
		orderdetail_wlstate = (TextView) findViewById(R.id.orderdetail_wlstate);
		orderdetail_wltime = (TextView) findViewById(R.id.orderdetail_wltime);
		orderdetail_shipphone = (TextView) findViewById(R.id.orderdetail_shipphone);
		textState = (TextView) findViewById(R.id.textState);
		refund_text = (TextView) findViewById(R.id.refund_text);
		refund_text2 = (TextView) findViewById(R.id.refund_text2);
		refund_text3 = (TextView) findViewById(R.id.refund_text3);
		orderdetail_state = (TextView) findViewById(R.id.orderdetail_state);
		llayoutCoupon = (LinearLayout) findViewById(R.id.llayoutCoupon);
		textCoupon = (TextView) findViewById(R.id.textCoupon);
		textMoney = (TextView) findViewById(R.id.textMoney);
		shopimage_waitting_order_detail = (SimpleDraweeView) findViewById(R.id.shopimage_waitting_order_detail);
		rlayoutTHM = (RelativeLayout) findViewById(R.id.rlayoutTHM);
		// Opens the pickup-voucher list in PublicJsActivity and passes the order number and user
		// id as JSON in "param". For order A1 and user 7 this gives {"order_sn":"A1","uid":"7"}.
		rlayoutTHM.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moonCake mmoonCake = new moonCake();
				// This reads the field b, because the local Bundle with the same name is declared
				// on a later line.
				mmoonCake.order_sn = b.getString("order_sn");
				mmoonCake.uid = PersonInfoHelper.getId();
				Bundle b = new Bundle();
				b.putString("detail", "提货券列表");
				b.putString("url", "pickupList.html");
				b.putString("param", new Gson().toJson(mmoonCake));
				b.putInt("in_type", 2);
				Intent intent = new Intent(v.getContext(),
						PublicJsActivity.class);
				intent.putExtra("b", b);
				startActivity(intent);

			}
		});
		dialogUtils = new DialogUtils(WaittingOrderDetailActivity.this);
	}

	private void initView() {
		// None of the controls wired here depends on order state. judge wires the state buttons
		// after each detail reply.
		waitting_back_layout.setOnClickListener(this);
		call_phone_layout.setOnClickListener(this);
		ems_state_search.setOnClickListener(this);
		refund_text.setOnClickListener(this);
		orderdetail_copyorder.setOnClickListener(this);
		orderdetail_delete.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first. Returning from the refund, logistics or review
		// screens therefore reloads the order.
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			new ThreadHelper().interactive(WaittingOrderDetailActivity.this,
					url_orderDetail, list_orderDetail, handler, true, 1);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waitting_back_layout:
			// Back also closes a PublicJsActivity that is still held in its static instance field,
			// then closes this screen.
			if (PublicJsActivity.instance != null)
				PublicJsActivity.instance.finish();
			finish();
			break;
		case R.id.ems_state_search:
			// Treats an empty delivery number, or the literal text "null", as no shipment.
			if (deliver_no_str.equals("null") || deliver_no_str == null
					|| TextUtils.isEmpty(deliver_no_str)) {
				OgowUtils.toastShort("暂无物流信息！");
			} else {
				Intent ems_intent = new Intent(
						WaittingOrderDetailActivity.this, EmsStateActivity.class);
				ems_intent.putExtra("deliver_no", deliver_no_str);
				startActivity(ems_intent);
			}
			break;
		case R.id.refund_text:
			Intent intent = new Intent(WaittingOrderDetailActivity.this,
					AppalyRefundActivity.class);
			intent.putExtra("order_sn", b.getString("order_sn"));
			startActivity(intent);
			break;
		case R.id.orderdetail_delete:
			// The delete request, action 5, is sent only after the user confirms in the dialog and
			// a network connection is found.
			dialogUtils.DialogShow("您确定删除此订单吗？", alertDialog_delete,
					new CommenCallBack() {

						@Override
						public void code() {
							if (NetworkUtils
									.checkNetworkConnection(getApplicationContext())) {
								new ThreadHelper().interactive(
										WaittingOrderDetailActivity.this,
										url_orderDelete, list_orderDelete,
										handler, true, 5);
							} else {
								OgowUtils.toastShort("请打开网络连接");
							}
						}
					});

			break;
		case R.id.orderdetail_copyorder:
			// The toast shows before the copy. The copied text is whatever the order-code view
			// displays, which the detail reply sets from the launching extras.
			OgowUtils.toastShort("复制成功");
			myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			myClip = ClipData.newPlainText("text", orderdetail_ordercode
					.getText().toString());
			myClipboard.setPrimaryClip(myClip);
			break;
		case R.id.call_phone_layout:
			// telphone comes from the detail reply, so this does nothing before the first
			// successful reply. ACTION_DIAL only fills in the dialer and places no call.
			if (!TextUtils.isEmpty(telphone)) {
				Intent btn_Intent = new Intent(
						"android.intent.action.DIAL", Uri.parse("tel:"
								+ telphone));
				btn_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(btn_Intent);
			}
			break;
		}
	}

	/**
	 * Built on the main thread with the no-argument constructor, so it binds to the main looper.
	 * Every reply, including those from the worker threads in interactive, is handled on the UI
	 * thread. msg.obj is the raw reply text and msg.arg1 is the caller's action code.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			Log.v("order", str);
			// A reply of exactly "1" is not parsed. It only shows the server message kept from an
			// earlier reply.
			if (str.equals("1")) {
				OgowUtils.toastShort(getMessage);
			} else {
				try {
					switch (msg.arg1) {
					case 1:
						// 订单详情接口
						mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						// Only code "1" fills the screen. Any other code shows the message in a
						// toast and closes the screen two seconds later.
						if (state.equals("1")) {
							OrderDetail_bottom.setVisibility(View.VISIBLE);
							OrderDetail_scrow.setVisibility(View.VISIBLE);
							// optString gives an empty string for a missing key. deliver_no_str
							// therefore ends up as the number, the text "null" or empty.
							if (new JSONObject(mJsonObject.optString("data"))
									.optString("deliver_no") != null) {
								deliver_no_str = new JSONObject(mJsonObject
										.optString("data"))
										.optString("deliver_no");
							} else {
								deliver_no_str = "";
							}
							// Each field parses the "data" string again. getString throws on a
							// missing key, which jumps to the catch and leaves the remaining views
							// as they were.
							goods_id = new JSONObject(mJsonObject
									.getString("data")).getString("g_id");
							aftersale_qq = new JSONObject(mJsonObject
									.getString("data")).getString("aftersale_qq");
							telphone = new JSONObject(mJsonObject
									.getString("data")).getString("telphone");
							pay_state = new JSONObject(mJsonObject
									.getString("data")).getString("pay_status");
							goods_state = new JSONObject(mJsonObject
									.getString("data"))
									.getString("goods_status");
							comment_id = new JSONObject(mJsonObject
									.getString("data")).getString("comment_id");
							reply_comment_id = new JSONObject(mJsonObject
									.getString("data"))
									.getString("reply_comment_id");
							goods_name = new JSONObject(mJsonObject
									.getString("data")).getString("goods_name");
							seller_id = new JSONObject(mJsonObject
									.getString("data")).getString("seller_id");
							price = new JSONObject(mJsonObject
									.getString("data")).getString("price");
							img = new JSONObject(mJsonObject.getString("data"))
									.getString("img");
							// judgestate must run after pay_state, goods_state and comment_id are
							// set, and before judge, which reads the order_state it derives.
							judgestate();
							if (!TextUtils.isEmpty(goods_id)){//跳转商品详情
								flayout.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Bundle b = new Bundle();
										b.putInt("id", MsStringUtils.str2int(goods_id));
										b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id="+goods_id);
										Intent i = new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
										i.putExtra("b", b);
										startActivity(i);
									}
								});
							}
							// The logistics list is cleared and rebuilt on each detail reply, so
							// refreshes don't pile up pairs and the request carries the current
							// delivery number.
							deliver_no = new BasicNameValuePair("deliver_no",
									deliver_no_str);
							list_orderwl.clear();
							list_orderwl.add(deliver_no);
							list_orderwl.add(uid);
							list_orderwl.add(ticket);
							order_type = new JSONObject(
									mJsonObject.getString("data"))
									.getString("order_type");
							payType = new JSONObject(
									mJsonObject.getString("data"))
									.getString("from");
							// judge needs the order_type and payType read just above. The paid
							// branch hides the refund entry for "takecode" payments, and order
							// type "1" swaps the logistics row for the pickup-voucher row.
							judge();
							orderdetail_shipname
									.setText(new JSONObject(mJsonObject
											.getString("data"))
											.getString("shipname"));
							orderdetail_shipphone
									.setText(new JSONObject(mJsonObject
											.getString("data"))
											.getString("tel"));
							// The address is province, city, area and street joined with no
							// separator.
							orderdetail_address
									.setText(new JSONObject(mJsonObject
											.getString("data"))
											.getString("province")
											+ new JSONObject(mJsonObject
													.getString("data"))
													.getString("city")
											+ new JSONObject(mJsonObject
													.getString("data"))
													.getString("area")
											+ new JSONObject(mJsonObject
													.getString("data"))
													.getString("address"));
							orderdetail_zip.setText(new JSONObject(mJsonObject
									.getString("data")).getString("zip"));
							ImageUtils.getInstance().load(
									shopimage_waitting_order_detail, img);

							shoptitle_waitting_order_detail.setText(goods_name);
							String des = new JSONObject(mJsonObject
									.getString("data"))
									.getString("spec_des");
							if (!TextUtils.isEmpty(des) && !des.equals("null")) {
								shoprule_waitting_order_detail.setText(des);
							} else {
								shoprule_waitting_order_detail.setText("");
							}
							unit_price_waitting_order_detail.setText(price);
							number_waitting_order_detail
									.setText(new JSONObject(mJsonObject
											.getString("data"))
											.getString("quantity"));
							// Order type "1" is a pickup-voucher order with no shipping. The
							// shipping fee is replaced by a fixed label and the second money view
							// is hidden.
							if (!TextUtils.isEmpty(order_type)
									&& order_type.equals("1")) {// 提货券
								numcost_waitting_order_detail.setText("无需物流");
								money2_waitting_order_detail.setVisibility(View.GONE);
							} else {
								String pywlPrice = new JSONObject(mJsonObject.optString("data")).optString("pywlPrice");
								// A positive remote-area surcharge is shown next to the fee;
								// pywlPrice "5", for example, gives "偏远地区加5元". Otherwise the label
								// is hidden but keeps its space.
								if(MsStringUtils.str2double(pywlPrice)>0)
								{
									numcost_pl.setVisibility(View.VISIBLE);
									numcost_pl.setText("偏远地区加" + pywlPrice + "元");
								}else {
									numcost_pl.setVisibility(View.INVISIBLE);
								}
								numcost_waitting_order_detail
										.setText(new JSONObject(mJsonObject
												.getString("data"))
												.getString("wlprice"));
								money2_waitting_order_detail.setVisibility(View.VISIBLE);
							}
							// Maps the "from" code to a payment label, and some codes share one
							// label. Any other non-empty code gets the catch-all label, and an
							// empty code leaves the label unchanged.
							if (!TextUtils.isEmpty(payType)) {
								if (payType.equals("0gow")) {// 云联券支付
									payway_text_waitting_order_detail
											.setText("云联券余额支付");
								} else if (payType.equals("alipay")) {// 支付宝
									payway_text_waitting_order_detail
											.setText("支付宝支付");
								} else if (payType.equals("ping_wx") || payType.equals("jsapi")) {// 微信支付
									payway_text_waitting_order_detail
											.setText("微信支付");
								} else if (payType.equals("wx") || payType.equals("lianyijia")) {// 付款码
									payway_text_waitting_order_detail
											.setText("扫码支付");
								} else if (payType.equals("jdpay_wap")) {// 京东支付
									payway_text_waitting_order_detail
											.setText("京东支付");
								} else if (payType.equals("upacp")) {// 银联支付
									payway_text_waitting_order_detail
											.setText("银联支付");
								} else if (payType.equals("takecode")) {// 提货券
									payway_text_waitting_order_detail
											.setText("提货券");
								} else {// 其他
									payway_text_waitting_order_detail
											.setText("其他方式");
								}
							}
							order_text_waitting_order_detail
									.setText(new JSONObject(mJsonObject
											.getString("data"))
											.getString("total_money"));
							final String yhq_money = new JSONObject(
									mJsonObject.getString("data"))
									.optString("yhq_money");
							final String money = new JSONObject(
									mJsonObject.getString("data"))
									.optString("money");
							// The coupon row shows only when both amounts are present. optString
							// turns a missing key into an empty string, which hides the row.
							if (!TextUtils.isEmpty(yhq_money)
									&& !TextUtils.isEmpty(money)) {
								llayoutCoupon.setVisibility(View.VISIBLE);
								textCoupon.setText(yhq_money);
								textMoney.setText(money);
							} else {
								llayoutCoupon.setVisibility(View.GONE);
							}
							orderdetail_ordercode.setText(b
									.getString("order_sn"));
							orderdetail_ordertime
									.setText(new JSONObject(mJsonObject
											.getString("data"))
											.getString("addtime"));

							String paytime = new JSONObject(mJsonObject
									.getString("data")).getString("paytime");
							if (TextUtils.isEmpty(paytime))
								paytime = "";
							orderdetail_paytime.setText(paytime);
							orderdetail_copyorder.setVisibility(View.VISIBLE);
							// 物流接口调用
							if (NetworkUtils
									.checkNetworkConnection(getApplicationContext())) {
								interactive(url_orderwl, list_orderwl, 2);
							} else {
								OgowUtils.toastShort("请打开网络连接");
							}
							
							// The contact entry gets no listener while aftersale_qq is empty. When
							// it is set, a click opens the service page through ContainerActivity,
							// with the page URL encoded so it stays one query parameter.
							if (!TextUtils.isEmpty(aftersale_qq)) {// 联系客服
								contact_seller_layout.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										ContainerActivity_.intent(WaittingOrderDetailActivity.this).url("ylmg://hybrid?type=hybrid_type_none&urlParam="+ Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
									}
								});
							}
						} else {
							toast = Toast.makeText(
									WaittingOrderDetailActivity.this,
									getMessage, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							// Gives the centered toast two seconds on screen before the screen
							// closes.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									WaittingOrderDetailActivity.this.finish();

								}
							}, 2000);
						}
						break;
					case 2:
						// 物流返回
						JSONObject mJsonObject_wl = new JSONObject(str);
						getMessage = mJsonObject_wl.getString("msg");
						String state2 = mJsonObject_wl.getString("code");
						if (state2.equals("1")) {
							// A "data" of "[]" or "false" means no tracking yet and leaves the
							// logistics row unchanged. Otherwise "data" is an object whose own
							// "data" key holds the tracking entries.
							if (!mJsonObject_wl.getString("data").equals("[]")) {
								if (!mJsonObject_wl.getString("data").equals(
										"false")) {
									jsonArray_wl = new JSONArray(
											new JSONObject(mJsonObject_wl
													.optString("data"))
													.optString("data"));
									// Only the entry at index 0 is shown, and match removes the
									// anchor tag from its text.
									orderdetail_wlstate
											.setText("物流状态   "
													+ match(new JSONObject(
															jsonArray_wl
																	.optString(0))
															.optString(
																	"context")));
									orderdetail_wltime
											.setText(new JSONObject(jsonArray_wl
													.optString(0))
													.optString("time"));
								}
							}
						}
						break;
					case 3:
						// 提醒发货返回
						JSONObject mJsonObject_remind = new JSONObject(str);
						getMessage = mJsonObject_remind.getString("msg");
						String state3 = mJsonObject_remind.getString("code");
						// On success the remind button is hidden and a "RemindSuccess" broadcast
						// carries "position" from the launching extras; Bundle.getInt gives 0 when
						// the key is absent. The detail is then fetched again.
						if (state3.equals("1")) {
							if (NetworkUtils
									.checkNetworkConnection(getApplicationContext())) {
								OgowUtils.toastShort("已提醒卖家！");
								remind_send_goods.setVisibility(View.GONE);
								Intent broadcastIntent = new Intent()
										.setAction("RemindSuccess");
								broadcastIntent.putExtra("position",
										b.getInt("position"));
								getApplicationContext().sendBroadcast(
										broadcastIntent);
								interactive(url_orderDetail, list_orderDetail, 1);
							} else {
								OgowUtils.toastShort("请打开网络连接");
							}
						}
						break;
					case 4:
						// 确认收货返回
						JSONObject mJsonObject_receive = new JSONObject(str);
						getMessage = mJsonObject_receive.getString("msg");
						String state4 = mJsonObject_receive.getString("code");
						// Confirming receipt changes the order's status on the server. The detail
						// is fetched again so judge redraws the buttons.
						if (state4.equals("1")) {
							if (NetworkUtils
									.checkNetworkConnection(getApplicationContext())) {
								interactive(url_orderDetail, list_orderDetail, 1);
							} else {
								OgowUtils.toastShort("请打开网络连接");
							}
						}
						break;
					case 5:
						// 删除订单返回
						final JSONObject json_orderDelete = new JSONObject(str);
						// On success this sends the "RefundSuccess" action and closes the screen.
						// On failure it shows the server's msg and the screen stays open.
						if (json_orderDelete.optInt("code") == 1) {
							Intent broadcastIntent = new Intent()
									.setAction("RefundSuccess");
							getApplicationContext().sendBroadcast(
									broadcastIntent);
							finish();
						} else {
							OgowUtils.toastShort(json_orderDelete
									.optString("msg"));
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					OgowUtils.toastShort(getMessage);
				}
			}
		}
	};

	/**
	 * Sets the status text, the logistics rows and the action buttons from order_state and, in
	 * some states, from fields of the last detail reply. A button gets its listener through
	 * onclickbtn only in the states where it is shown. After the status branches, order type "1"
	 * shows the pickup-voucher row and hides the logistics row whatever the status.
	 */
	private void judge() throws JSONException {
		// 订单状态
		orderdetail_state.setText(order_state);

		// A closed order is any order whose pay status is not "1". Each pay_status value gets its
		// own label; "4" shows refund_text3 and the delete button, and every other value shows
		// refund_text2.
		if (order_state.equals("交易关闭")) {
			order_detail_wl_wait.setVisibility(View.VISIBLE);
			order_detail_wl_match.setVisibility(View.GONE);
			order_detail_wl_state.setVisibility(View.GONE);
			if (new JSONObject(mJsonObject.getString("data")).getString(
					"pay_status").equals("4")) {
				textState.setText("交易关闭");
				refund_text3.setVisibility(View.VISIBLE);
				refund_text.setVisibility(View.GONE);
				refund_text2.setVisibility(View.GONE);
				orderdetail_delete.setVisibility(View.VISIBLE);
			} else if (new JSONObject(mJsonObject.getString("data")).getString(
					"pay_status").equals("3")) {
				orderdetail_state.setText("退款中");
				textState.setText("退款中");
				refund_text2.setVisibility(View.VISIBLE);
				refund_text.setVisibility(View.GONE);
				refund_text3.setVisibility(View.GONE);
			} else if (new JSONObject(mJsonObject.getString("data")).getString(
					"pay_status").equals("2")) {
				orderdetail_state.setText("申请退款");
				textState.setText("申请退款");
				refund_text2.setVisibility(View.VISIBLE);
				refund_text.setVisibility(View.GONE);
				refund_text3.setVisibility(View.GONE);
			} else if (new JSONObject(mJsonObject.getString("data")).getString(
					"pay_status").equals("1")) {
				orderdetail_state.setText("已付款");
				textState.setText("已付款");
				refund_text2.setVisibility(View.VISIBLE);
				refund_text.setVisibility(View.GONE);
				refund_text3.setVisibility(View.GONE);
			} else if (new JSONObject(mJsonObject.getString("data")).getString(
					"pay_status").equals("0")) {
				orderdetail_state.setText("未付款");
				textState.setText("未付款");
				refund_text2.setVisibility(View.VISIBLE);
				refund_text.setVisibility(View.GONE);
				refund_text3.setVisibility(View.GONE);
			} else {
				orderdetail_state.setText("未知订单");
				textState.setText("未知订单");
				refund_text2.setVisibility(View.VISIBLE);
				refund_text.setVisibility(View.GONE);
				refund_text3.setVisibility(View.GONE);
			}
		} else if (order_state.equals("卖家配货中")) {

			order_detail_wl_wait.setVisibility(View.GONE);
			order_detail_wl_match.setVisibility(View.VISIBLE);
			order_detail_wl_state.setVisibility(View.GONE);

		} else if (order_state.equals("卖家已发货")) {
			// A shipped order offers both logistics viewing and receipt confirmation.
			order_detail_wl_wait.setVisibility(View.GONE);
			order_detail_wl_match.setVisibility(View.GONE);
			order_detail_wl_state.setVisibility(View.VISIBLE);
			look_goods.setVisibility(View.VISIBLE);
			sure_receive_goods.setVisibility(View.VISIBLE);
			onclickbtn(look_goods);
			onclickbtn(sure_receive_goods);
		} else if (order_state.equals("买家已收货")) {
			order_detail_wl_wait.setVisibility(View.GONE);
			order_detail_wl_match.setVisibility(View.GONE);
			order_detail_wl_state.setVisibility(View.VISIBLE);
			detail_comment.setVisibility(View.VISIBLE);
			onclickbtn(detail_comment);
		} else if (order_state.equals("交易成功")) {
			order_detail_wl_wait.setVisibility(View.GONE);
			order_detail_wl_match.setVisibility(View.GONE);
			order_detail_wl_state.setVisibility(View.VISIBLE);
			// When reply_comment_id is "0", the same comment button is relabelled to offer a
			// follow-up review.
			if (new JSONObject(mJsonObject.getString("data")).getString(
					"reply_comment_id").equals("0")) {
				detail_comment.setText("追加评价");
				detail_comment.setVisibility(View.VISIBLE);
				onclickbtn(detail_comment);
			}
			orderdetail_delete.setVisibility(View.VISIBLE);
		} else if (order_state.equals("已付款")) {
			order_detail_wl_wait.setVisibility(View.VISIBLE);
			textState.setText("等待商家发货");
			order_detail_wl_match.setVisibility(View.GONE);
			order_detail_wl_state.setVisibility(View.GONE);
			// A paid order that has not shipped offers the refund entry, unless it was paid with
			// "takecode".
			if (!TextUtils.isEmpty(payType)
					&& payType.equals("takecode")) {
				refund_text.setVisibility(View.GONE);
			} else {
				refund_text.setVisibility(View.VISIBLE);
			}
			refund_text2.setVisibility(View.GONE);
			refund_text3.setVisibility(View.GONE);
			// The remind button appears only when remind is "0", but its listener is set either
			// way.
			if (new JSONObject(mJsonObject.getString("data")).getString(
					"remind").equals("0")) {
				remind_send_goods.setVisibility(View.VISIBLE);
			}
			onclickbtn(remind_send_goods);
		}
		if (!TextUtils.isEmpty(order_type) && order_type.equals("1")) {// 提货券订单
			rlayoutTHM.setVisibility(View.VISIBLE);
			order_detail_wl_state.setVisibility(View.GONE);
		} else {
			rlayoutTHM.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts the list to url through LandServer on a new worker thread and passes the raw reply to
	 * handler with arg1 set to action, so the reply is handled on the main thread. The remaining
	 * requests go through ThreadHelper, which gets the same handler and an action code.
	 */
	private void interactive(final String url, final List<NameValuePair> list,
			final int action) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer helper = new LandServer();
				String str = helper.doPost(url, list,
						getApplicationContext());
				Message msg = new Message();
				msg.obj = str;
				msg.arg1 = action;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Keeps the text before the first "<a" and appends the anchor's inner text when that text is
	 * only word characters, slashes and dots. For example, "Out (courier <a href=t>1234</a>)"
	 * becomes "Out (courier 1234 )". Text without such an anchor is returned unchanged.
	 */
	private static String match(String str) {
		String results = str;
		String arr[] = str.split("<a");
		Pattern p = Pattern.compile(">([\\w/\\.]*)</a>");
		Matcher m = p.matcher(str);
		if (m.find()) {
			results = arr[0] + m.group(1) + " )";
		}
		return results;
	}

	/**
	 * 按钮点击
	 */
	private void onclickbtn(View v) {
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.remind_send_goods:
					// The remind and receipt lists are rebuilt on each click, so repeated taps
					// don't add duplicate pairs.
					list_remind.clear();
					list_remind.add(order_sn);
					list_remind.add(uid);
					list_remind.add(ticket);
					if (NetworkUtils
							.checkNetworkConnection(getApplicationContext())) {
						new ThreadHelper().interactive(
								WaittingOrderDetailActivity.this,
								url_orderRemind, list_remind, handler, true, 3);
					} else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				case R.id.sure_receive_goods:
					list_surenreceive.clear();
					list_surenreceive.add(order_sn);
					list_surenreceive.add(uid);
					list_surenreceive.add(ticket);
					if (NetworkUtils
							.checkNetworkConnection(getApplicationContext())) {
						interactive(url_surereceive, list_surenreceive, 4);
					} else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				case R.id.detail_comment:
					try {
						// The comment page gets its values from the last detail reply. If any key
						// is missing, it shows a network error toast instead of opening.
						// img and name are encoded twice: ContainerActivity decodes the url once
						// before the route reads its parameters.
						JSONObject jsonObject = new JSONObject(
								mJsonObject.getString("data"));
						ContainerActivity_
								.intent(WaittingOrderDetailActivity.this)
								.url("ylmg://write_comment?title=发表评价&img_url="
										+ Uri.encode(Uri.encode(jsonObject.getString("img")))
										+ "&name="
										+ Uri.encode(Uri.encode(jsonObject.getString("goods_name")))
										+ "&order_sn="
										+ jsonObject.getString("order_sn")
										+ "&replycomment_id="
										+ jsonObject
												.getString("reply_comment_id")
										+ "&comment_id="
										+ jsonObject.getString("comment_id")
										+ "&g_id="
										+ jsonObject.getString("g_id")
										+ "&activityType=1").start();
					} catch (JSONException e) {
						e.printStackTrace();
						OgowUtils.toastShort("网络出错");
					}
					break;
				case R.id.look_goods:
					// Uses the same no-shipment test as the logistics entry in onClick.
					if (deliver_no_str.equals("null")
							|| deliver_no_str == null
							|| TextUtils.isEmpty(deliver_no_str)) {
						OgowUtils.toastShort("暂无物流信息！");
					} else {
						Intent intent = new Intent(
								WaittingOrderDetailActivity.this,
								EmsStateActivity.class);
						intent.putExtra("deliver_no", deliver_no_str);
						startActivity(intent);
					}
					break;

				}

			}
		});

	}

	/**
	 * Returns true as soon as an installed package matches the fixed name. A null package list, or
	 * no match, gives false.
	 */
	public static boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Derives order_state from the status strings in the detail reply. Only pay_status "1" counts
	 * as paid; goods_status "3", "1" or "2" then picks the stage, and any other value means paid
	 * but not yet handled. For example, pay "1", goods "2" and comment_id "0" give "买家已收货", which
	 * judge turns into a review button; a non-zero comment_id gives "交易成功".
	 */
	private void judgestate() {
		if (pay_state.equals("1")) {// 付款
			if (goods_state.equals("3")) {// 卖家配货中
				order_state = "卖家配货中";
			} else if (goods_state.equals("1")) {// 卖家已发货
				order_state = "卖家已发货";
			} else if (goods_state.equals("2")) {// 买家已收货
				if (comment_id.equals("0")) {
					order_state = "买家已收货";
				} else {
					order_state = "交易成功";
				}
			} else {
				order_state = "已付款";
			}
		} else {
			order_state = "交易关闭";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// broadcastReceiver is null only if initBroadCast never ran. The receiver was registered
		// against this activity, so it is unregistered here.
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);
		if (instance == this)
			instance = null;
	}
	/**
	 * Carries the pickup-voucher request parameters. Gson serializes its two public fields by
	 * their names.
	 */
	class moonCake{
		public String order_sn;
		public String uid;
	}
}
