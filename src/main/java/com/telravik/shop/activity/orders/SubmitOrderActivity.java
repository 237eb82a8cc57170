/*
 * Shows a confirmation screen for buying one goods item, then creates the order on the server and
 * starts the chosen payment. onStart posts the user and goods ids to orderinfo, and the shared
 * handler fills the address, goods, price and balance views from the reply; on success it also
 * asks paymentList which payment rows to show. The address row opens AddressQueryActivity, and
 * onActivityResult uses its result to replace the address and recompute the total, while the
 * quantity buttons recompute price_all from price_text, num, price_wl and the is_far flag. The pay
 * button calls NetworkConnection with one code per payment option. The same code comes back as
 * Message.arg1, so handler knows which reply it is reading and whether to open
 * SurePayPasswordActivity, JdPayActivity, the pingplusplus PaymentActivity or PayResultActivity.
 */
package com.telravik.shop.activity.orders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.moneyrelate.PayResultActivity;
import com.telravik.shop.activity.moneyrelate.SurePayPasswordActivity;
import com.telravik.shop.activity.setup.PayManagerActivity;
import com.telravik.shop.bean.SubmitOrderBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.Base64Encryption;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row and button wired in initView. Most state lives in
 * fields shared by the click handler, the two Handlers and onActivityResult, and all of these run
 * on the UI thread.
 */
