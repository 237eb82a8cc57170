/*
 * Runs the withdrawal screen. On start it posts the user's account name to the formalities
 * endpoint on a background thread, then shows the returned balance, fee and notice. A broadcast
 * receiver fills in a chosen bank card when one is broadcast, and closes the screen on a finish
 * broadcast. A text watcher, the receiver and the isClickable flag together enable submit once
 * both an amount and a card are present. Submit checks the amount against a minimum of 2 and the
 * fetched balance, then passes bank name, card number, amount and the incoming tel extra to
 * WithdrawalsPassWordActivity.
 */
package com.telravik.shop.activity.moneyrelate;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提现
 */
public class WithdrawalsActivity extends OgowBaseActivity {

	@Bind(R.id.submit)
	Button submit;
	@Bind(R.id.btn_back)
	Button btn_back;
	@Bind(R.id.rlayout_select_bank)
	RelativeLayout rlayout_select_bank;
	@Bind(R.id.text_no_bank)
	TextView text_no_bank;		//添加银行卡
	@Bind(R.id.text_bank_name)
	TextView text_bank_name;
	@Bind(R.id.text_bank_info)
	TextView text_bank_info;
	@Bind(R.id.text_my_money)
	TextView text_my_money;
	@Bind(R.id.textTipe)
	TextView textTipe;
	@Bind(R.id.llayout_has_bank)
	LinearLayout llayout_has_bank;
	@Bind(R.id.edit_money)
	EditText edit_money;
	@Bind(R.id.imgbtn_del)
	ImageView imgbtn_del;

	/**
	 * Created and registered in initBroadcast. The null check in onDestroy covers the case where
	 * that registration never ran.
	 */
	BroadcastReceiver broadcastReceiver = null;

	/**
	 * bank_num holds the full card number from the broadcast. It is forwarded at submit, while
	 * only its last four characters are shown.
	 */
	String state, bank_name, bank_num;
	/**
	 * Set by the text watcher and the receiver, read by the submit listener, which ignores taps
	 * while it is false.
	 */
	boolean isClickable = false;
	private String url_info = GlobelVariable.App_url + "formalities";
	info minfo = null;
	/**
	 * Gson target for the formalities response. Code "1" means success, and list carries the
	 * caption, balance and fee, all as strings.
	 */
	class info {
		public String code;
		public String msg;
		public info2 list;
	}

