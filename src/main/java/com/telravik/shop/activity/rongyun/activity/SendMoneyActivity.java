/*
 * Builds a one-recipient red packet from a typed amount and message, keeps a two-decimal preview
 * of the amount, and posts the request to the createRedPacket endpoint. Each edit of edit_money
 * runs a TextWatcher that trims the input, calls redPackage to fill text_money and
 * text_money_value, then enables or greys the submit button through changeTrueColor, which sets
 * isClickable. On submit, amounts above 0 and up to 50 go straight to NetworkConnection(1); larger
 * amounts either open PayManagerActivity or show a password dialog whose six-character entry calls
 * NetworkConnection(0). interactive posts on a worker thread and handles the reply on a Handler,
 * returning the packet data to the caller through setResult.
 */
package com.telravik.shop.activity.rongyun.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.moneyrelate.RechargeActivity;
import com.telravik.shop.activity.setup.PayManagerActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.CashierInputFilter;
import com.telravik.shop.utility.EmojiFilter;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.PasswordInputView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 发聊天红包
 */
public class SendMoneyActivity extends OgowBaseActivity implements OnClickListener, ActionMode.Callback {
	private ImageView money_back, money_right;
	private EditText edit_money, edit_leave_massage;
	private Button submit_next_money;
	private TextView  text_money;
	/**
	 * Written only by changeTrueColor: true for preview values above 0 and up to 200. It starts
	 * false, so submit does nothing until the amount watcher has run at least once.
	 */
	private Boolean isClickable = false;
	/**
	 * Created once in initViews and reused by dialogTip; the close icon, a 41002 reply and the
	 * recharge prompt's cancel button dismiss it.
	 */
	private Dialog mAlertDialog;
	private TextView send_dialog_money;
	private PasswordInputView send_money_password;
	private ImageView image_send_dialog;
	/**
	 * Rebuilt from scratch on every NetworkConnection call, so pairs from an earlier attempt are
	 * never resent.
	 */
	private List<NameValuePair> list;
	private NameValuePair uid, ticket, subject, type, amount, number, recieve_id,recieve_type,password;
	private String url_send_money = GlobelVariable.App_url + "createRedPacket";
	/**
	 * Raw edit_money text as last read by redPackage; onClick and NetworkConnection compare it
	 * against the 50 threshold.
	 */
	private String text_money_value;
	private String getMessage;
	private String state;
	/**
	 * Filled by the password watcher once six characters are typed, then hashed in
	 * NetworkConnection.
	 */
	private String password_edit;
	private AlertDialog re_mAlertDialog;
	private TextView tv_title;
	private String data;
	