public class SubmitOrderActivity extends OgowBaseActivity implements OnClickListener {
	/**
	 * Single-stream pool created in initViews and released in onDestroy; the sound loads
	 * asynchronously, so a play call made before loading finishes produces no sound.
	 */
	private SoundPool soundPool;
	private int paySoundId;
	/**
	 * Used only for the orderinfo request; every other request goes through interactive or
	 * Payment_Interactive.
	 */
	ThreadHelper mThreadHelper = new ThreadHelper();
	public String shop_name;
	/**
	 * Copied from PersonInfoHelper when a balance order reply arrives: "1" leads on to payment,
	 * "0" to the set-password dialog, and any other value does nothing.
	 */
	private String is_pwd;
	private Bundle bundle, bundle1,bundle2;
	ImageView back,decrease, increase,selectimg_wechat,selectimg_alipay,selectimg_twocode,selectimg_union_pay,selectimg_ogow;
	RelativeLayout relyoutaddress,wechat_layout,alipay_layout,twocode_layout,ogow_layout,quantity_layout;
	private Button back_submit_order;
	TextView unit_price, numcost, numcheap, total, number;
	private TextView textview_ordername,textview_orderphone,orderaddress,ogowmoney,text_view_address
			,add_cost,totalshop;
	private EditText remarktext;
	private TextView shoptitle,shoprule,numbertext
	,tv_logouttitle,edit_text_code;
	private SimpleDraweeView shopimage;
	/**
	 * Copied from AddressQueryActivity.is_id in onActivityResult; the orderinfo reply keeps the
	 * picked address instead of parsing only while this is 1.
	 */
	int state_id;
	int state_s;
	NameValuePair user_remark;
	Intent intent, intent1;
	/**
	 * Rebuilt on each NetworkConnection call. Only uid, ticket, g_id and goods_id go into the
	 * orderinfo form, and uid, ticket, mm, paypwd and order_id into the account form.
	 */
	NameValuePair ticket, uid,
			mm, is_far, g_id, goods_id, goods_name, sid, spec_id, spec_des, quantity,
			money,pt,order_type,g_id_payment,payment,order_id,paypwd,topic_id;
	/**
	 * num is the quantity as a double, price_text the unit price and price_wl the value shown in
	 * numcost. All are re-read from views whenever a total is recomputed.
	 */
	double num, price_text, price_wl, unit_price_value, numcost_value,
			numcheap_value;
	/**
	 * Order total: price_text * num + price_wl, plus a flat 10 when the address flag is "1". It is
	 * sent as the money field and shown in total after PreferencesUtils.setmoneyString.
	 */
	private double price_all;
	private String price;
	JSONObject json,jsonObject;
	private String specdes,specid;
	/**
	 * order_no is filled from the balance order's order_id or from the alipay charge's order_no,
	 * and is handed on to the result and password screens.
	 */
	private String token_id,orderphone,code_str,charge,data,order_no;
	List<NameValuePair> list_order_info, list_order_pay,list,payment_list;
	/**
	 * Endpoints under GlobelVariable.App_url: orderinfo loads the page, createOrder creates an
	 * order for every payment option, and paymentList says which options to offer.
	 */
	private String url_order_info = GlobelVariable.App_url + "orderinfo";
	private String url_order_creat = GlobelVariable.App_url + "createOrder";
	private String sppay_wx_payment;
	private String alipay_payment;
	private String jdpay_wap_payment;
	private String account_payment;
	private String url_payment_list = GlobelVariable.App_url+ "paymentList";
	private ProgressBar submit_order_progressBar;
	private String wlprice;
	private LinearLayout layout_view,lin_layout,layout_remark,lin_code;
	private String shopTitle;
	private String name_str,name_address;
	private String phone_str;
	private TextView detailrule;
	public String shop_rule1;
	public String shop_rule2;
	private String address_str ;
	private String isfar;
	public  String result;
	private Button bt_cancel,bt_ensure;
	/**
	 * Each option click sets exactly one of these five flags and clears the other four; the wechat
	 * option starts selected, matching the highlight set in initView.
	 */
	private Boolean wechat_way = true;
	private Boolean alipay_way = false;
	private Boolean twocode_way = false;
	private Boolean ogow_way = false;
	private Boolean union_pay = false;
	private AlertDialog mAlertDialog;
	private View view_line;
	private SubmitOrderBean mSubmitOrderBean;
	/**
	 * The last msg and code read from a server reply; state drives every branch of both handlers.
	 */
	private String getMessage = "";
	private String state = "";
	/**
	 * Quantity string from the launching intent, forwarded to SurePayPasswordActivity.
	 */
	private String numShop;
	/**
	 * Starts as "DetailJsActivity" and is replaced by the Activity extra of an address result. The
	 * value "AddressQueryActivity" makes several branches use the address picked there instead of
	 * the server's default one.
	 */
	public String str2 = "DetailJsActivity";
	/**
	 * is_far extra of the picked address; "1" adds 10 to the total computed from the orderinfo
	 * reply.
	 */
	public String str3,shop_img;
	/**
	 * Static fields are shared by every instance in the process and outlive the activity.
	 * initViews overwrites goods_id_s, g_id_s and quantity_value from each launching intent, and
	 * s_id is the sid sent with createOrder.
	 */
	public static String s_id;//地址id
	public static String goods_id_s,g_id_s,quantity_value,s_id_str,order_no_wx;
	public static String out_trade_no;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_submit_order;
	}

	/**
	 * Public static handle to the most recent instance. onDestroy clears it only while it still
	 * points at the instance being destroyed, so a newer instance that already replaced it stays
	 * reachable.
	 */
	public static SubmitOrderActivity instance = null;
	@Override
	protected void initViews() {
		super.initViews();
		instance = this;
		bundle = getIntent().getExtras();
		g_id_s = bundle.getString("g_id");
		goods_id_s = bundle.getString("goods_id");
		quantity_value = bundle.getString("num");
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		paySoundId = soundPool.load(this, R.raw.pay_success, 1);
		initdata();
		initView();
	}

	/**
	 * Looks up every view and registers this activity as the click listener. lin_layout starts
	 * invisible until a successful orderinfo reply shows it, and the wechat row is highlighted to
	 * match wechat_way's initial true.
	 */
	private void initView() {
		unit_price = (TextView) findViewById(R.id.unit_price);
		decrease = (ImageView) findViewById(R.id.decrease);//减
		numbertext = (TextView) findViewById(R.id.numbertext);//数量
		increase = (ImageView) findViewById(R.id.increase);//加
		numcost = (TextView) findViewById(R.id.numcost);
		numcheap = (TextView) findViewById(R.id.numcheap);
		total = (TextView) findViewById(R.id.total);//总计
		relyoutaddress = (RelativeLayout) findViewById(R.id.relyoutaddress);
		wechat_layout = (RelativeLayout) findViewById(R.id.wechat_layout);
		alipay_layout = (RelativeLayout) findViewById(R.id.alipay_layout);
		twocode_layout = (RelativeLayout) findViewById(R.id.twocode_layout);
		ogow_layout = (RelativeLayout) findViewById(R.id.ogow_layout);
		union_pay_layout = (RelativeLayout) findViewById(R.id.union_pay_layout);
		selectimg_union_pay = (ImageView) findViewById(R.id.selectimg_union_pay);
		selectimg_wechat = (ImageView) findViewById(R.id.selectimg_wechat);
		selectimg_alipay = (ImageView) findViewById(R.id.selectimg_alipay);
		selectimg_twocode = (ImageView) findViewById(R.id.selectimg_twocode);
		selectimg_ogow = (ImageView) findViewById(R.id.selectimg_ogow);
		back_submit_order = (Button) findViewById(R.id.back_submit_order);
		textview_ordername = (TextView) findViewById(R.id.textview_ordername);//姓名
		textview_orderphone = (TextView) findViewById(R.id.textview_orderphone);//电话
		orderaddress = (TextView) findViewById(R.id.orderaddress);//收货地址
		edit_text_code = (TextView) findViewById(R.id.edit_text_code);//邮政编码
		lin_code = (LinearLayout) findViewById(R.id.lin_code);
		shoptitle = (TextView) findViewById(R.id.shoptitle);//商品标题
		shoprule = (TextView) findViewById(R.id.shoprule);//商品规格
		number = (TextView) findViewById(R.id.number);//商品数量
		ogowmoney = (TextView) findViewById(R.id.ogowmoney);//余额
		shopimage = (SimpleDraweeView) findViewById(R.id.shopimage);//产品图片
		add_cost = (TextView) findViewById(R.id.add_cost);//加运费
		totalshop = (TextView) findViewById(R.id.totalshop);//共几件
		pay = (Button) findViewById(R.id.pay);//付款按钮
		layout_view = (LinearLayout) findViewById(R.id.layout_view);//不显示规格
		text_view_address = (TextView) findViewById(R.id.text_view_address);//没有默认地址显示
		remarktext = (EditText) findViewById(R.id.remarktext);//备注
		lin_layout = (LinearLayout) findViewById(R.id.lin_layout);//该页面显示外布局
		quantity_layout = (RelativeLayout) findViewById(R.id.quantity_layout);//数量布局
		view_line = findViewById(R.id.view_line);//分隔线
		lin_layout.setVisibility(View.INVISIBLE);
		remarktext.setOnClickListener(this);
		text_view_address.setOnClickListener(this);
		layout_remark = (LinearLayout) findViewById(R.id.layout_remark);
		wechat_layout.setOnClickListener(this);
		alipay_layout.setOnClickListener(this);
		twocode_layout.setOnClickListener(this);
		ogow_layout.setOnClickListener(this);
		union_pay_layout.setOnClickListener(this);
		pay.setOnClickListener(this);
		wechat_layout.setBackgroundResource(R.drawable.submit_order_img);
		selectimg_wechat.setImageResource(R.drawable.selectorder);
		relyoutaddress.setOnClickListener(this);//地址点击
		decrease.setOnClickListener(this);//减
		increase.setOnClickListener(this);//加
		// BackHelper is given the back button and this activity; no reference to it is kept.
		new BackHelper(back_submit_order, this);//返回
	}

	private void initdata() {

	}

	@Override
	protected void onStart() {
		// Runs on every return to the foreground, including after AddressQueryActivity or a
		// payment screen closes, so the order info request repeats each time. Its reply is then
		// checked against str2 and state_id, which onActivityResult sets.
		super.onStart();
		NetworkConnection(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool loaded in initViews; any play call after this has no sound to play.
		soundPool.release();
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * 走接口获得数据
	 */
	private void NetworkConnection(final int i) {
		// Fresh lists on every call, so parameters from a previous request never carry over; a
		// background thread from an earlier call keeps its own list reference.
		list_order_info = new ArrayList<NameValuePair>();
		list_order_pay = new ArrayList<NameValuePair>();
		list = new ArrayList<NameValuePair>();
		if (this != null) {
			if (NetworkUtils.checkNetworkConnection(this)) {
				uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());//用户登录唯一识别
				ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());//用户登录唯一识别
				// Every i except 22222 wraps the goods ids. 22222 instead posts to the account
				// endpoint and returns before any createOrder JSON is built.
				if (i != 22222) {
					g_id = new BasicNameValuePair("g_id", g_id_s);//详细
					goods_id = new BasicNameValuePair("goods_id", goods_id_s);
				}else if (i == 22222){
					// mm carries "22222" and paypwd goes out empty; order_no must already hold the
					// order_id saved from the createOrder reply.
					mm = new BasicNameValuePair("mm", "22222");//余额
					paypwd = new BasicNameValuePair("paypwd", "");//余额支付密码
					order_id = new BasicNameValuePair("order_id", order_no);
					list_order_pay.add(uid);
					list_order_pay.add(ticket);
					list_order_pay.add(mm);
					list_order_pay.add(paypwd);
					list_order_pay.add(order_id);
					interactive(check_url_pay, list_order_pay, 22222);
					return;
				}
				JSONObject json = new JSONObject();
				try {
					// When g_id_s equals goods_id_s the spec text is empty. Otherwise both spec
					// values are joined with two spaces, e.g. shop_rule1 "Red" and shop_rule2 "XL"
					// give "Red  XL".
					if (g_id_s.equals(goods_id_s)) {
						specdes = "";
					}else {
						specdes = shop_rule1+ "  " + shop_rule2;
					}
					json.put("uid", PersonInfoHelper.getId());
					json.put("ticket", PersonInfoHelper.getTicket());
					json.put("g_id", g_id_s);
					json.put("goods_id", goods_id_s);
					json.put("sid", s_id);
					json.put("user_remark", remarktext.getText().toString());
					json.put("is_far", isfar);
					json.put("goods_name", shoptitle.getText().toString());
					json.put("spec_id", specid);
					json.put("spec_des", specdes);
					// money is the string form of price_all, e.g. 25.5 * 2 + 8 gives "59.0".
					json.put("money",price_all+"");
					String str = price_all+"";
					json.put("quantity", num);
					json.put("isAndroid","1");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Only i == 0 uses ThreadHelper, passing handler and the code 0 that matches the
				// arg1 == 0 branch below.
				if (i == 0) {
					list_order_info.add(uid);
					list_order_info.add(ticket);
					list_order_info.add(g_id);
					list_order_info.add(goods_id);
					mThreadHelper.interactive(this, url_order_info, list_order_info, handler, true,0);
				}else if (i == 4) {
					// The balance option sends payment "0gow" and reads its reply under arg1 4.
					try {
						json.put("payment", "0gow");
						// The whole JSON object is encoded with Base64Encryption.encode and sent
						// as the single data parameter.
						list.add(new BasicNameValuePair("data", Base64Encryption.encode(json.toString())));
						interactive(url_order_creat, list, 4);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (i == 1 ) {
					// payment "ping_wx"; its reply is read under arg1 1.
					try {
						json.put("payment", "ping_wx");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					list.add(new BasicNameValuePair("data", Base64Encryption.encode(json.toString())));
					interactive(url_order_creat, list, 1);
				}else if (i == 2){
					// payment "alipay"; its reply is read under arg1 2.
					try {
						json.put("payment", "alipay");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					list.add(new BasicNameValuePair("data", Base64Encryption.encode(json.toString())));
					interactive(url_order_creat, list, 2);
				}else if (i == 3){
					// payment "jdpay_wap"; its reply is read under arg1 3.
					try {
						json.put("payment", "jdpay_wap");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					list.add(new BasicNameValuePair("data", Base64Encryption.encode(json.toString())));
					interactive(url_order_creat, list, 3);
				}else if (i == 5){
					// payment "upacp", for the union_pay option.
					try {
						json.put("payment", "upacp");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					list.add(new BasicNameValuePair("data", Base64Encryption.encode(json.toString())));
					interactive(url_order_creat, list, 2);
				}

			} else {
				// Without a connection no request is sent and no request list is filled.
				OgowUtils.toastShort("请打开网络连接");
			}
		}
	}

	/**
	 * Posts the form on a new thread with LandServer.doPost and hands the raw reply string to
	 * handler, with i as arg1, so the reply is processed on the UI thread where views may be
	 * changed.
	 */
	private void interactive(final String url, final List<NameValuePair> list,
							 final int i) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, list, SubmitOrderActivity.this);

					Message message = new Message();
					message.obj = result;
					message.arg1 = i;
					handler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * Built while the activity is constructed on the UI thread, so every reply is handled there.
	 * arg1 names the request that produced the reply: 0 orderinfo, 1 to 5 createOrder per payment
	 * option, 22222 balance payment. Any exception, such as a missing JSON key, ends in the
	 * network-error toast and skips the reset of AddressQueryActivity's flags.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			// A reply of exactly "1" is treated as a failed request and is never parsed.
			if (str.equals("1")) {
				getMessage = "网络出错";
				OgowUtils.toastLong(getMessage);
			} else {
				try {
					JSONObject mJsonObject = new JSONObject(str);
					// Both msg and code are required; a reply lacking either throws into the catch
					// below.
					getMessage = mJsonObject.getString("msg");//网络请求得到的信息提示
					state = mJsonObject.getString("code");//网络请求的状态码
					// Codes 11111 and 22222 are both handled as a created order and the reply's
					// order_id is saved. 22222 then pays at once through the account endpoint, and
					// 11111 opens SurePayPasswordActivity with the order details.
					if (msg.arg1 == 4) {
						if(state.equals("11111")|| state.equals("22222")){
							is_pwd = PersonInfoHelper.getIs_pwd();//余额是否设置1 0则提示去设置密码 1 去支付余额页面
							if(is_pwd.toString().equals("1")){
								order_no = mJsonObject.getString("order_id");
							if(state.equals("22222")){
								NetworkConnection(22222);
							}
							else{
								Intent	intent = new Intent(SubmitOrderActivity.this,SurePayPasswordActivity.class);
								intent.putExtra("Activity", "SubmitOrderActivity");
								intent.putExtra("result", result);
								intent.putExtra("shopImage", shop_img);
								intent.putExtra("shopName",textview_ordername.getText().toString());
								intent.putExtra("shopRule1", shop_rule1);
								intent.putExtra("shopRule2", shop_rule2);
								intent.putExtra("totalMoney", total.getText().toString());
								intent.putExtra("orderNo", order_no);
								intent.putExtra("price", price);
								intent.putExtra("wlprice", wlprice);
								intent.putExtra("orderphone", textview_orderphone.getText().toString());
								intent.putExtra("shopTitle", shopTitle);
								intent.putExtra("orderaddress", orderaddress.getText().toString());
								intent.putExtra("order_id", mJsonObject.getString("order_id"));
								intent.putExtra("numShop", numShop);
								startActivity(intent);
							}
						}
						else if(is_pwd.toString().equals("0")){
							// show() comes before setContentView because the dialog builds its own
							// content when first shown, and setting the layout afterwards replaces
							// it. The size is two thirds of the screen width by one sixth of its
							// height, e.g. 720 by 320 on a 1080 by 1920 screen.
							mAlertDialog = new AlertDialog.Builder(SubmitOrderActivity.this).create();
							mAlertDialog.show();
							mAlertDialog.getWindow().setContentView(R.layout.dialog_logout);
							mAlertDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(SubmitOrderActivity.this) * 2 / 3, ScreenUtil.getScreenHeight(SubmitOrderActivity.this) / 6);
							tv_logouttitle  = (TextView) mAlertDialog.findViewById(R.id.tv_logouttitle);
							bt_cancel = (Button) mAlertDialog.findViewById(R.id.bt_cancel);
							bt_ensure = (Button) mAlertDialog.findViewById(R.id.bt_ensure);
							tv_logouttitle.setText("您还没有设置支付密码");
							bt_cancel.setText("不设置");
							bt_ensure.setText("去设置");
							bt_ensure = (Button) mAlertDialog.getWindow().findViewById(R.id.bt_ensure);
							bt_cancel = (Button) mAlertDialog.getWindow().findViewById(R.id.bt_cancel);
							// Confirming opens PayManagerActivity and closes the dialog;
							// cancelling only closes it.
							bt_ensure.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(SubmitOrderActivity.this,PayManagerActivity.class);
									startActivity(intent);
									mAlertDialog.dismiss();
								}
							});
							bt_cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									mAlertDialog.dismiss();
								}
							});
						}
						}else if(state.equals("21001")){
							// 21001 and 11011 each get their own fixed message, and every other
							// code gets the generic error toast; this pattern repeats in each
							// branch below.
							OgowUtils.toastLong("抱歉，体验商品数量有限，同一账号不能重复领取!");
						}else if(state.equals("11011")){
							OgowUtils.toastLong("库存不足，请重新选择商品数量！");
						}else 
						OgowUtils.toastLong("网络出错啦");
					}else if (msg.arg1 == 3) {
						// Code 33333 carries a url, which JdPayActivity receives as its url extra.
						if (state.equals("33333")) {
						Intent intent = new Intent(SubmitOrderActivity.this, JdPayActivity.class);
						String url_Jd = mJsonObject.getString("url");
						intent.putExtra("url", url_Jd);
						startActivity(intent);
						}else if(state.equals("21001")){
							OgowUtils.toastLong("抱歉，体验商品数量有限，同一账号不能重复领取!");
						}else if(state.equals("11011")){
							OgowUtils.toastLong("库存不足，请重新选择商品数量！");
						}else
							OgowUtils.toastLong("网络出错啦");
					}else if (msg.arg1 == 5) {
						if (state.equals("33333")) {
							Intent intent = new Intent(SubmitOrderActivity.this, JdPayActivity.class);
							String url_Jd = mJsonObject.getString("url");
							intent.putExtra("url", url_Jd);
							startActivity(intent);
						}else if(state.equals("21001")){
							OgowUtils.toastLong("抱歉，体验商品数量有限，同一账号不能重复领取!");
						}else if(state.equals("11011")){
							OgowUtils.toastLong("库存不足，请重新选择商品数量！");
						}else
							OgowUtils.toastLong("网络出错啦");
					}else if (msg.arg1 == 2) {
						// Code 1 carries a charge JSON string. Its order_no is saved before the
						// string is passed unchanged to the pingplusplus PaymentActivity, whose
						// answer reaches onActivityResult with request code 2.
						if (state.equals("1")) {
							charge = mJsonObject.getString("charge");
							 JSONObject json2 = new JSONObject(charge);
		                     order_no   =   json2.getString("order_no");
							Intent intent = new Intent(SubmitOrderActivity.this, PaymentActivity.class);
							intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
							startActivityForResult(intent, 2);
						}else if(state.equals("21001")){
							OgowUtils.toastLong("抱歉，体验商品数量有限，同一账号不能重复领取!");
						}else if(state.equals("11011")){
							OgowUtils.toastLong("库存不足，请重新选择商品数量！");
						}else
							OgowUtils.toastLong("网络出错啦");
					}else if (msg.arg1 == 1) {
						// Same as the alipay branch, but order_no goes to the static order_no_wx
						// and the payment answer returns with request code 3.
						if (state.equals("1")){
							charge = mJsonObject.getString("charge");
							JSONObject json2 = new JSONObject(charge);
							order_no_wx   =   json2.getString("order_no");
							Intent intent = new Intent(SubmitOrderActivity.this, PaymentActivity.class);
							intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
							startActivityForResult(intent, 3);
						}else if(state.equals("21001")){
							OgowUtils.toastLong("抱歉，体验商品数量有限，同一账号不能重复领取!");
						}else if(state.equals("11011")){
							OgowUtils.toastLong("库存不足，请重新选择商品数量！");
					    }else
						OgowUtils.toastLong("网络出错啦");
					}else if (msg.arg1 == 22222) {
						// Code 1 opens PayResultActivity and plays the pay sound. Without an
						// address pick, the total and contact come from the views; after a pick,
						// the total is price_all and the phone is phone_str.
						if (state.equals("1")) {
							if(!str2.equals("AddressQueryActivity")){
								Intent intent = new Intent(SubmitOrderActivity.this,PayResultActivity.class);
								intent.putExtra("Activity", "SubmitOrderActivity_ogow");
								intent.putExtra("result", "success");
								intent.putExtra("shopImage", shop_img);
								intent.putExtra("shopName", name_str);
								intent.putExtra("shopRule1", shop_rule1);
								intent.putExtra("shopRule2", shop_rule2);
								intent.putExtra("shopTitle", shopTitle);
								intent.putExtra("wlprice", wlprice);
								intent.putExtra("orderNo", order_no);
								intent.putExtra("shopName", textview_ordername.getText().toString());
								intent.putExtra("orderphone", textview_orderphone.getText().toString());
								intent.putExtra("orderaddress", orderaddress.getText().toString());
								total.getText().toString();
								intent.putExtra("totalMoney", total.getText().toString());
								startActivity(intent);
								OgowUtils.toastLong("下单成功，等待收货哦");
								soundPool.play(paySoundId, 1, 1, 1, 0, 1);
							}else {
								Intent intent = new Intent(SubmitOrderActivity.this,PayResultActivity.class);
								intent.putExtra("Activity", "SubmitOrderActivity_ogow");
								intent.putExtra("result", "success");
								intent.putExtra("shopImage", shop_img);
								intent.putExtra("shopName", name_str);
								intent.putExtra("shopRule1", shop_rule1);
								intent.putExtra("shopRule2", shop_rule2);
								intent.putExtra("totalMoney", price_all+"");
								intent.putExtra("orderNo", order_no);
								intent.putExtra("price", price);
								intent.putExtra("wlprice", wlprice);
								intent.putExtra("orderphone",phone_str );
								intent.putExtra("shopTitle", shopTitle);
								intent.putExtra("orderaddress", orderaddress.getText().toString());
								startActivity(intent);
								OgowUtils.toastLong("下单成功，等待收货哦");
								soundPool.play(paySoundId, 1, 1, 1, 0, 1);
							}

						}else if(state.equals("21001")){
							OgowUtils.toastLong("抱歉，体验商品数量有限，同一账号不能重复领取!");
						}else if(state.equals("11011")){
							OgowUtils.toastLong("库存不足，请重新选择商品数量！");
				    	}else
						OgowUtils.toastLong("网络不给力哦");
					}else if (msg.arg1 == 0){
						// After an address pick with is_id 1, the reply is not parsed. The address
						// views are filled from AddressQueryActivity's static fields and s_id from
						// s_id_str, while the goods and price views keep their earlier values.
						if(str2.equals("AddressQueryActivity") && state_id == 1){
							text_view_address.setVisibility(View.INVISIBLE);
							relyoutaddress.setVisibility(View.VISIBLE);
							s_id = s_id_str;
							// An empty picked zip hides the zip row; otherwise the row shows
							// AddressQueryActivity.cod_str.
							if(code_str.equals("")){
								lin_code.setVisibility(View.GONE);
							}else{
								lin_code.setVisibility(View.VISIBLE);
								edit_text_code.setVisibility(View.VISIBLE);
								edit_text_code.setText(AddressQueryActivity.cod_str);
							}
							textview_ordername.setText(AddressQueryActivity.name_str);
							textview_orderphone.setText(AddressQueryActivity.tel_str);
							orderaddress.setText(AddressQueryActivity.pro_str+AddressQueryActivity.cit_str+AddressQueryActivity.are_str+AddressQueryActivity.cus_str);
							text_view_address.setVisibility(View.INVISIBLE);
							relyoutaddress.setVisibility(View.VISIBLE);
						}else{
						text_view_address.setVisibility(View.INVISIBLE);
						relyoutaddress.setVisibility(View.VISIBLE);
						// Only code 1 fills the page. Each successful load also requests the
						// payment list again and reveals the hidden outer layout.
						if (state.equals("1")) {
							Payment_NetworkConnection();
							lin_layout.setVisibility(View.VISIBLE);
							// The list value is itself a JSON string. It is parsed into the json
							// field, which the pay click later reads for user_account.
							json = new JSONObject(mJsonObject.getString("list"));
							// Type "zuhe" supplies its own spec_id; every other type sends spec_id
							// "0".
							if(json.getString("type").equals("zuhe")){
								specid = json.getString("spec_id");
							}else{
								specid = "0";
							}
							// s_state 0 shows the no-address prompt in place of the address row;
							// otherwise the server's address fills the row and s_id.
							if(json.getInt("s_state") == 0){
								text_view_address.setVisibility(View.VISIBLE);
								relyoutaddress.setVisibility(View.INVISIBLE);
							}else{
							    text_view_address.setVisibility(View.INVISIBLE);
							    relyoutaddress.setVisibility(View.VISIBLE);
								shop_name =json.getString("name");
								orderphone = json.getString("tel");
								textview_ordername.setText(json.getString("name"));
								textview_orderphone.setText(json.getString("tel"));
								orderaddress.setText(json.getString("province")+json.getString("city")+json.getString("area")+json.getString("address"));
								s_id = json.getString("sid");
								// An empty zip hides both the zip row and its text.
								if(json.getString("zip").equals("")){
									lin_code.setVisibility(View.GONE);
									edit_text_code.setVisibility(View.GONE);
								}else{
									lin_code.setVisibility(View.VISIBLE);
									edit_text_code.setVisibility(View.VISIBLE);
									edit_text_code.setText(json.getString("zip"));
								}
							}
							// isfar is taken from the reply here and is used by every later total
							// and by the createOrder JSON.
							isfar = json.getString("is_far");
							number.setText(quantity_value);
							shop_img = json.getString("default_image");
							ImageUtils.getInstance().load(shopimage,json.getString("default_image"));
							shopTitle = json.getString("goods_name");
							shoptitle.setText(json.getString("goods_name"));
							// "zuhe" shows spec2 before spec1, while the createOrder spec_des uses
							// shop_rule1 first; "base" hides the spec row.
							if (json.getString("type").equals("zuhe")) {
								shop_rule2 = json.getString("spec2");
								shop_rule1 = json.getString("spec1");
								shoprule.setText(json.getString("spec2") + "  "+ json.getString("spec1"));
							}else if(json.getString("type").equals("base")){
								layout_view.setVisibility(View.INVISIBLE);
							}
							unit_price.setText(json.getString("price"));
							price = json.getString("price");
							// Only the exact string "0.00" hides the quantity row and its divider,
							// so the quantity cannot be changed for such an item.
							if (price.equals("0.00"))
								{
								quantity_layout.setVisibility(View.GONE);
								view_line.setVisibility(View.GONE);
								}
							else 
								{
								quantity_layout.setVisibility(View.VISIBLE);
								view_line.setVisibility(View.VISIBLE);
								}
							wlprice = json.getString("wlprice");
							// The quantity comes from the launching intent, not from the reply.
							numShop = bundle.getString("num");
							numcost.setText(json.getString("wlprice"));
							totalshop.setText("共" + bundle.getString("num")+ "件商品");
							numbertext.setText(bundle.getString("num"));
							// Example: price "25.50", num "2", wlprice "8.00" and a flag of "1"
							// give 10 + 51 + 8 = 69.0. Without an address pick, an is_far other
							// than "0" or "1" leaves price_all and the total text unchanged.
							if (str2.equals("AddressQueryActivity" )) {
								if (str3.equals("1")) {
									add_cost.setVisibility(View.VISIBLE);
									price_text = MsStringUtils.str2double(unit_price.getText().toString());//单价
									num = MsStringUtils.str2double(bundle.getString("num"));
									price_wl = MsStringUtils.str2double(numcost.getText().toString());//物流费
									price_all = 10+price_text*num+price_wl; //总价
									total.setText(PreferencesUtils.setmoneyString(price_all+""));
								}else{
									add_cost.setVisibility(View.GONE);
									price_text = MsStringUtils.str2double(unit_price.getText().toString());
									num = MsStringUtils.str2double(bundle.getString("num"));
									price_wl = MsStringUtils.str2double(numcost.getText().toString());
									price_all = price_text*num+price_wl;
									total.setText(PreferencesUtils.setmoneyString(price_all+""));
								}
							} else {
								if (json.getString("is_far").equals("1")) {
									add_cost.setVisibility(View.VISIBLE);
									price_text = MsStringUtils.str2double(unit_price.getText().toString());
									num = MsStringUtils.str2double(bundle.getString("num"));
									price_wl = MsStringUtils.str2double(numcost.getText().toString());
									price_all = 10+price_text*num+price_wl;
									total.setText(PreferencesUtils.setmoneyString(price_all+""));
								} else if(json.getString("is_far").equals("0")) {
									add_cost.setVisibility(View.GONE);
									price_text = MsStringUtils.str2double(unit_price.getText().toString());
									num = MsStringUtils.str2double(bundle.getString("num"));
									price_wl = MsStringUtils.str2double(numcost.getText().toString());
									price_all = price_text*num+price_wl;
									total.setText(PreferencesUtils.setmoneyString(price_all+""));
								}
							}
							// Balance as text; the balance option's pay check parses the same
							// user_account value.
							ogowmoney.setText(json.getString("user_account")+"元");
						}
					}
					}else {
						OgowUtils.toastLong("网络出错啦");
					}
					// Runs after every reply that did not throw, so the address flags read by
					// onActivityResult stay 0 unless the address screen sets them again.
					AddressQueryActivity.is_state = 0;
					AddressQueryActivity.is_id = 0;
				} catch (Exception e) {
					getMessage = "网络出错";
					OgowUtils.toastLong(getMessage);
				}

			}
		}
	};
	/**
	 * 支付
	 */
	private String check_url_pay = GlobelVariable.App_url+ "account";
	Button pay;
	RelativeLayout union_pay_layout;

	/**
	 * Request 1 is the address screen; requests 2 and 3 are the pingplusplus payments for the
	 * alipay and ping_wx orders.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 ) {
			text_view_address.setVisibility(View.INVISIBLE);
			relyoutaddress.setVisibility(View.VISIBLE);
			// The address row is made visible before this check, so even a cancelled pick leaves
			// it shown. Nothing else changes when data is null or is_id is not 1.
			state_s = AddressQueryActivity.is_state;
			state_id = AddressQueryActivity.is_id;
			if (data == null || state_id != 1) {
				return;
			} else {
				// str2 and str3 set here steer the next orderinfo reply and the balance payment
				// result.
				str2 = data.getStringExtra("Activity");
				str3 = data.getStringExtra("is_far");
				if (str2.equals("AddressQueryActivity")) {
					s_id_str = data.getStringExtra("s_id");
					text_view_address.setVisibility(View.INVISIBLE);
					relyoutaddress.setVisibility(View.VISIBLE);
					// The total is recomputed with the current num and the picked address's flag,
					// e.g. 25.5 * 3 + 8 + 10 = 94.5, and isfar follows the pick for createOrder.
					if (data.getStringExtra("is_far").equals("1")) {
						add_cost.setVisibility(View.VISIBLE);
						isfar = "1";
						price_text = MsStringUtils.str2double(unit_price.getText().toString());
						price_wl = MsStringUtils.str2double(numcost.getText().toString());
						price_all = 10+price_text*num+price_wl; //总价
						total.setText(PreferencesUtils.setmoneyString(price_all+""));
					}else{
						isfar = "0";
						add_cost.setVisibility(View.GONE);
						price_text = MsStringUtils.str2double(unit_price.getText().toString());
						price_wl = MsStringUtils.str2double(numcost.getText().toString());
						price_all = price_text*num+price_wl;
						total.setText(PreferencesUtils.setmoneyString(price_all+""));
					}
					name_str = data.getStringExtra("name");
					phone_str = data.getStringExtra("phone");
					address_str = data.getStringExtra("address2");
					textview_ordername.setText(data.getStringExtra("name"));
					textview_orderphone.setText(data.getStringExtra("phone"));
					orderaddress.setText(data.getStringExtra("address2"));
					// A non-empty code is shown in the zip field; an empty one hides the zip row
					// and clears the field.
					if(!data.getStringExtra("code").equals("")){
						code_str = data.getStringExtra("code");
						edit_text_code.setText(code_str);
					}else{
						lin_code.setVisibility(View.GONE);
						code_str = data.getStringExtra("code");
						edit_text_code.setText("");
					}
				}
			}
		}
		// Only RESULT_OK is handled. pay_result is passed to PayResultActivity whatever its value,
		// while the toast and sound follow only "success".
		if ((requestCode == 2 || requestCode == 3) && resultCode== RESULT_OK){
			result =data.getExtras().getString("pay_result");
			Intent intent = new Intent(SubmitOrderActivity.this,PayResultActivity.class);
			intent.putExtra("Activity", "SubmitOrderActivity");
			intent.putExtra("result", result);
			intent.putExtra("shopImage", shop_img);
			intent.putExtra("shopName", shop_name);
			intent.putExtra("shopRule1", shop_rule1);
			intent.putExtra("shopRule2", shop_rule2);
			total.getText().toString();
			intent.putExtra("totalMoney", total.getText().toString());			
			intent.putExtra("orderNo", order_no);
			intent.putExtra("price", price);
			intent.putExtra("wlprice", wlprice);
			intent.putExtra("orderphone", orderphone);
			intent.putExtra("shopTitle", shopTitle);
			intent.putExtra("orderaddress", orderaddress.getText().toString());
			startActivity(intent);
			if (result.equals("success")) {
				OgowUtils.toastLong("下单成功，等待收货哦");
			    soundPool.play(paySoundId, 1, 1, 0, 0, 1);
			}
			String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
			String extraMsg = data.getExtras().getString("extra_msg");
		}
	}	


	@Override
	public void onClick(View v) {
		// The current quantity is read from numbertext on every click, before the switch.
		int numbertext_value = Integer.parseInt(numbertext.getText().toString());
		switch (v.getId()) {
		// Opens AddressQueryActivity with request code 1; the picked address arrives in
		// onActivityResult.
		case R.id.relyoutaddress:
			bundle1 = new Bundle();
			bundle1.putString("Activity", "SubmitOrderActivity");
			intent = new Intent(this, AddressQueryActivity.class);
			intent.putExtras(bundle1);
			startActivityForResult(intent,1);
			break;  
		case R.id.decrease:
			// The quantity never drops below 1: at 1 only the one-unit total is recomputed.
			// Example: from 3 with price_text 25.5, price_wl 8 and isfar "1", it goes to 2 and the
			// total is 51 + 8 + 10 = 69.
			if (numbertext_value >= 2) {//减
				numbertext.setText(Integer.toString(numbertext_value - 1));
				number.setText(Integer.toString(numbertext_value - 1));
				num = MsStringUtils.str2double(Integer.toString(numbertext_value-1));
				totalshop.setText("共"+Integer.toString(numbertext_value-1)+"件商品");
				price_all = price_text*num + price_wl + ("1".equals(isfar) ? 10 : 0);
				total.setText(PreferencesUtils.setmoneyString(price_all+""));
			}else {
				price_all = price_text + price_wl + ("1".equals(isfar) ? 10 : 0);
				total.setText(PreferencesUtils.setmoneyString(price_all+""));
			}
			break;
		// No upper limit is applied; the total uses the same formula as decrease.
		case R.id.increase://加
			number.setText(Integer.toString(numbertext_value + 1));//加
			numbertext.setText(Integer.toString(numbertext_value + 1));//加
			num = MsStringUtils.str2double(Integer.toString(numbertext_value+1));
			totalshop.setText("共"+Integer.toString(numbertext_value+1)+"件商品");
			price_all = price_text*num + price_wl + ("1".equals(isfar) ? 10 : 0);
			total.setText(PreferencesUtils.setmoneyString(price_all+""));
			break;
		// Each option case sets its own flag and clears the other four, then highlights its row
		// and tick while greying the rest; the pay case reads these flags.
		case R.id.wechat_layout:
			wechat_way = true;
			alipay_way = false;
			twocode_way = false;
			union_pay = false;
			ogow_way = false;
			wechat_layout.setBackgroundResource(R.drawable.submit_order_img);
			alipay_layout.setBackgroundResource(R.drawable.submit_order_grey);	
			twocode_layout.setBackgroundResource(R.drawable.submit_order_grey);
			ogow_layout.setBackgroundResource(R.drawable.submit_order_grey);
            union_pay_layout.setBackgroundResource(R.drawable.submit_order_grey);
			selectimg_wechat.setImageResource(R.drawable.selectorder);
			selectimg_alipay.setImageResource(R.drawable.select_order_grey);
			selectimg_twocode.setImageResource(R.drawable.select_order_grey);
			selectimg_ogow.setImageResource(R.drawable.select_order_grey);
            selectimg_union_pay.setImageResource(R.drawable.select_order_grey);
			break;
		case R.id.alipay_layout:
			wechat_way = false;
			alipay_way = true;
			twocode_way = false;
			union_pay = false;
			ogow_way = false;
			alipay_layout.setBackgroundResource(R.drawable.submit_order_img);
			wechat_layout.setBackgroundResource(R.drawable.submit_order_grey);	
			twocode_layout.setBackgroundResource(R.drawable.submit_order_grey);
			ogow_layout.setBackgroundResource(R.drawable.submit_order_grey);
            union_pay_layout.setBackgroundResource(R.drawable.submit_order_grey);
			selectimg_wechat.setImageResource(R.drawable.select_order_grey);
			selectimg_alipay.setImageResource(R.drawable.selectorder);
			selectimg_twocode.setImageResource(R.drawable.select_order_grey);
			selectimg_ogow.setImageResource(R.drawable.select_order_grey);
            selectimg_union_pay.setImageResource(R.drawable.select_order_grey);
			break;
		case R.id.twocode_layout:
			wechat_way = false;
			alipay_way = false;
			twocode_way = true;
			union_pay = false;
			ogow_way = false;
			alipay_layout.setBackgroundResource(R.drawable.submit_order_grey);
			wechat_layout.setBackgroundResource(R.drawable.submit_order_grey);	
			twocode_layout.setBackgroundResource(R.drawable.submit_order_img);
			ogow_layout.setBackgroundResource(R.drawable.submit_order_grey);
            union_pay_layout.setBackgroundResource(R.drawable.submit_order_grey);
			selectimg_wechat.setImageResource(R.drawable.select_order_grey);
			selectimg_alipay.setImageResource(R.drawable.select_order_grey);
			selectimg_twocode.setImageResource(R.drawable.selectorder);
			selectimg_ogow.setImageResource(R.drawable.select_order_grey);
            selectimg_union_pay.setImageResource(R.drawable.select_order_grey);
			break;
		case R.id.ogow_layout:
			wechat_way = false;
			alipay_way = false;
			twocode_way = false;
			union_pay = false;
			ogow_way = true;
			alipay_layout.setBackgroundResource(R.drawable.submit_order_grey);
			wechat_layout.setBackgroundResource(R.drawable.submit_order_grey);	
			twocode_layout.setBackgroundResource(R.drawable.submit_order_grey);
			ogow_layout.setBackgroundResource(R.drawable.submit_order_img);
            union_pay_layout.setBackgroundResource(R.drawable.submit_order_grey);
			selectimg_wechat.setImageResource(R.drawable.select_order_grey);
			selectimg_alipay.setImageResource(R.drawable.select_order_grey);
			selectimg_twocode.setImageResource(R.drawable.select_order_grey);
			selectimg_ogow.setImageResource(R.drawable.selectorder);
            selectimg_union_pay.setImageResource(R.drawable.select_order_grey);
			break;
		// A tap is dropped when ScreenUtil.isFastClick(3000) returns true. The flags are checked
		// in a fixed order, and the wechat option also needs MainUtils.hasWX to be true.
		case R.id.pay:
			name_address = textview_ordername.getText().toString();
			if (!ScreenUtil.isFastClick(3000)) {
				if (!textview_ordername.getText().equals("")) {
					if (wechat_way) {
						boolean hasWX = MainUtils.hasWX();
						if (hasWX) {
							NetworkConnection(1);
						}else {
							OgowUtils.toastShort(R.string.wei_xin_not);
						}
					}else if (alipay_way) {
						NetworkConnection(2);
					}else if (twocode_way) {
						NetworkConnection(3);
					}else if (union_pay) {
						NetworkConnection(5);
					}else if (ogow_way) {
						// Compares the reply's user_account with the shown total, e.g. 120.00
						// against 98.50 sends the balance order, while 50.00 against 98.50 shows
						// the low-balance toast; parse failures are only printed.
						try {
							if (Double.parseDouble(json.getString("user_account")) >=  Double.parseDouble(total.getText().toString())) {
								NetworkConnection(4);
							}else if(Double.parseDouble(json.getString("user_account"))<  Double.parseDouble(total.getText().toString())){
								OgowUtils.toastLong("余额不足，请充值余额或选择其他支付方式");
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						OgowUtils.toastLong("请选择支付方式");
					}
				}else {
					OgowUtils.toastLong("请选择收货地址");
				}
			}
			break;
		// Opens the address screen with request code 1, passing back the previously picked name,
		// phone, address and code once str2 shows a pick was made.
		case R.id.text_view_address:
			bundle2 = new Bundle();
			bundle2.putString("Activity", "SubmitOrderActivity");
			if (str2.equals("AddressQueryActivity")) {
				bundle2.putString("name", name_str);
				bundle2.putString("phone", phone_str);
				bundle2.putString("address", address_str);
				bundle2.putString("code", code_str);
			}
			intent1 = new Intent(this, AddressQueryActivity.class);
			intent1.putExtras(bundle2);
			startActivityForResult(intent1,1);
			break;
		// Same pattern as the other option rows, for the union_pay flag and row.
		case R.id.union_pay_layout:
			// 银联支付
			wechat_way = false;
			alipay_way = false;
			twocode_way = false;
			union_pay = true;
			ogow_way = false;
			alipay_layout.setBackgroundResource(R.drawable.submit_order_grey);
			wechat_layout.setBackgroundResource(R.drawable.submit_order_grey);
			twocode_layout.setBackgroundResource(R.drawable.submit_order_grey);
			ogow_layout.setBackgroundResource(R.drawable.submit_order_grey);
			union_pay_layout.setBackgroundResource(R.drawable.submit_order_img);
			selectimg_wechat.setImageResource(R.drawable.select_order_grey);
			selectimg_alipay.setImageResource(R.drawable.select_order_grey);
			selectimg_twocode.setImageResource(R.drawable.select_order_grey);
			selectimg_ogow.setImageResource(R.drawable.select_order_grey);
			selectimg_union_pay.setImageResource(R.drawable.selectorder);
		default:
			break;
		}
	}
	/**
	 * 获取支付列表
	 */
	private void Payment_NetworkConnection()
	{
		payment_list = new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(SubmitOrderActivity.this)) 
		{
			pt = new BasicNameValuePair("pt","android");
			order_type = new BasicNameValuePair("order_type","order");
			g_id_payment = new BasicNameValuePair("g_id_payment",g_id_s);
			topic_id = new BasicNameValuePair("topic_id","");
			payment_list.add(pt);
			payment_list.add(order_type);
			payment_list.add(g_id_payment);
			payment_list.add(topic_id);
			Payment_Interactive(url_payment_list, payment_list);
		} else 
		{
			OgowUtils.toastShort("请打开网络连接");
		}
	}
	/**
	 * Uses its own local Handler, created on the UI thread because it is called from the orderinfo
	 * branch, so this reply never reaches the shared handler and needs no arg1.
	 */
	private void Payment_Interactive(final String url_payment_list,
			final List<NameValuePair> payment_list) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				if (str.equals("1")) {
					getMessage = getResources().getString(R.string.not_net);
					OgowUtils.toastLong(getMessage);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						Gson gson = new Gson();
						mSubmitOrderBean = gson.fromJson(str, SubmitOrderBean.class);
						// Data positions 0 to 3 map to the alipay, wechat, jdpay_wap and balance
						// rows; a null entry hides its row, and union_pay_layout is not touched. A
						// list shorter than four throws into the catch, which sets only getMessage
						// and shows no toast.
						if (state.equals("1")) {
							alipay_payment = mSubmitOrderBean.getData().get(0);
							sppay_wx_payment = mSubmitOrderBean.getData().get(1);
							jdpay_wap_payment = mSubmitOrderBean.getData().get(2);
							account_payment = mSubmitOrderBean.getData().get(3);
								alipay_layout.setVisibility(alipay_payment == null ? View.GONE : View.VISIBLE);
								wechat_layout.setVisibility(sppay_wx_payment == null ? View.GONE : View.VISIBLE);
								twocode_layout.setVisibility(jdpay_wap_payment == null ? View.GONE : View.VISIBLE);
								ogow_layout.setVisibility(account_payment == null ? View.GONE : View.VISIBLE);
						}
					} catch (Exception e) {
						getMessage = getResources().getString(R.string.not_net);
					}

				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url_payment_list, payment_list, SubmitOrderActivity.this);
				Message message = new Message();
				message.obj = result;
				handler.sendMessage(message);
			}
		}).start();
	}

	//点击输入框以外区域时隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN checks the keyboard, then uses the normal activity dispatch; other
		// actions go straight to the window and fall back to onTouchEvent when it does not consume
		// them.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if(isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if(getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	/**
	 * Returns true only when the focused view is an EditText and the touch lies strictly outside
	 * its rectangle in window coordinates. Example: an EditText at left 40, top 600, 400 wide and
	 * 80 high spans to 440 and 680, so a touch at (100, 650) returns false and one at (100, 700)
	 * returns true.
	 */
	public boolean isShouldHideInput(View v, MotionEvent ev) {
		if(v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0],top = l[1],bottom = top + v.getHeight(),right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right
					&& ev.getY() > top && ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
