/*
 * Shows the outcome of a balance recharge or an order payment: the "Activity" and "result" extras
 * (or a static state for one source) choose the title, status text, icon and what the two buttons
 * do. initViews runs on creation and again from onNewIntent, and always binds views first, then
 * builds the screen from the intent, then asks the server for recommended goods. Up to three
 * background requests (recommendations, order follow-up, shake tip) all reply through the one
 * Handler, which tells them apart by msg.arg1 and parses the JSON string in msg.obj. The
 * recommendation reply fills jsonarray and recommendItemLength, and the grid adapter reads both to
 * draw each item.
 */
package com.telravik.shop.activity.moneyrelate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.personal.MyBalanceActivity;
import com.telravik.shop.activity.shake.ShakeActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 */
public class PayResultActivity extends OgowBaseActivity implements
		OnClickListener {
	/**
	 * back_pay only closes the screen; btn_order and btn_look get their labels and click actions
	 * in initView, according to the outcome shown.
	 */
	private Button back_pay,btn_order,btn_look;// 返回事件
	private TextView title_text, pay_state;// 标题,充值状态
	private ImageView image_state;// 图片状态
	GridViewInScrollView gv_pay_result_goods;
	SuccessRecommendAdapter successRecommendAdapter;
	/**
	 * Count the adapter reports to the grid; it stays zero until a successful recommendation reply
	 * sets it.
	 */
	int recommendItemLength;
	private String url_purchaserecommend = GlobelVariable.App_url + "purchaserecommend";
	/**
	 * Recommended goods from the latest successful reply; the adapter reads the element at each
	 * grid position.
	 */
	JSONArray jsonarray;
	PayResultActivity mContext;
	private JSONObject mJsonObject;
	private String getMessage = "";
	private String state = "";
	List<NameValuePair> recommend_list;
	NameValuePair goods_id;
	List<NameValuePair> shake_list ;
	NameValuePair uid;
	NameValuePair ticket ;
	NameValuePair order_id;
	
	private String shake_buytip = GlobelVariable.App_url+"shake_buytips";
	
	private String url_jforder = GlobelVariable.App_url+"jforder";
	List<NameValuePair> list_jforder;
	/**
	 * Request codes handed to ThreadHelper and matched on msg.arg1 in mHandler; the recommendation
	 * request uses the literal 1, so these must differ from 1 and from each other.
	 */
	private final int JF_ORDER = 2;
	private final int SHOW_SHAKE_TIP = 4;
	/**
	 * Kept in a field because the "view order" click handlers read it long after initView has
	 * returned.
	 */
	private String order_no;
	NameValuePair order_sn;
	/**
	 * The single shake dialog; it is kept so that a later reply can dismiss the one on screen
	 * before a new one is built.
	 */
	private AlertDialog promptLoginDialog;
	private TextView order_jf;
	
	/**
	 * Created as a field of the activity, so replies are handled on the main thread and may touch
	 * views directly.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be a String: the exact value "1" is treated as a network failure and
			// anything else as a JSON body.
			String str = (String) msg.obj;
			System.out.println("str:pay///" + str);
			if (str.equals("1")) {
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
			} else {
				try {
					switch (msg.arg1) {
					case 1:
						mJsonObject = new JSONObject(str);
						state = mJsonObject.getString("code");
						getMessage = mJsonObject.getString("msg");
						// The list is taken only when code is "1"; an empty list leaves the grid
						// without an adapter, so nothing is drawn.
						if (state.equals("1")) {
							jsonarray = mJsonObject.getJSONArray("recommend");
							recommendItemLength = jsonarray.length();
							if (recommendItemLength != 0) {
								// The adapter is attached only after jsonarray is filled, so
								// getView never runs before the data exists.
								gv_pay_result_goods.setAdapter(successRecommendAdapter);
							}
						} 
						break;
					case JF_ORDER:
						JSONObject jsonObj = new JSONObject(str);
						String result = jsonObj.optString("code");
						// On code "1" the success tip is shown; otherwise the view becomes
						// INVISIBLE, which keeps its space in the layout.
						if (result.equals("1")) {
							String tip = "恭喜下单成功";
							order_jf.setVisibility(View.VISIBLE);
							order_jf.setText(tip);
						}else {
							order_jf.setVisibility(View.INVISIBLE);
						}
						break;
					case SHOW_SHAKE_TIP:
						JSONObject jsonShake = new JSONObject(str);
						String code=jsonShake.optString("code");
						JSONObject jsonData = jsonShake.optJSONObject("data");
						// alert_tips is false when "data" is missing, so the dialog needs both
						// code "1" and a true alert_tips.
						boolean alert_tips = jsonData != null && jsonData.optBoolean("alert_tips");
						if (!TextUtils.isEmpty(code)&&code.equals("1")) {
							if (alert_tips) {
								showShakeDialog();
							}
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_result;
	}

	@Override
	protected void initViews() {
		// The order matters: views must be bound before initView sets their text, and initView
		// creates the adapter before initPost's reply can attach it.
		super.initViews();
		mContext = this;
		getResoce();
		initView();
		initPost();
	}

	/**
	 * 获取资源
	 */
	private void getResoce() {
		order_jf = (TextView) findViewById(R.id.order_jf);
		back_pay = (Button) findViewById(R.id.back_pay);
		title_text = (TextView) findViewById(R.id.title_text);
		pay_state = (TextView) findViewById(R.id.pay_state);
		image_state = (ImageView) findViewById(R.id.image_state);
		btn_order = (Button) findViewById(R.id.btn_order);
		btn_look = (Button) findViewById(R.id.btn_look);
		gv_pay_result_goods = (GridViewInScrollView) findViewById(R.id.gv_pay_result_goods);
		back_pay.setOnClickListener(this);
	}

	/**
	 * 根据传递过来的数据显示UI
	 */
	private void initView() {
		Intent intent = getIntent();
		successRecommendAdapter = new SuccessRecommendAdapter();
		// The "Activity" extra picks the branch and "result" holds success, fail or cancel; any
		// other value leaves the layout's own texts and no click actions on the two buttons.
		if (intent.getStringExtra("Activity").equals("RechargeActivity")) {
			// Declared final so the click listener below can capture the amount.
			final String money_recharge = intent.getStringExtra("money_recharge");
			if (intent.getStringExtra("result").equals("success")) {
				title_text.setText("充值成功");
				pay_state.setText("充值成功了o(≧v≦)o~~");
				image_state.setImageResource(R.drawable.icon_pays);
				btn_order.setText("返回我的余额");
				btn_look.setText("继续充值");
				btn_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The existing balance screen is closed before a fresh one starts with the
						// outcome and amount, so two do not stack.
						if (MyBalanceActivity.instance != null) MyBalanceActivity.instance.finish();
						Intent intent = new Intent(PayResultActivity.this,MyBalanceActivity.class);
						intent.putExtra("Activity", "PayResultActivity");
						intent.putExtra("money_recharge", money_recharge);
						intent.putExtra("Recharge_state", "success");
						startActivity(intent);
						PayResultActivity.this.finish();
						// The recharge screen is closed too, so going back from the balance screen
						// does not reach it.
						if (RechargeActivity.instance != null) RechargeActivity.instance.finish();
					}
				});
			} else if (intent.getStringExtra("result").equals("fail")||intent.getStringExtra("result").equals("cancel")) {
				title_text.setText("充值失败");
				pay_state.setText("充值失败了╮(╯﹏╰)╭");
				btn_order.setText("返回我的余额");
				btn_look.setText("继续充值");
				image_state.setImageResource(R.drawable.icon_paye);
				// On failure btn_look is handed to BackHelper instead of getting its own listener
				// here.
				new BackHelper(btn_look, this);
				btn_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (MyBalanceActivity.instance != null) MyBalanceActivity.instance.finish();
						Intent intent = new Intent(PayResultActivity.this,MyBalanceActivity.class);
						intent.putExtra("Activity", "PayResultActivity");
						intent.putExtra("money_recharge", "");
						intent.putExtra("Recharge_state", "fail");
						startActivity(intent);
						if (RechargeActivity.instance != null) RechargeActivity.instance.finish();
						PayResultActivity.this.finish();
					}
				});
			}
		}else if (intent.getStringExtra("Activity").equals("WXPayEntryActivity")
				||intent.getStringExtra("Activity").equals("SubmitOrderActivity")||
				intent.getStringExtra("Activity").equals("SubmitOrderActivity_ogow")) {
			if (intent.getStringExtra("result").equals("success")) {
				list_jforder = new ArrayList<NameValuePair>();
				order_no = intent.getStringExtra("orderNo");
				// Only a null extra falls back to PublicJsActivity.order_no_wx; an empty string is
				// kept as it is.
				if (order_no == null) {
					order_no = PublicJsActivity.order_no_wx;
				}
				// The shake-tip request needs a non-empty order number, but the order follow-up
				// below is sent even without one.
				if (!TextUtils.isEmpty(order_no)) {
					ShowShakeTip(order_no);
				}
				order_sn = new BasicNameValuePair("order_sn", order_no);
				list_jforder.add(order_sn);
				// Its reply arrives in mHandler as JF_ORDER and shows or hides the order_jf tip.
				new ThreadHelper().interactive(this, url_jforder, list_jforder,
						mHandler, false, JF_ORDER);
				title_text.setText("下单成功");
				pay_state.setText("付款成功了o(≧v≦)o~~");
				image_state.setImageResource(R.drawable.icon_pays);
				btn_order.setText("查看订单");
				btn_look.setText("随便逛逛");
					btn_look.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MainTabActivity_.intent(PayResultActivity.this).prePosition(0).start();
							PayResultActivity.this.finish();
						}
					});
					btn_order.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// When PublicJsActivity.type_pingtuan is "cart" the order list opens
							// through a container URL; otherwise the detail screen of this one
							// order opens, marked as paid.
							if (PublicJsActivity.type_pingtuan.equals("cart")) {
								ContainerActivity_.intent(PayResultActivity.this).url("ylmg://order_main?index=0").start();
								PayResultActivity.this.finish();
							} else {
								Intent intent = new Intent(PayResultActivity.this,WaittingOrderDetailActivity.class);
								intent.putExtra("order_sn", order_no);
								intent.putExtra("state", "已付款");
								startActivity(intent);
								PayResultActivity.this.finish();
							}
						}
					});
			} else if (intent.getStringExtra("result").equals("fail")||intent.getStringExtra("result").equals("cancel")) {
				title_text.setText("下单失败");
				pay_state.setText("付款失败了╮(╯﹏╰)╭");
				image_state.setImageResource(R.drawable.icon_paye);
				new BackHelper(btn_look, this);
				btn_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MainTabActivity_.intent(PayResultActivity.this).prePosition(0).start();
						PayResultActivity.this.finish();
					}
				});
			}
		}else if (intent.getStringExtra("Activity").equals("SurePayPasswordActivity")) {
			// For this source success is read from the static SurePayPasswordActivity.state rather
			// than the "result" extra; any value other than "1" counts as failure.
			if (SurePayPasswordActivity.state.equals("1")) {
				list_jforder = new ArrayList<NameValuePair>();
				order_no = intent.getStringExtra("orderNo");
				if (!TextUtils.isEmpty(order_no)) {
					ShowShakeTip(order_no);
				}
				order_sn = new BasicNameValuePair("order_sn", order_no);
				list_jforder.add(order_sn);
				new ThreadHelper().interactive(this, url_jforder, list_jforder,
						mHandler, false, JF_ORDER);
				title_text.setText("下单成功");
				pay_state.setText("付款成功了o(≧v≦)o~~");
				image_state.setImageResource(R.drawable.icon_pays);
				btn_order.setText("查看订单");
				btn_look.setText("随便逛逛");
				btn_look.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MainTabActivity_.intent(PayResultActivity.this).prePosition(0).start();
						PayResultActivity.this.finish();
					}
				});
				btn_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PublicJsActivity.type_pingtuan.equals("cart")) {
							ContainerActivity_.intent(PayResultActivity.this).url("ylmg://order_main?index=0").start();
							PayResultActivity.this.finish();
						} else {
							Intent intent = new Intent(PayResultActivity.this,WaittingOrderDetailActivity.class);
							intent.putExtra("order_sn", order_no);
							intent.putExtra("state", "已付款");
							startActivity(intent);
							PayResultActivity.this.finish();
						}
					}
				});
			} else {
				title_text.setText("下单失败");
				pay_state.setText("付款失败了╮(╯﹏╰)╭");
				image_state.setImageResource(R.drawable.icon_paye);
				new BackHelper(btn_look, this);
				btn_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MainTabActivity_.intent(PayResultActivity.this).prePosition(0).start();
						PayResultActivity.this.finish();
					}
				});
			}
			
		}else if (intent.getStringExtra("Activity").contains("ContainerActivity")) {
			if (intent.getStringExtra("result").equals("success")) {
				list_jforder = new ArrayList<NameValuePair>();
				order_no = intent.getStringExtra("orderNo");
				if (!TextUtils.isEmpty(order_no)) {
					ShowShakeTip(order_no);
				}
				order_sn = new BasicNameValuePair("order_sn", order_no);
				list_jforder.add(order_sn);
				new ThreadHelper().interactive(this, url_jforder, list_jforder,
						mHandler, false, JF_ORDER);
				title_text.setText("下单成功");
				pay_state.setText("付款成功了o(≧v≦)o~~");
				image_state.setImageResource(R.drawable.icon_pays);
				btn_order.setText("查看订单");
				btn_look.setText("随便逛逛");
					btn_look.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MainTabActivity_.intent(PayResultActivity.this).prePosition(0).start();
							PayResultActivity.this.finish();
						}
					});
					btn_order.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Here "view order" opens the main tabs at position 4 instead of an
							// order detail screen.
							MainTabActivity_.intent(PayResultActivity.this).prePosition(4).start();
							PayResultActivity.this.finish();
						}
					});
			} else {
				title_text.setText("下单失败");
				pay_state.setText("付款失败了╮(╯﹏╰)╭");
				image_state.setImageResource(R.drawable.icon_paye);
				new BackHelper(btn_look, this);
				btn_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MainTabActivity_.intent(PayResultActivity.this).prePosition(0).start();
						PayResultActivity.this.finish();
					}
				});
			}
			
		}
	}
	/**
	 * 请求数据
	 */
	private void initPost() {
		// Without a connection no recommendation request is sent and only a toast is shown.
		if (NetworkUtils.checkNetworkConnection(this)) {
			/*
			 * 获取热销推荐
			 */
			recommend_list = new ArrayList<NameValuePair>();
			// The orderNo extra is sent under the name goods_id, and it is null when the extra is
			// absent.
			goods_id = new BasicNameValuePair("goods_id",getIntent()
					.getStringExtra("orderNo"));
			recommend_list.add(goods_id);
			// Its reply reaches mHandler with code 1, the case that fills jsonarray.
			new ThreadHelper().interactive(this, url_purchaserecommend,
					recommend_list, mHandler, true, 1);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}

	/**
	 * 设置热销推荐适配器
	 */
	private class SuccessRecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recommendItemLength;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			SuccessRecommendViewHolder holder;
			// The row layout is inflated once, and later calls reuse the holder stored in the
			// view's tag.
			if (view == null) {
				view = View.inflate(PayResultActivity.this,
						R.layout.search_shop_item, null);
				holder = new SuccessRecommendViewHolder();
				holder.search_linar = (LinearLayout) view.findViewById(R.id.search_linar);
				holder.search_shop_image = (SimpleDraweeView) view
						.findViewById(R.id.search_shop_image);
				holder.search_shop_title = (TextView) view
						.findViewById(R.id.search_shop_title);
				holder.right_price = (TextView) view.findViewById(R.id.right_price);
				holder.sc_money = (TextView) view.findViewById(R.id.sc_money);
				holder.left_price = (TextView) view.findViewById(R.id.left_price);
				view.setTag(holder);

			} else {
				holder = (SuccessRecommendViewHolder) view.getTag();
			}
			JSONObject json = null;
			try {
				// Each element is parsed again from its string form; if parsing fails, json stays
				// null.
				json = new JSONObject(jsonarray.getString(position));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The goods id is captured here for this row's click listener.
			final String s = json.optString("goods_id");
			try {
				ImageUtils.getInstance().load(holder.search_shop_image,json.optString("default_image"));
				// goods_name, Price and scPrice are each required; a missing key is caught below,
				// and on a reused row the fields not yet set keep the previous goods' text.
				holder.search_shop_title.setText(new JSONObject(jsonarray
						.getString(position)).getString("goods_name"));
				holder.left_price.setText(new JSONObject(jsonarray
						.getString(position)).getString("Price"));
				holder.right_price.setText(new JSONObject(jsonarray
						.getString(position)).getString("scPrice"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The listener is set again on every bind, so a reused row opens the goods it shows
			// now.
			holder.search_linar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// The id goes in as an int through MsStringUtils.str2int and also into the
					// detail URL; both are wrapped in a Bundle under "b".
					b.putInt("id", MsStringUtils.str2int(s));
					b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id="+s);
					Intent intent = new Intent(v.getContext(),PreSaleDetailJsActivity_.class);
					intent.putExtra("b", b);
					startActivity(intent);
				}
			});
			return view;
		}

		class SuccessRecommendViewHolder {
			LinearLayout search_linar;
			SimpleDraweeView search_shop_image;
			TextView search_shop_title,right_price,sc_money,left_price;
		}
	}

	/**
	 * 页面点击事件
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_pay:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示摇一摇异步请求（pay_result页面）
	 */
	public void ShowShakeTip(String order_no) {
		// A new parameter list is built each call: user id and ticket from PersonInfoHelper, plus
		// the order number.
		shake_list = new ArrayList<NameValuePair>();
		uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
		order_id = new BasicNameValuePair("order_no",order_no);
		shake_list.add(uid);
		shake_list.add(ticket);
		shake_list.add(order_id);
		new ThreadHelper().interactive(this, shake_buytip, shake_list,
				mHandler, false, SHOW_SHAKE_TIP);
	}
	
	/**
	 * 弹出摇一摇次数增加提示对话框
	 */
	public void showShakeDialog() {

		// Any shake dialog still on screen is dismissed first, so a second reply never leaves two
		// stacked.
		if (!isFinishing()) {
			if (promptLoginDialog != null && promptLoginDialog.isShowing()) {
				promptLoginDialog.dismiss(); // 关闭dialog
			}

		}

		if (isFinishing()) {
			return;
		}
		// Skipping a finishing activity avoids showing a dialog whose window is going away.
		promptLoginDialog = new AlertDialog.Builder(PayResultActivity.this).create();

		// The custom layout is set after show(), because AlertDialog installs its own content the
		// first time it is shown and would replace one set earlier.
		promptLoginDialog.show();
		Window pWindow = promptLoginDialog.getWindow();
		pWindow.setContentView(R.layout.dialog_prompt_login);

		// 窗口宽度为屏幕宽度的2/3，高度为屏幕高度的1/6
		pWindow.setLayout(
				ScreenUtil.getScreenWidth(PayResultActivity.this) * 2 / 3,
				ScreenUtil.getScreenHeight(PayResultActivity.this) / 6);

		Button bt_ensure_promptlogin = (Button) promptLoginDialog.getWindow()
				.findViewById(R.id.bt_ensure_pro);
		Button bt_cancel_promptlogin = (Button) promptLoginDialog.getWindow()
				.findViewById(R.id.bt_cancel_prom);
		TextView tv_prompt_login = (TextView) promptLoginDialog.getWindow()
				.findViewById(R.id.tv_prompt_login);
		tv_prompt_login.setText("恭喜你，获得摇一摇次数+1！");
		bt_ensure_promptlogin.setText("立即去摇");

		bt_ensure_promptlogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(
						PayResultActivity.this,
						ShakeActivity.class);
				startActivity(mainIntent);
				// The shake screen starts first, and then the dialog is closed.
				promptLoginDialog.dismiss();
			}
		});
		bt_cancel_promptlogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptLoginDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent in initView and initPost see the new extras; initViews then
		// rebuilds the whole screen, replaces the click listeners and sends the requests again.
		setIntent(intent);
		initViews();
	}
	
}
