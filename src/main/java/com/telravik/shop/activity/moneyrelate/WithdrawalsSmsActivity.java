/*
 * Checks the SMS code for a withdrawal and then submits the withdrawal request. Extras from the
 * password screen supply bank, card number, amount, phone and hashed password, and a 60-second
 * TimeHelper countdown controls when the code can be resent. Every request goes through
 * NetworkConnection, which shows a loading dialog and calls interactive with the shared
 * list_getcode field and a type: 1 resends the code, 2 checks the entered code, and 3 applies for
 * the cash. A successful type 2 builds and sends the type 3 request. A successful type 3
 * broadcasts the to.WithdrawalsActivity.finish action and opens WithdrawalsSucessActivity.
 */
package com.telravik.shop.activity.moneyrelate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WithdrawalsSmsActivity extends OgowBaseActivity {
	/**
	 * Writes the remaining seconds into the given TextView on each tick and sets the outer isSms
	 * flag: false while counting, true once finished.
	 */
	public class TimeHelper extends CountDownTimer {
		TextView textView;
		Context context;

		public TimeHelper(long millisInFuture, long countDownInterval,
				TextView textView, Context context) {

			super(millisInFuture, countDownInterval);
			this.textView = textView;
			this.context = context;

		}

		@Override
		public void onFinish() {
			// Resending becomes possible only from here, since the click handler on textSms checks
			// isSms.
			isSms = true;
			textView.setText("重新发送");
			textView.setTextColor(Color.parseColor("#ff6d42"));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			isSms = false;
			// Integer division drops the fraction, e.g. 59,400 ms left shows "59s".
			textView.setText("重新发送（" + millisUntilFinished / 1000
					+ "s" + "）");
			textView.setTextColor(Color.parseColor("#999999"));
		}

	}

	String bank_name;
	String bank_num;
	String money;
	String tel;
	String password;
	/**
	 * Starts false, so the code cannot be resent before the first countdown finishes.
	 */
	boolean isSms = false;
	/**
	 * True only while the code field holds exactly four characters; it gates the submit button.
	 */
	boolean isBtn = false;
	@Bind(R.id.btn_back)
	Button btn_back;
	@Bind(R.id.phone_number)
	TextView phone_number;
	@Bind(R.id.textSms)
	TextView textSms;
	@Bind(R.id.code_edit_text)
	EditText code_edit_text;
	@Bind(R.id.submit_finish)
	Button submit_finish;
	// 验证码
	private String addbank_getcode = GlobelVariable.App_url
			+ "getsms&smstype=bind";
	// 验证短信
	private String YZsms = GlobelVariable.App_url + "chkauthcode";
	// 申请提现
	private String xt = GlobelVariable.App_url + "applycash";
	private Dialog myAlertDialog;
	Context mContext;
	NameValuePair mobile;
	NameValuePair uid;
	NameValuePair ticket;
	NameValuePair code;
	NameValuePair bank;
	NameValuePair bank_no;
	NameValuePair amount;
	NameValuePair paypwd;
	List<NameValuePair> list_getcode;
	/**
	 * Kept so that a successful resend can restart it and onDestroy can cancel it.
	 */
	TimeHelper time;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_with_sms;
	}

	@Override
	protected void init() {
		super.init();
		mContext = this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from updating textSms after the activity is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	public void initView() {
		Intent i = getIntent();
		bank_name = i.getStringExtra("bank_name");
		bank_num = i.getStringExtra("bank_num");
		money = i.getStringExtra("money");
		tel = i.getStringExtra("tel");
		password = i.getStringExtra("password");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 手机号显示
		int tel_length = tel.length();
		if (tel_length > 3) {
			phone_number.setText(tel.substring(0, 3) + "****"
					+ tel.substring(tel_length - 4, tel_length));
		}
		textSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSms) {
					// list_getcode must be filled before NetworkConnection runs, because
					// NetworkConnection passes the field to interactive.
					list_getcode = new ArrayList<NameValuePair>();
					mobile = new BasicNameValuePair("mobile", tel);
					list_getcode.add(mobile);
					NetworkConnection(1, addbank_getcode);
				}
			}
		});
		// 倒计时
		time = new TimeHelper(60 * 1000, 1000, textSms,
				WithdrawalsSmsActivity.this);
		time.start();

		code_edit_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Exactly four characters enable submit with the orange style; any other length,
				// including five, turns it back to grey.
				if (s.toString().length() == 4) {
					submit_finish.setBackgroundColor(getResources().getColor(
							R.color.orange));
					submit_finish.setTextColor(Color.WHITE);
					submit_finish.setBackgroundResource(R.drawable.button2);
					isBtn = true;
				} else {
					submit_finish
							.setBackgroundColor(getResources().getColor(
									R.color.grey3));
					submit_finish.setTextColor(getResources().getColor(
							R.color.grey2));
					submit_finish.setBackgroundResource(R.drawable.linid_bind);
					isBtn = false;
				}
			}
		});
		submit_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isBtn) {
					list_getcode = new ArrayList<NameValuePair>();
					mobile = new BasicNameValuePair("mobile", tel);
					// The check request carries uid, ticket, opertype "bank", mobile and authcode,
					// and goes to the chkauthcode URL as type 2.
					code = new BasicNameValuePair("authcode", code_edit_text
							.getText().toString());
					bank = new BasicNameValuePair("opertype", "bank");
					uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
					ticket = new BasicNameValuePair("ticket",
							PersonInfoHelper.getTicket());
					list_getcode.add(uid);
					list_getcode.add(ticket);
					list_getcode.add(bank);
					list_getcode.add(mobile);
					list_getcode.add(code);
					NetworkConnection(2, YZsms);
				}
			}
		});
	}

	/**
	 * 交互
	 * 
	 * @param type
	 *            1 重发验证码 2 校验验证码 3 申请提现
	 */
	private void interactive(final String url,
			final List<NameValuePair> list_getcode, final int type) {
		// The list parameter shadows the field, so the type 2 branch writes through
		// WithdrawalsSmsActivity.this to refill the field for the next request.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				System.out.println("str///:" + str);
				if (str.equals("1")) {
					String getMessage = "网络加载异常";
					OgowUtils.toastShort(getMessage);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						// Both code and msg must be present. A missing key throws into the catch
						// and shows the generic error, even when the server reports success.
						String state = mJsonObject.getString("code");
						String msg_info = mJsonObject.getString("msg");
						if (state.equals("1")) {

							switch (type) {
							case 1:
								// CountDownTimer.start restarts from the full 60 seconds, and
								// resending is blocked again from its first tick.
								time.start();
								break;
							case 2:
								// A new list replaces the check request, so the withdrawal post
								// carries only uid, ticket, amount, bank_no and paypwd.
								WithdrawalsSmsActivity.this.list_getcode = new ArrayList<NameValuePair>();
								uid = new BasicNameValuePair("uid",
										PersonInfoHelper.getId());
								ticket = new BasicNameValuePair("ticket",
										PersonInfoHelper.getTicket());
								amount = new BasicNameValuePair("amount", money);
								bank_no = new BasicNameValuePair("bank_no",
										bank_num);
								// password is the MD5 value received as an extra and is sent
								// unchanged.
								paypwd = new BasicNameValuePair("paypwd",
										password);
								WithdrawalsSmsActivity.this.list_getcode.add(uid);
								WithdrawalsSmsActivity.this.list_getcode.add(ticket);
								WithdrawalsSmsActivity.this.list_getcode.add(amount);
								WithdrawalsSmsActivity.this.list_getcode.add(bank_no);
								WithdrawalsSmsActivity.this.list_getcode.add(paypwd);
								NetworkConnection(3, xt);
								break;
							case 3:
								Intent intent = new Intent().setAction("to.WithdrawalsActivity.finish");
								getApplicationContext().sendBroadcast(intent);
								// getString throws if date is absent, which lands in the catch
								// after the broadcast has already been sent.
								String date=mJsonObject.getString("date");
								Intent i = new Intent();
								i.setClass(WithdrawalsSmsActivity.this,
										WithdrawalsSucessActivity.class);
								// An empty date is passed on as an empty time extra.
								if(TextUtils.isEmpty(date)){
									i.putExtra("time","");
								}else {
									i.putExtra("time",date);
								}
								
								i.putExtra("money", money);
								startActivity(i);
								// Finishing keeps Back from returning to the code screen.
								finish();
								break;

							}

						} else if (state.equals("40006")) {
							// 清除登录信息并提示重新登录
							PersonInfoHelper.clean();
							AlertDialog mDialog = null;
							JudgeHelper mJudgeHelper = new JudgeHelper();
							mJudgeHelper
									.showMsg(WithdrawalsSmsActivity.this,
											mDialog);
						}  else if (!TextUtils.isEmpty(msg_info)) {
							OgowUtils.toastShort(msg_info);
							
						}
					} catch (Exception e) {
						OgowUtils.toastShort("网络加载异常");
					}

				}

			}

		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer mLandServer = new LandServer();
				String results = mLandServer.doPost(url, list_getcode, mContext);
				// The dialog is dismissed only while it is showing and the activity is not
				// finishing.
				if (myAlertDialog != null
						&& !WithdrawalsSmsActivity.this.isFinishing()
						&& myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();

				}
				Message msg = new Message();
				msg.obj = results;
				handler.sendMessage(msg);
			}

		}).start();

	}

	/**
	 * 公共请求网络
	 * 
	 * @param type
	 *            1 重发验证码 2 校验验证码 3 申请提现
	 * */
	public void NetworkConnection(int type, String url) {
		// Without a network only a toast is shown, and the list already built stays in
		// list_getcode unsent.
		if (NetworkUtils.checkNetworkConnection(mContext
				.getApplicationContext())) {
			// 弹出网络加载
			myAlertDialog = new Dialog(mContext, R.style.dialog);
			JudgeHelper judgeHelper = new JudgeHelper();
			judgeHelper.networkloading(WithdrawalsSmsActivity.this,
					myAlertDialog, true);
			interactive(url, list_getcode, type);
		} else {
			OgowUtils.toastShort("请打开网络连接");

		}
	}
}
