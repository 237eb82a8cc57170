/*
 * Binds a mobile number to the signed-in account in two requests: one asks the server to text a
 * code, the other sends the number, code, user id and ticket. Text watchers on both fields keep
 * the buttons' look and clickability in step with the input. A 60-second timer runs on the
 * get-code button after a successful send. Both replies come back through the shared handler,
 * where arg1 tells them apart: 1 for the code request, 2 for binding.
 */
package com.telravik.shop.activity.setup;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.TimeHelper;
import com.telravik.shop.view.ListenPasteEditView2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡绑定手机号码
 * 
 */
public class BankPhoneActivity extends OgowBaseActivity {

	ListenPasteEditView2 et_login_phonenumber;
	EditText et_login_codenumber;
	Button bt_login_go;
	Button bt_login_getcode;
	ThreadHelper mThreadHelper = new ThreadHelper();

	Button MyReferee_back;// 返回键

	List<NameValuePair> list_getcode;
	List<NameValuePair> list_bank;
	NameValuePair phone;
	NameValuePair opertype;
	NameValuePair code;
	NameValuePair uid;
	NameValuePair ticket;

	TimeHelper time;

	/**
	 * Requests go to GlobelVariable.App_url plus a suffix; the code request carries smstype=bind
	 * in its query.
	 */
	private String url_getcode = GlobelVariable.App_url
			+ "getsms&smstype=bind";
	private String url_bank = GlobelVariable.App_url + "bindMobileNo";
	private String getMessage = "";
	private String state = "";// 状态