	private Intent intent;
	private String red_type;
	private String red_id;
	private String red_send_id;
	private String red_recieve_id;
	private String red_recieve_type;
	private String red_total_amount;
	private String red_total_number;
	private String red_left_amount;
	private String red_left_number;
	private String red_subject;
	private String red_status;
	private String red_create_ts;
	private String red_update_ts;
	private Dialog loading_alertDialog = null;
	/**
	 * Result code 101 handed to setResult together with the packet data when the server answers
	 * code "1".
	 */
	private final int RESULT_RED_OK = 101;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_send_money;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Built here rather than in dialogTip so interactive can dismiss the same instance when
		// the server replies.
		mAlertDialog = new Dialog(this, R.style.dialog2);
        money_back = (ImageView) findViewById(R.id.money_back);
        money_right = (ImageView) findViewById(R.id.money_right);
        edit_money = (EditText) findViewById(R.id.edit_money);
        InputFilter[] filters={new CashierInputFilter()};
        edit_money.setFilters(filters);
        edit_leave_massage = (EditText) findViewById(R.id.edit_leave_massage);
        edit_leave_massage.setFilters(new InputFilter[] { new EmojiFilter(this) });
        submit_next_money = (Button) findViewById(R.id.submit_next_money);
        text_money = (TextView) findViewById(R.id.text_money);
        new BackHelper(money_back, this);
        money_right.setOnClickListener(this);
        // The shared watcher branches on the view id, so the amount field and the password view
        // can use the same method.
        onTextClickListener(edit_money);
        edit_leave_massage.setOnClickListener(this);
		//去除粘贴按钮
		edit_leave_massage.setCustomSelectionActionModeCallback(this);
        submit_next_money.setOnClickListener(this);
	}
	private int length=0;
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.money_right:	
			// Opens JdPayActivity with a fixed page address and an "Activity" extra that names
			// this screen as the caller.
			String jumpUrl = "http://act.redshop.example/sendredbag";
			Intent intent_right = new Intent(this, JdPayActivity.class);
			intent_right.putExtra("Activity", "SendMoneyActivity");
			intent_right.putExtra("url", jumpUrl);
			startActivity(intent_right);
			break;
		//填写金额完成
		case R.id.submit_next_money:
			// Returns early when ScreenUtil.isFastClick(3000) reports a repeated tap, so one tap
			// cannot start two requests.
			if(ScreenUtil.isFastClick(3000))
			{
				return;
			}
			//金额不合法时不可点击
			if(!isClickable)
				return;
			//大于50的
			if(MsStringUtils.str2double(text_money_value)>50)
			{
				// Only opens the settings screen; no request is sent, so the user must tap submit
				// again after setting a password.
				if(PersonInfoHelper.getIs_pwd().equals("0"))//未设置交易密码
				{
					Intent intent_password = new Intent(SendMoneyActivity.this,PayManagerActivity.class);
					intent_password.putExtra("Activity", "SendMoneyActivity");
					startActivity(intent_password);
					
				}
				
				else//已设置交易密码
				{
					dialogTip();
				}
			}
			//大于0小于等于50的
			else if(MsStringUtils.str2double(text_money_value)>0 && MsStringUtils.str2double(text_money_value)<=50)
			{
				NetworkConnection(1);
			}
			break;
		default:
			break;
		}
	}

	private void dialogTip() {
		mAlertDialog.show();
		mAlertDialog.getWindow().setContentView(R.layout.dialog_red_layout);
		// The dialog is sized to 5/6 of the screen width and 1/3 of its height, after show() so
		// the window exists.
		mAlertDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(this) * 5 / 6,ScreenUtil.getScreenHeight(this) / 3);
		image_send_dialog = (ImageView) mAlertDialog.findViewById(R.id.image_send_dialog);
		send_dialog_money = (TextView) mAlertDialog.findViewById(R.id.send_dialog_money);
		send_money_password = (PasswordInputView) mAlertDialog.findViewById(R.id.send_money_password);
		send_money_password.setFocusable(true);
		send_money_password.setFocusableInTouchMode(true);
		send_money_password.requestFocus();
		// Asks for the soft keyboard 500 ms after the dialog is shown; the timer cancels itself
		// inside its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		@Override
		public void run() {
		  timer.cancel();
		  InputMethodManager inputManager = (InputMethodManager) send_money_password.getContext().getSystemService(
		    Context.INPUT_METHOD_SERVICE);
		  inputManager.showSoftInput(send_money_password, 0);
		  }
		}, 500);
		
		// The dialog shows the formatted preview, such as "12.50", not the raw input.
		send_dialog_money.setText(text_money.getText().toString());
		ImageView image_send_dialog = (ImageView) mAlertDialog.getWindow().findViewById(R.id.image_send_dialog);
		image_send_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				
			}
		});
		// Attaching the watcher here makes the request fire as soon as the password view holds six
		// characters, with no confirm button.
		onTextClickListener(send_money_password);
	}

	private void onTextClickListener(final EditText view) {
		view.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				switch (view.getId()) {
				//输入密码
				case R.id.send_money_password:
					// Exactly six characters stores the password and sends the request in password
					// mode (0).
					if(s.length()==6)
					{
					password_edit = send_money_password.getText().toString();
					NetworkConnection(0);
					}
					break;
				//输入金额
				case R.id.edit_money:
					//限制小数点输入进来以后，只能输入2位数
					if (s.toString().contains(".")) 
					{
						// Example: "12.345" has the dot at index 2 and 6-1-2=3 decimals, so it is
						// cut to subSequence(0,5) = "12.34". setText fires this watcher again with
						// the shortened text.
						if (s.length() - 1 - s.toString().indexOf(".") > 2) 
						{
							s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
							edit_money.setText(s);
							edit_money.setSelection(s.length());
						}
					}
					// A lone "." becomes "0." with the cursor placed after the dot.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						edit_money.setText(s);
						edit_money.setSelection(2);
					}
					// A leading zero not followed by a dot is dropped back to "0": "05" becomes
					// "0", while "0.5" is kept and falls to the else branch.
					if (s.toString().startsWith("0")&& s.toString().trim().length() > 1
							&& !s.toString().substring(1, 2).equals(".")) 
					{
						edit_money.setText(s.subSequence(0, 1));
						edit_money.setSelection(1);
					} 
					else 
					{
						redPackage();
						//如果是正确的
						if(!text_money_value.equals("填写额度") && MsStringUtils.str2double(text_money_value)>0 && MsStringUtils.str2double(text_money_value)<=200)
						{
							changeTrueColor(1);
						}
						else if(!text_money_value.equals("填写额度") && MsStringUtils.str2double(text_money_value)>200)
						{
							changeTrueColor(2);
							OgowUtils.toastShort(R.string.max_money_tip);	
						}
						//错误的颜色
						else
						{
							changeTrueColor(2);
						}
					}
					break;
				//输入留言
				case R.id.edit_leave_massage:
					if(s.length()>15)
					{
					}
					break;
				default:
					break;
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}
			@Override
			public void afterTextChanged(Editable s) 
			{
			}
		});
	}
	
	/**
	 * i selects the failure message later: 1 is the no-password path, 0 the password path. It is
	 * passed unchanged to interactive.
	 */
	private void NetworkConnection(int i) 
	{
		list = new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(this)) 
		{
			uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
			ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());

			//输入主题
			if (edit_leave_massage.getText().toString().equals("")) 
			{
				subject = new BasicNameValuePair("subject",getResources().getString(R.string.write_detail));
				edit_leave_massage.setText(R.string.write_detail);
			} 
			else 
			{
				subject = new BasicNameValuePair("subject",edit_leave_massage.getText().toString());
			}
			//输入金额
			type = new BasicNameValuePair("type", "1");
			// The amount sent is the formatted preview text (for example "5.50"), not the raw
			// typed value.
			amount = new BasicNameValuePair("amount", text_money.getText().toString());
			// The hashed password is included only above 50, and it is added before the other
			// pairs, so it comes first in the list.
			if (MsStringUtils.str2double(text_money_value)>50) 
			{
				try {
					password = new BasicNameValuePair("password", OgowUtils.md5Encode(password_edit));
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.add(password);
			}
			
			number = new BasicNameValuePair("number", "1");
			// Always one packet (number "1") of type "1" to the single recipient held in
			// GlobelVariable.persion_id.
			recieve_id = new BasicNameValuePair("recieve_id", GlobelVariable.persion_id);
			recieve_type = new BasicNameValuePair("recieve_type", "1");
			list.add(uid);
			list.add(ticket);
			list.add(subject);
			list.add(type);
			list.add(amount);
			list.add(number);
			list.add(recieve_id);
			list.add(recieve_type);
		
			// Closes any loading dialog still showing from a previous attempt before a new one
			// replaces the reference.
			if ((loading_alertDialog != null) && loading_alertDialog.isShowing() && !isFinishing()) {
	    		loading_alertDialog.dismiss();
			}
			loading_alertDialog = new Dialog(this, R.style.dialog);
			new JudgeHelper().networkloading(this, loading_alertDialog, true);
			interactive(url_send_money, list,i);
		} 
		else 
		{
			OgowUtils.toastLong("请打开网络连接");
		}
	}

	private void interactive(final String url_send_money, final List<NameValuePair> list,final int i) 
	{
		// Created on the thread that calls interactive, which here is the UI thread, so
		// handleMessage can touch views and dialogs.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				try {
					JSONObject mJsonObject = new JSONObject(str);
					getMessage = mJsonObject.getString("msg");
					state = mJsonObject.getString("code");
					// Code "1" parses the data object for its id, puts the raw data, red_id and
					// red_subject into the result intent, and closes the screen with result 101.
					if (state.equals("1")) {
						data = mJsonObject.getString("data");
						JSONObject json = new JSONObject(data);
						red_id = json.getString("id");
						intent = new Intent();
						if (data != null) {
							intent.putExtra("data", data);
						}
						intent.putExtra("red_id", red_id);
						intent.putExtra("red_subject", edit_leave_massage.getText().toString());
						SendMoneyActivity.this.setResult(SendMoneyActivity.this.RESULT_RED_OK, intent);
						finish();
					} else if (state.equals("41002")) {
						mAlertDialog.dismiss();
						re_mAlertDialog = new AlertDialog.Builder(SendMoneyActivity.this).create();
						re_mAlertDialog.show();
						re_mAlertDialog.getWindow().setContentView(R.layout.dialog_re_money);
						re_mAlertDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(SendMoneyActivity.this) * 2 / 3,ScreenUtil.getScreenHeight(SendMoneyActivity.this) / 6);
						tv_title = (TextView) re_mAlertDialog.findViewById(R.id.layout_re_title);
						Button bt_ensure = (Button) re_mAlertDialog.getWindow().findViewById(R.id.layout_re_cen);
						Button bt_cancel = (Button) re_mAlertDialog.getWindow().findViewById(R.id.layout_re_cbt);

						bt_ensure.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								re_mAlertDialog.dismiss();
								Intent i = new Intent(SendMoneyActivity.this,
										RechargeActivity.class);
								startActivity(i);
							}
						});
						bt_cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								re_mAlertDialog.dismiss();
								mAlertDialog.dismiss();
							}
						});
					}
					else if(state.equals("0"))
					{
						// Code "0" shows the server's msg in mode 1 but a fixed password-failure
						// string in mode 0.
						if(i==1)
						{
							OgowUtils.toastLong(getMessage);
						}
						else if(i==0)
						{
						OgowUtils.toastLong(R.string.send_money_fail_password);
						}
						if (re_mAlertDialog != null) {
							re_mAlertDialog.dismiss();
						}
					}
					else
					{
						if (re_mAlertDialog != null) {
							re_mAlertDialog.dismiss();
						}
						OgowUtils.toastLong(R.string.send_money_fail);
					}
				} catch (Exception e) {
					e.printStackTrace();
					getMessage = "网络出错";
					if (!"1".equals(str)) {
						OgowUtils.toastLong(getMessage);
					}
				}
				if (str.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastLong((getMessage));
				}
				
			}
		};
		// The post runs on a worker thread; its result string goes back to the handler in msg.obj.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url_send_money, list,SendMoneyActivity.this);
				if ((loading_alertDialog != null) && loading_alertDialog.isShowing() && !isFinishing()) {
		    		loading_alertDialog.dismiss();
				}
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	//颜色变化
	private void changeTrueColor(int i) {
		// Mode 1 gives the enabled look and allows submit; mode 2 greys the button and blocks it.
		// The later setBackgroundResource call replaces the color set just before it.
		if (i == 1) {
			submit_next_money.setBackgroundColor(getResources().getColor(R.color.orange));
			submit_next_money.setTextColor(0xffffffff);
			submit_next_money.setBackgroundResource(R.drawable.button2);
			isClickable = true;
		} else if (i == 2) {
			submit_next_money.setBackgroundColor(getResources().getColor(R.color.grey3));
			submit_next_money.setTextColor(getResources().getColor(R.color.grey2));
			submit_next_money.setBackgroundResource(R.drawable.linid_bind);
			isClickable = false;
		}
	}
	/**
	 * Returning false stops the selection action mode from starting, so the message field shows no
	 * copy or paste menu.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	
	/**
	 * Characters of the raw amount captured by redPackage: end is the last character, two_end,
	 * three_end and four_end are those at index 1, 2 and 3.
	 */
	private String two_end;
	private String end;
	private String three_end;
	private String four_end;

	/**
	 * Pads the raw amount to two decimals for the preview label. Each length branch reads only
	 * characters refreshed in this call, because each is captured only when the text is long
	 * enough to contain it.
	 */
	private void redPackage() {
		text_money_value = edit_money.getText().toString();
		length = text_money_value.length();
		
		if(length>1){
			end = text_money_value.substring(text_money_value.length()-1, text_money_value.length());
		}
		if(length>2)
		two_end = text_money_value.substring(1,2);
		if(length>3)
		three_end = text_money_value.substring(2, 3);
		if(length>4)
		four_end = text_money_value.substring(3,4);
		// Empty input clears the preview label.
		if (text_money_value.equals("")) {
			text_money.setText("");
		}
		// Integers get ".00" appended, for example "12" becomes "12.00".
		if (MsStringUtils.isInteger(text_money_value)) {
			text_money.setText(text_money_value + ".00");
		} else if (length == 2) {
			if (text_money_value.contains(".")) {
				text_money.setText(text_money_value + "00");
			} else {
				text_money.setText(text_money_value + ".00");
			}
		} else if (length == 3) {
			if (text_money_value.contains(".") && end.equals(".")) {
					text_money.setText(text_money_value + "00");

			} else if (text_money_value.contains(".") && !end.equals(".")) {
					text_money.setText(text_money_value + "0");
				
			} else if (!text_money_value.contains(".")) {
					text_money.setText(text_money_value + ".00");
			
			}
		} else if (length == 4) {
			if (text_money_value.contains(".") && end.equals(".")) {
					text_money.setText(text_money_value + "00");
			} else if (text_money_value.contains(".") && two_end.equals(".")) {
					text_money.setText(text_money_value);

			} else if (text_money_value.contains(".") && three_end.equals(".")) {
					text_money.setText(text_money_value + "0");

			}
		} else if(length == 5){
			if (text_money_value.contains(".") && four_end.equals(".")) {
					text_money.setText(text_money_value + "0");
			} else if (text_money_value.contains(".") && three_end.equals(".")) {
					text_money.setText(text_money_value);
			}
		}else if(length == 6){
			text_money.setText(text_money_value);
		
		}
	}

}