	class info2 {
		public String captions;//提示信息
		public String amount;//可兑换余额
		public String poundage;//手续费
	}
	List<NameValuePair> list;
	NameValuePair name, ticket;
	private Dialog myAlertDialog;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_withdrawals;
	}

	@Override
	protected void initViews() {
		super.initViews();
		initView();
		initBroadcast();
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		onClick();
	}
	/**
	 * Listens for two actions: one delivers a selected card as name and num extras, the other
	 * closes this screen.
	 */
	private void initBroadcast() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("to.withdrawals.bank")) {
					text_no_bank.setVisibility(View.GONE);
					llayout_has_bank.setVisibility(View.VISIBLE);
					bank_name = intent.getStringExtra("name");
					bank_num = intent.getStringExtra("num");
					// Keeps the last four characters. For example, "6222001234" (length 10) gives
					// substring(6, 10) = "1234".
					String num2 =  bank_num.substring(bank_num.length() - 4,
							bank_num.length());//卡号后四位
					text_bank_name.setText(bank_name);
					text_bank_info.setText("尾号"+num2);
					int len = edit_money.getText().toString().length();
					// The card alone does not enable submit. An amount must already be typed,
					// which matches the enable branch in the text watcher.
					if(len > 0) {
						submit.setBackgroundColor(getResources().getColor(R.color.orange));
						submit.setTextColor(Color.WHITE);
						submit.setBackgroundResource(R.drawable.button2);
						isClickable= true;
					}
				} else if (intent.getAction().equals("to.WithdrawalsActivity.finish")) {
					finish();
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("to.withdrawals.bank");
		intentFilter.addAction("to.WithdrawalsActivity.finish");
		// From API 33 a receiver for non-system broadcasts must declare its export flag.
		// RECEIVER_NOT_EXPORTED limits delivery to this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, intentFilter);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Wraps str in a font tag for Html.fromHtml. For example, ("abc", "#999999") gives <font
	 * color="#999999">abc</font>. Null or empty input yields an empty string, so no empty coloured
	 * fragment is produced.
	 */
	public String setTextColor(String str, String color) {
		if(TextUtils.isEmpty(str)){
			return "";
		}else{
			return "<font color=\"" + color + "\">" + str + "</font>";
		}

	}
	public void initView() {

		edit_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				int len = s.toString().length();
				if(len==0){
					imgbtn_del.setVisibility(View.GONE);
					submit.setBackgroundColor(getResources().getColor(R.color.grey3));
					submit.setTextColor(getResources().getColor(R.color.grey2));
					submit.setBackgroundResource(R.drawable.linid_bind);
					isClickable=false;
				} else if(len ==1&&text.equals("0")){
					s.clear();
					submit.setBackgroundColor(getResources().getColor(R.color.grey3));
					submit.setTextColor(getResources().getColor(R.color.grey2));
					submit.setBackgroundResource(R.drawable.linid_bind);
					isClickable=false;
				}else {
					imgbtn_del.setVisibility(View.VISIBLE);
					String banknName = text_bank_name.getText().toString();
					// Submit is enabled only when the card row is shown and has a bank name. If
					// the user types before choosing a card, submit stays disabled until the
					// receiver fills the card in.
					if(llayout_has_bank.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(banknName)){
						submit.setBackgroundColor(getResources().getColor(R.color.orange));
						submit.setTextColor(Color.WHITE);
						submit.setBackgroundResource(R.drawable.button2);
						isClickable=true;
					} else{
						submit.setBackgroundColor(getResources().getColor(R.color.grey3));
						submit.setTextColor(getResources().getColor(R.color.grey2));
						submit.setBackgroundResource(R.drawable.linid_bind);
						isClickable=false;
					}
				}
			}
		});

		// With a connection, this shows a loading dialog and posts name = "wx" plus the user id to
		// url_info. Without one, only a toast is shown and no balance is loaded.
		if (NetworkUtils.checkNetworkConnection(getApplicationContext()) == true) {
			myAlertDialog = new Dialog(this, R.style.dialog);
			new JudgeHelper();
			JudgeHelper.networkloading(this, myAlertDialog, true);
			list = new ArrayList<NameValuePair>();
			// 账号
			name = new BasicNameValuePair("name", "wx"+ PersonInfoHelper.getId());
			list.add(name);
			interactive(url_info, list);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void onClick() {
		imgbtn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_money.setText("");
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isClickable){
					String money = edit_money.getText().toString();
					String banknName = text_bank_name.getText().toString();
					// The checks run in order: card, then amount text, then value. The first
					// missing piece decides which toast appears.
					if(llayout_has_bank.getVisibility()==View.GONE||TextUtils.isEmpty(banknName)){
						OgowUtils.toastShort("请选择银行卡");
					}else if(TextUtils.isEmpty(money)){
						OgowUtils.toastShort("请输入提现金额");
					}else {
						// amount comes from the formalities response. For example, with amount
						// "100", an input of "1.5" is rejected by the minimum of 2, and "50" goes
						// on to the password screen.
						double m =MsStringUtils.str2double(money);
						double myamount =MsStringUtils.str2double(amount);
						if(m<2){
							OgowUtils.toastShort("提现金额须大于2元");
						}else if(m>myamount){
							OgowUtils.toastShort("兑换金额加手续费不能超过云联券余额");
						}else{
							// The password screen receives the card name, the full card number,
							// the raw amount text and the tel extra this activity was started
							// with.
							Intent i = new Intent();
							i.setClass(WithdrawalsActivity.this,WithdrawalsPassWordActivity.class);
							i.putExtra("bank_name", banknName);
							i.putExtra("bank_num", bank_num);
							i.putExtra("money", money);
							i.putExtra("tel", getIntent().getStringExtra("tel"));
							startActivity(i);
						}
					}
				}

			}
		});
		rlayout_select_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择银行卡
				Intent i = new Intent(WithdrawalsActivity.this,ManagerBankCardActivity.class);
				// The card chosen there does not come back as an activity result. This screen
				// updates only from the to.withdrawals.bank broadcast handled in initBroadcast.
				i.putExtra("type", 1);
				startActivity(i);
			}
		});
	}
	/**
	 * Balance string from the last successful response, read by the submit check. It stays null
	 * until that response arrives.
	 */
	String amount;
	String getMessage;
	/**
	 * Runs the POST on a new thread and hands the raw result string to a Handler, which parses and
	 * renders it. The Handler is built on the calling thread's looper, so handleMessage runs on
	 * that thread.
	 */
	private void interactive(final String url, final List<NameValuePair> list) {
		// 定义一个Handler，用于处理下载线程与UI间通讯
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					minfo = gson.fromJson(result, info.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// Success needs parsed JSON with code "1". A parse failure skips the assignment,
				// leaving minfo as it was. Any other outcome shows a toast and closes the screen.
				if (minfo != null&&minfo.code!=null&&minfo.code.equals("1")) {
					amount = minfo.list.amount;
					// Joins three coloured fragments (a grey label, the orange formatted balance,
					// then grey fee text) and renders them with Html.fromHtml.
					text_my_money.setText(Html.fromHtml(setTextColor("您当前可以兑换", "#999999")
							+setTextColor("¥"+ PreferencesUtils.setmoneyString(isNull(amount)), "#ff6d42")
							+setTextColor("元，手续费"+ isNull(minfo.list.poundage)+"元","#999999")));
					String tip = "特别提示："+isNull(minfo.list.captions);
					SpannableString styledText = new SpannableString(tip);
					// Indices 0 to 5 cover the five-character prefix 特别提示：, so only that label
					// gets style0 and the captions keep the default look.
					styledText.setSpan(new TextAppearanceSpan(WithdrawalsActivity.this, R.style.style0), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textTipe.setText(styledText, TextView.BufferType.SPANNABLE);
				} else {
					OgowUtils.toastShort("网络加载异常");
					finish();
				}
			}
		};
		// 初始化线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer land = new LandServer();
				String result = land.doPost(url, list,getApplicationContext());
				// 耗时操作结束后，隐藏等待对话框
				if (myAlertDialog != null && !isFinishing() && myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();
				}
				Message msg = new Message();
				msg.obj = result;
				// 发送结果到 handler
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Turns null or empty into "", so the concatenated display text never contains the word null.
	 */
	public String isNull(String s){
		if(TextUtils.isEmpty(s)){
			s="";
		}
		return s;
	}

}