	/**
	 * Set in initViews and cleared in onDestroy only if it still refers to this activity, so
	 * destroying an older instance does not wipe a newer one.
	 */
	public static BankPhoneActivity instance;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bank_phone;
	}
	@Override
	protected void initViews() {
		super.initViews();
		
		instance = this;
		list_getcode = new ArrayList<NameValuePair>();
		list_bank = new ArrayList<NameValuePair>();
		et_login_phonenumber = (ListenPasteEditView2) findViewById(R.id.et_login_phonenumber);
		et_login_codenumber = (EditText) findViewById(R.id.et_login_codenumber);
		bt_login_go = (Button) findViewById(R.id.bt_login_go);
		bt_login_getcode = (Button) findViewById(R.id.bt_login_getcode);
		MyReferee_back = (Button) findViewById(R.id.MyReferee_back);
		MyReferee_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_login_phonenumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				examinePhoneNumber();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 验证码监听
		et_login_codenumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The bind button lights up only with a 4-digit code and an 11-digit phone.
				if (et_login_codenumber.getText().toString().length() == 4
						&& et_login_phonenumber.getText().toString().length() == 11) {
					bt_login_go.setBackgroundResource(R.drawable.button2);
					bt_login_go.setClickable(true);
				} else {
					// Falling short only greys the background; clickability is left as it was.
					bt_login_go.setBackgroundResource(R.color.grey3);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Both buttons start unclickable; examinePhoneNumber and the code watcher enable them once
		// the input is complete.
		bt_login_go.setClickable(false);// 登录按钮不可点击
		bt_login_getcode.setClickable(false);
		// Counts down 60 seconds in 1-second steps on the get-code button; it is started only
		// after a successful send.
		time = new TimeHelper(60000, 1000, bt_login_getcode, this);
	
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		bt_login_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input gets one message and lengths 1 to 10 get another, so only lengths of
				// 11 or more reach the request.
				if (et_login_phonenumber.getText().toString().length() == 0) {
					OgowUtils.toastShort("请输入手机号");
				} else if (!(et_login_phonenumber.getText().toString().length() < 1 || et_login_phonenumber
						.getText().toString().length() > 10)) {
					OgowUtils.toastShort("您的手机号位数不对");
				} else {

					phone = new BasicNameValuePair("mobile",
							et_login_phonenumber.getText().toString());
					opertype = new BasicNameValuePair("opertype", "bindmobile");
					// The shared list is cleared before each request so repeated taps do not stack
					// duplicate pairs.
					list_getcode.clear();
					list_getcode.add(phone);
					list_getcode.add(opertype);
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						mThreadHelper.interactive(BankPhoneActivity.this,
								url_getcode, list_getcode, mBaseHandler, true, 1);
					} else {
						OgowUtils.toastShort("请打开网络连接");
					}

				}
			}
		});

		bt_login_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bind request is built only for exactly 11 phone characters and a 4-character
				// code.
				if (et_login_phonenumber.getText().toString().length() != 11
						|| et_login_codenumber.getText().toString().length() != 4) {
					OgowUtils.toastShort("您的手机号或验证码位数不对");
				} else {

					phone = new BasicNameValuePair("tel", et_login_phonenumber
							.getText().toString());
					code = new BasicNameValuePair("code",
							et_login_codenumber.getText().toString());
					uid = new BasicNameValuePair("uid",
							PersonInfoHelper.getId());
					ticket = new BasicNameValuePair("ticket",
							PersonInfoHelper.getTicket());
					// Pairs are sent in the order uid, ticket, tel, code; the phone pair uses the
					// key tel here but mobile in the code request.
					list_bank.clear();
					list_bank.add(uid);
					list_bank.add(ticket);
					list_bank.add(phone);
					list_bank.add(code);
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						mThreadHelper.interactive(BankPhoneActivity.this,
								url_bank, list_bank, mBaseHandler, true, 2);
					} else {
						OgowUtils.toastShort("请打开网络连接");
					}
				}
			}
		});
	}
	
	@Override
	protected void disDispatchMessage(Message msg) {
		super.disDispatchMessage(msg);
		// Every message is read as a String reply. The literal 1 means the request itself failed;
		// anything else is parsed as JSON with code and msg fields.
		String str = (String) msg.obj;
		if (str.equals("1")) {
			getMessage = "网络出错";
			OgowUtils.toastShort(getMessage);
		} else {
			try {
				JSONObject mJsonObject = new JSONObject(str);
				switch (msg.arg1) {
				case 1:
					state = mJsonObject.getString("code");
					getMessage = mJsonObject.getString("msg");
					// Code 1 means the text was sent: the countdown starts and the server's
					// message is replaced by a fixed success text.
					if (state.equals("1")) {
						if (time != null) {
							time.start();
						}
						getMessage = "验证码发送成功";
					}
					OgowUtils.toastShort(getMessage);
					break;
				case 2:
					state = mJsonObject.getString("code");
					getMessage = mJsonObject.getString("msg");
					// On success the activity closes; otherwise the server's msg is shown and the
					// user can try again.
					if(state.equals("1")){
						OgowUtils.toastShort("手机号绑定成功！");
						finish();
					}else{
						OgowUtils.toastShort(getMessage);
					}
					System.out.print("str:///"+str);
					break;
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON, or that lacks code or msg, is reported the same
				// way as a network error.
				e.printStackTrace();
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled so it stops updating the button once the activity is gone.
		if(time!=null){
			time.cancel();
			time = null;
		}
		if (instance == this) {
			instance = null;
		}
	}
	/**
	 * 判断输入的手机号是否合法，改变获取验证码按钮的文字颜色
	 */
	public void examinePhoneNumber() {
		// At 11 characters the get-code button turns dark and clickable, and binding is also
		// enabled if the code has 4 characters. Any other length greys both buttons and makes
		// get-code unclickable.
		if (et_login_phonenumber.getText().toString().length() == 11) {
			bt_login_getcode
					.setTextColor(getResources().getColor(R.color.black2));
			bt_login_getcode.setClickable(true);
			if(et_login_codenumber.getText().toString().length() == 4){
				bt_login_go.setBackgroundResource(R.drawable.button2);
				bt_login_go.setClickable(true);
			}
		} else {
			bt_login_getcode
					.setTextColor(getResources().getColor(R.color.grey2));
			bt_login_getcode.setClickable(false);
			bt_login_go.setBackgroundResource(R.color.grey3);
		}
	}
}
