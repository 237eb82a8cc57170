/*
 * Sets a new six-digit pay password in two steps. The first entry is stored and the screen
 * switches to a confirm box, and a six-digit entry there enables the confirm button. On tap,
 * matching entries are MD5-hashed and posted to pay_mbpay with uid, ticket and a type chosen from
 * the starting intent's ActivityName extra. A background thread sends the request and hands the
 * reply to a Handler; on success the Handler marks the user as having a pay password and opens
 * SetPasswordCompleteActivity.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.PasswordInputView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 忘记支付密码
 */
public class PayPasswordActivity extends OgowBaseActivity {
	// 设置支付密码界面
	Button back;
	Button pay_passwprd_btn_sure;
	TextWatcher watcher;
	PasswordInputView pay_passwprd_Password;
	PasswordInputView pay_passwprd_Password2;

	NameValuePair uid;
	NameValuePair ticket;
	NameValuePair password;
	NameValuePair authcode;
	NameValuePair type;
	NameValuePair mbpwd;
	Intent intent;
	Bundle bundle;
	LinearLayout pay_passwprd_lin1;
	LinearLayout pay_passwprd_lin2;
	List<NameValuePair> list_addpay_password;
	private String addpay_password = GlobelVariable.App_url + "pay_mbpay";
	/** {code:1,msg:”错误提示内容”} */
	private String getMessage = "";
	private String state = "";
	private TextView hint_textview;
	private String checkone;//存放第一次输入的密码
	/**
	 * Holds the second entry, which is compared with checkone before anything is sent.
	 */
	private String checktwo;
	private TextView set_pay_password;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_password;
	}

	@Override
	protected void initViews() {
		super.initViews();
		getResoce();
		intview();
	}

	private void getResoce() {
		back = (Button) findViewById(R.id.pay_passwprd_back);
		hint_textview = (TextView) findViewById(R.id.hint_textview);
		set_pay_password = (TextView) findViewById(R.id.set_pay_password);
		pay_passwprd_lin1 = (LinearLayout) findViewById(R.id.pay_passwprd_lin1);
		pay_passwprd_lin2 = (LinearLayout) findViewById(R.id.pay_passwprd_lin2);
		pay_passwprd_Password = (PasswordInputView) findViewById(R.id.pay_passwprd_Password);
		pay_passwprd_Password2 = (PasswordInputView) findViewById(R.id.pay_passwprd_Password2);
		pay_passwprd_btn_sure = (Button) findViewById(R.id.pay_passwprd_btn_sure);
	}

	private void intview() {
		new BackHelper(back, this);
		//监听EditText里面输入的文字
		passwordlistener(pay_passwprd_Password);
		passwordlistener(pay_passwprd_Password2);
		click1(pay_passwprd_btn_sure, SetPasswordCompleteActivity.class);
	}
	
    //设置监听方式,两个输入框使用同一个监听方式
	private void passwordlistener(EditText v) {
		// Each box gets its own watcher, and the switch on the box id decides whether the input is
		// the first entry or the confirmation.
		v.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				switch (v.getId()) {
				case R.id.pay_passwprd_Password:
					// When the first box reaches six characters it is hidden and the confirm box
					// is shown; the first entry is captured only at that moment.
					if (s.length() == 6) {
						pay_passwprd_lin1.setVisibility(View.GONE);
						pay_passwprd_lin2.setVisibility(View.VISIBLE);
						//设置标题文字
						set_pay_password.setText("确认支付密码");
						//存放第一次输入的密码
						checkone = s.toString();
					}
					break;
				case R.id.pay_passwprd_Password2:
					// The confirm button is enabled only while the second box holds exactly six
					// characters. Any other length greys it out and makes it unclickable again.
					if (s.length() == 6) {
						pay_passwprd_btn_sure.setBackgroundColor(getResources().getColor(R.color.orange));
						pay_passwprd_btn_sure.setTextColor(Color.WHITE);
						pay_passwprd_btn_sure.setBackgroundResource(R.drawable.button2);
						//可以点击属性
						pay_passwprd_btn_sure.setClickable(true);
						//存放第二次输入的密码
						checktwo = s.toString();
						
					}else{
						pay_passwprd_btn_sure.setBackgroundColor(getResources().getColor(R.color.grey3));
						pay_passwprd_btn_sure.setBackgroundResource(R.drawable.linid_bind);
						//设置不可以点击属性
						pay_passwprd_btn_sure.setClickable(false);
					}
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
	}

	private void click1(View b, final Class c) {
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only the two stored six-character entries are compared, and on a mismatch
				// nothing is sent.
				if (checkone.equals(checktwo)) {
					NetworkConnection();
				
				} else {
					OgowUtils.toastLong("两次密码输入不相同！");
				}

			}
		});
	}

	protected void NetworkConnection() {
		list_addpay_password = new ArrayList<NameValuePair>();
		// The extras of the intent that started this screen say which screen the user came from.
		bundle = this.getIntent().getExtras();
		// 与服务器进行链接
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
			ticket = new BasicNameValuePair("ticket", PersonInfoHelper
					.getTicket());
			//判断从那个界面过来的
			if (bundle.getString("ActivityName").equals(
					"SecretQuestionActivity")) {
				type = new BasicNameValuePair("type", "3");
				try {
					mbpwd = new BasicNameValuePair("mbpwd", OgowUtils
							.md5Encode(bundle.getString("mbpwd")));
					list_addpay_password.add(mbpwd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (bundle.getString("ActivityName").equals(
					"IdentPasswordActivity")) {
				type = new BasicNameValuePair("type", "1");
			}
			try {
				// Only the MD5 of the first entry is sent; at this point checkone equals checktwo.
				password = new BasicNameValuePair("password", OgowUtils
						.md5Encode(checkone));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// Parameter order is mbpwd (when present), then type, uid, ticket and password. The
			// list is rebuilt on every tap, so repeated taps don't stack parameters.
			list_addpay_password.add(type);
			list_addpay_password.add(uid);
			list_addpay_password.add(ticket);
			list_addpay_password.add(password);
			interactive(addpay_password, list_addpay_password);
		} else {
			OgowUtils.toastLong("请打开网络连接");
		}
	}

	private void interactive(final String url, final List<NameValuePair> list) {
		// A no-argument Handler binds to the calling thread's Looper, here the UI thread from the
		// click, so handleMessage can touch views and start activities.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				String str = (String) msg.obj;
				// A reply of "1" from doPost is treated as a network failure; other replies are
				// parsed as JSON with code and msg.
				if (str.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastShort(getMessage);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						// Code 1 records locally that a pay password is set, moves to the
						// completion screen and closes this one. Any other code shows the server's
						// msg.
						if (state.equals("1")) {
							PersonInfoHelper.setIs_pwd("1");
							Intent i = new Intent(PayPasswordActivity.this,
									SetPasswordCompleteActivity.class);
							startActivity(i);
							finish();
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
		// doPost runs off the UI thread, and its result reaches the Handler as msg.obj.
		new Thread(new Runnable() {

			@Override
			public void run() {
				LandServer landServer = new LandServer();
				String doPost = landServer.doPost(url, list,
						getApplicationContext());
				Message msg = new Message();
				msg.obj = doPost;

				handler.sendMessage(msg);
			}
		}).start();
	}
}
