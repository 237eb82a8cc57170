/*
 * Asks for a six-digit payment password before a withdrawal and, once the server accepts it,
 * requests an SMS code and opens WithdrawalsSmsActivity. Bank name, card number, amount and phone
 * arrive as intent extras and are passed on. Typing the sixth digit starts NetworkConnection2,
 * which posts the MD5 of the password to pay_verify through interactive2. A code of "1" there
 * chains into NetworkConnection and interactive, which post the phone number to the SMS URL. Each
 * post runs on its own thread and returns the response string to a Handler created where the
 * request started, which parses it as JSON.
 */
package com.telravik.shop.activity.moneyrelate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.PasswordInputView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提现密码验证
 */
public class WithdrawalsPassWordActivity extends OgowBaseActivity {
	/**
	 * These four fields are filled from intent extras in initView and forwarded as extras to
	 * WithdrawalsSmsActivity.
	 */
	String bank_name;
	String bank_num;
	String money;
	String tel;
	/**
	 * Holds the plain text from the password field once it reaches six characters; only its MD5 is
	 * sent or forwarded.
	 */
	String password;
	@Bind(R.id.pay_passwprd_Password)
	PasswordInputView pay_passwprd_Password;
	@Bind(R.id.btn_back)
	Button btn_back;
	// 验证码
	private String addbank_getcode = GlobelVariable.App_url
			+ "getsms&smstype=bind";
	// 验证支付密码
	private String url_pay_password = GlobelVariable.App_url + "pay_verify";
	/**
	 * Holds the latest loading dialog. Each request replaces it, and the worker thread dismisses
	 * it when the response arrives.
	 */
	private Dialog myAlertDialog;
	Context mContext;
	NameValuePair uid;
	NameValuePair ticket;
	NameValuePair mobile;
	NameValuePair password2;
	NameValuePair type;
	List<NameValuePair> list_getcode;
	List<NameValuePair> pay_password_list;
	/**
	 * Both are overwritten by each pay_verify response with the server's msg and code strings.
	 */
	private String getMessage = "";
	private String state = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_with_password;
	}

	@Override
	protected void init() {
		super.init();
		mContext = this;
	}

	@Override
	protected void initParams(Bundle parms) {
		super.initParams(parms);
		initView();
	}

	/**
	 * Reads the extras and wires the listeners. It uses the bound views, so they must already be
	 * bound when initParams runs.
	 */
	public void initView() {
		Intent i = getIntent();
		bank_name = i.getStringExtra("bank_name");
		bank_num = i.getStringExtra("bank_num");
		money = i.getStringExtra("money");
		tel = i.getStringExtra("tel");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 输入完就自动点
		pay_passwprd_Password.addTextChangedListener(new TextWatcher() {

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

				// Fires each time the text reaches exactly six characters, so deleting a digit and
				// retyping it sends a second verification.
				if (s.length() == 6) {
					password = s.toString();
					NetworkConnection2();
				}

			}
		});
	}

	private void NetworkConnection2() {
		// A fresh list is built for each attempt. Without a network it stays empty and only a
		// toast is shown.
		pay_password_list = new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
			ticket = new BasicNameValuePair("ticket",
					PersonInfoHelper.getTicket());
			// The request pairs are sent in this order: type, password, uid, ticket, with type
			// fixed to "1".
			type = new BasicNameValuePair("type", "1");
			try {
				password2 = new BasicNameValuePair("password",
						OgowUtils.md5Encode(password));
			} catch (Exception e) {
				e.printStackTrace();
			}
			pay_password_list.add(type);
			pay_password_list.add(password2);
			pay_password_list.add(uid);
			pay_password_list.add(ticket);
			// 弹出网络加载
			myAlertDialog = new Dialog(mContext, R.style.dialog);
			JudgeHelper judgeHelper = new JudgeHelper();
			// The dialog is shown before the request thread starts, so the thread can find it
			// showing and dismiss it.
			judgeHelper.networkloading(WithdrawalsPassWordActivity.this,
					myAlertDialog, true);
			interactive2(url_pay_password, pay_password_list);
		} else {
			OgowUtils.toastLong("请打开网络连接");

		}
	}

	/**
	 * 验证支付密码
	 * */
	private void interactive2(final String url,
			final List<NameValuePair> pay_password_list) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				// A response equal to "1" is treated as a network failure and only a toast is
				// shown.
				if (str.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastShort(getMessage);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						// Both msg and code must be present. A missing key throws into the catch,
						// which shows the generic network error.
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						// Only code "1" continues to the SMS request. Any other code shows the
						// server's msg and the user stays on this screen.
						if (state.equals("1")) {
							// 请求验证码
							NetworkConnection();
						} else {
							OgowUtils.toastShort(getMessage);

						}
					} catch (Exception e) {
						getMessage = "网络出错";
						OgowUtils.toastShort(getMessage);
					}

				}

			}

		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer mLandServer = new LandServer();
				String results = mLandServer.doPost(url, pay_password_list,
						getApplicationContext());
				// The dialog is dismissed only while it is showing and the activity is not
				// finishing.
				if (myAlertDialog != null
						&& !WithdrawalsPassWordActivity.this.isFinishing()
						&& myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();

				}
				// The result goes back through the handler, so parsing, toasts and navigation run
				// on the handler's looper rather than on this worker.
				Message msg = new Message();
				msg.obj = results;
				handler.sendMessage(msg);
			}

		}).start();
	}

	/**
	 * 请求验证码
	 * */
	private void NetworkConnection() {
		list_getcode = new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(mContext
				.getApplicationContext())) {
			// 弹出网络加载
			myAlertDialog = new Dialog(mContext, R.style.dialog);
			JudgeHelper judgeHelper = new JudgeHelper();
			judgeHelper.networkloading(WithdrawalsPassWordActivity.this,
					myAlertDialog, true);

			// The SMS request carries only the mobile number taken from the tel extra.
			mobile = new BasicNameValuePair("mobile", tel);
			list_getcode.add(mobile);

			interactive(addbank_getcode, list_getcode);
		} else {
			OgowUtils.toastShort("请打开网络连接");

		}
	}

	/**
	 * 交互(获取验证码)
	 **/
	private void interactive(final String url,
			final List<NameValuePair> list_getcode) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				if (str.equals("1")) {
					String getMessage = "网络加载异常";
					OgowUtils.toastShort(getMessage);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						String state = mJsonObject.getString("code");
						// This handler ignores msg, so any code other than "1" or "40006" shows
						// nothing.
						if (state.equals("1")) {
							OgowUtils.toastShort("验证码已发送");
							Intent i = new Intent();
							i.setClass(mContext, WithdrawalsSmsActivity.class);
							i.putExtra("bank_name", bank_name);
							i.putExtra("bank_num", bank_num);
							i.putExtra("money", money);
							i.putExtra("tel", tel);
							// The forwarded password is the MD5 hash, not the typed text.
							try {
								i.putExtra("password",
										OgowUtils.md5Encode(password));
							} catch (Exception e) {
								e.printStackTrace();
							}
							startActivity(i);
							// Finishing removes this screen, so Back from the SMS screen does not
							// return to password entry.
							finish();
						} else if (state.equals("40006")) {
							// 清除登录信息并提示重新登录
							PersonInfoHelper.clean();
							AlertDialog mDialog = null;
							JudgeHelper mJudgeHelper = new JudgeHelper();
							mJudgeHelper.showMsg(
									WithdrawalsPassWordActivity.this, mDialog);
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
				if (myAlertDialog != null
						&& !WithdrawalsPassWordActivity.this.isFinishing()
						&& myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();

				}
				Message msg = new Message();
				msg.obj = results;
				handler.sendMessage(msg);
			}

		}).start();
	}

}
