/*
 * Runs the phone-number login screen: the user types an 11-character phone number, requests a
 * 4-character SMS code and logs in with it, while four shortcut views log in to fixed accounts by
 * password. Click listeners set up in viewClick build name/value lists and hand them to
 * ThreadHelper with request codes 1, 2 or 3. The shared handler parses the JSON reply by that
 * code, stores the user profile in PersonInfoHelper, and calls NetworkConnection to fetch message
 * counts before finishing. Text watchers and examinePhoneNumber enable the code and login buttons
 * only for valid lengths, and isTimeRunning keeps examinePhoneNumber off tv_getcode during the
 * 60-second countdown held in time.
 */
package com.telravik.shop.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.bean.SmsContent;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.TimeHelper;
import com.telravik.shop.view.ListenPasteEditView1;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class LoginByPhoneActivity extends OgowBaseActivity {
	@Bind(R.id.et_code)EditText et_code;
	@Bind(R.id.et_phone)ListenPasteEditView1 et_phone;
	@Bind(R.id.tv_getcode) TextView tv_getcode;
	@Bind(R.id.tv_login) TextView tv_login;
	@Bind(R.id.tv_phone_help)TextView tv_phone_help;
	@Bind(R.id.ll_phone_back)LinearLayout ll_phone_back;
	@Bind(R.id.tv_quick_login)TextView tv_quick_login;
	@Bind(R.id.tv_hu1)TextView tv_hu1;
	@Bind(R.id.tv_hu2)TextView tv_hu2;
	@Bind(R.id.tv_zhuda)TextView tv_zhuda;
	@Bind(R.id.ib__login_back_phone) ImageButton ib__login_back_phone;
	/**
	 * Gets the handler passed with each code or login request; NetworkConnection uses its own
	 * thread instead.
	 */
	ThreadHelper mThreadHelper=new ThreadHelper();
	/**
	 * The request lists are reused across clicks and cleared before each fill, so a repeated tap
	 * never sends pairs left over from an earlier one. newNum_list is instead recreated on every
	 * call.
	 */
	List<NameValuePair> list_getcode,list_login_bycode,list_login_bypassword,newNum_list;
	NameValuePair code,uid,ticket;
	TelephonyManager tm;
	TimeHelper time;
	SmsContent content;
	/**
	 * Device identifier chosen in getObjs. It is sent as DeviceID with code logins and passed to
	 * setAlias after a successful login.
	 */
	String wid;
	/**
	 * Assigned in initViews and cleared in onDestroy when it still points at this instance.
	 */
	public static LoginByPhoneActivity instance ;
	String TAG="LoginByPhoneActivity.class";
	/**
	 * All endpoint URLs share the GlobelVariable.App_url prefix, and the code request carries its
	 * SMS type in the query string itself.
	 */
	private String url_getcode=GlobelVariable.App_url+"getsms&smstype=login";
	private String url_login_bypassword=GlobelVariable.App_url+"login";
	private String url_login_bycode=GlobelVariable.App_url+"loginsms";
	private String url_NewNum=GlobelVariable.App_url+"getNewsNum";
	/**
	 * Overwritten by every reply handler, including the one in interactive, so they hold only the
	 * latest response's message and code.
	 */
	private String getMessage="",state="";
	private String flag="0";
	NameValuePair phone;
	NameValuePair password;
	NameValuePair username;
	NameValuePair DeviceID,miPushToken,huaweiPushToken;
	String all_Message,sys_Message,yh_Message,yh_Title;
	/**
	 * True from a successful code request until timeFinish. While it is set, examinePhoneNumber
	 * leaves tv_getcode's colour and clickability alone.
	 */
	private boolean isTimeRunning =false;
	private AlertDialog dialog=null;
	/**
	 * The what value that setAlias sends and mHandler recognises.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_phone;
	}

	@Override
	protected void initViews() {
		super.initViews();
		instance=this;
		// getObjs builds the countdown on tv_getcode and picks the device id before initView
		// attaches the listeners that use them.
		getObjs();
		initView();
		MobclickAgent.setDebugMode(true);// SDK调试模式
		MobclickAgent.openActivityDurationTrack(false);// 关闭友盟自动统计页面
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);// 普通统计场景
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginByPhoneActivity");
		MobclickAgent.onResume(this);// 统计时长
		// 如果登录活动结果是登录成功，则关闭登录活动
		if (PersonInfoHelper.getCode().equals("1")) {
			finish();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginByPhoneActivity");
		MobclickAgent.onPause(this);
	}
	
	private void getObjs() {
		// 60,000 ms in total with 1,000 ms ticks, which is a 60-second countdown tied to
		// tv_getcode.
		time=new TimeHelper(1000*60, 1000,tv_getcode,this);
		tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can throw, for example a SecurityException without the phone-state
		// permission; the catch then takes all three values from getUuid. A null id does not throw
		// and passes straight through, and TextUtils.isEmpty later skips setAlias for it.
		try {
			DeviceID=new BasicNameValuePair("DeviceID",tm.getDeviceId());
			GlobelVariable.DeviceID=tm.getDeviceId();
			wid=tm.getDeviceId();
		} catch (Exception e) {
			// Each getUuid call recomputes the value from the same system sources, so all three
			// assignments get the same string.
			DeviceID=new BasicNameValuePair("DeviceID",getUuid(this));
			GlobelVariable.DeviceID=getUuid(this);
			wid=getUuid(this);
		}
		list_getcode=new ArrayList<NameValuePair>();
		list_login_bypassword=new ArrayList<NameValuePair>();
		list_login_bycode=new ArrayList<>();

	}
	/**
	 * Builds an identifier without needing getDeviceId to succeed. The hash of the ANDROID_ID
	 * string forms the high 64 bits, and the low 64 bits are the device-id hash shifted into the
	 * upper half, ORed with the SIM serial hash. "" + value turns a null into the text "null"
	 * rather than failing at hashCode.
	 */
	public static String getUuid(Context context) {
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String tmDevice = "", tmSerial=""; 
	    // Either telephony call can throw, and the empty catch keeps whatever was already
	    // assigned. A throw on the first call therefore leaves both strings at their initial
	    // values.
	    try {
	        tmDevice = "" + tm.getDeviceId(); 
	        tmSerial = "" + tm.getSimSerialNumber(); 
	    } catch (Exception e) {
	         
	    }
	    String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
	    String uniqueId = deviceUuid.toString();
	    Log.d("debug", "uuid="+uniqueId);
	    return uniqueId;
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		viewClick(tv_getcode);
		viewClick(tv_login);
		viewClick(tv_phone_help);
		viewClick(ll_phone_back);
		viewClick(tv_quick_login);
		viewClick(tv_hu1);
		viewClick(tv_hu2);
		viewClick(tv_zhuda);
		viewClick(ib__login_back_phone);
		// setOnClickListener in viewClick makes each view clickable. These calls must come after
		// it for both buttons to start disabled until the text watchers enable them.
		tv_getcode.setClickable(false);
		tv_login.setClickable(false);

		//监听手机号码的输入
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Rechecks both buttons on every phone edit, because a change here can validate or
				// invalidate a code that is already complete.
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
		
		// Mirrors the login-button part of examinePhoneNumber for edits to the code field, so
		// whichever field changes last decides the button state.
		et_code.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Login is enabled only with exactly 4 code characters and 11 phone characters.
				if (et_code.getText().toString().length()==4&&et_phone.getText().toString().length()==11) {
					tv_login.setBackgroundResource(R.drawable.login_view1);
					tv_login.setTextColor(getResources().getColor(R.color.orange));
					tv_login.setClickable(true);
				}else{
					tv_login.setBackgroundResource(R.drawable.login_view3);
					tv_login.setClickable(false);
					tv_login.setTextColor(getResources().getColor(R.color.orange3));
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
	
	private void viewClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves all nine views and picks the action by view id.
				switch (v.getId()) {
				case R.id.ll_phone_back:
					finish();
					break;
				// 获取验证码
				case R.id.tv_getcode:
					// The phone text is sent as entered; tv_getcode is clickable only after the
					// 11-character check in examinePhoneNumber.
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						phone=new BasicNameValuePair("mobile", et_phone.getText().toString());
						list_getcode.clear();
						list_getcode.add(phone);
						// Request code 1 routes the reply to the SMS-code branch of handler.
						mThreadHelper.interactive(LoginByPhoneActivity.this, url_getcode, list_getcode, handler, true, 1);
					}else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				// 验证码登录
				case R.id.tv_login:
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						phone=new BasicNameValuePair("mobile", et_phone.getText().toString());
						code =new BasicNameValuePair("code", et_code.getText().toString());
						list_login_bycode.clear();
						list_login_bycode.add(phone);
						list_login_bycode.add(code);
						String mitoken ="" ;
						String huaweitoken = "" ;
						// Rebuilds DeviceID from wid, replacing the pair made in getObjs. Both
						// push-token pairs are sent with empty values.
						DeviceID=new BasicNameValuePair("DeviceID",wid);
						miPushToken=new BasicNameValuePair("mi_DeviceID",mitoken);
						huaweiPushToken=new BasicNameValuePair("hw_DeviceID",huaweitoken);
						list_login_bycode.add(DeviceID);
						list_login_bycode.add(miPushToken);
						list_login_bycode.add(huaweiPushToken);
						Log.v("device",DeviceID.toString());
						// Request code 2 routes the reply to the code-login branch.
						mThreadHelper.interactive(LoginByPhoneActivity.this, url_login_bycode, list_login_bycode, handler, true, 2);
					}else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				case R.id.ib__login_back_phone:
					finish();
					break;
				// 帮助
				case R.id.tv_phone_help:
					// Opens the help page in NewGoodsActivity with the url and is_push extras; the
					// network check guards only the launch.
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						Intent intent =new Intent();
						intent.putExtra("url", "http://www.shop.example/article/member?yl=96358741");
						intent.putExtra("is_push", "1");
						intent.setClass(LoginByPhoneActivity.this, NewGoodsActivity.class);
						startActivity(intent);
					}else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				// 固定账号登录
				case R.id.tv_quick_login:
					// Each fixed-account shortcut clears the shared list, then sends the username,
					// the MD5 of the password and DeviceID with request code 3. If md5Encode
					// throws, password keeps its previous pair, which is null on the first tap.
					list_login_bypassword.clear();
					username = new BasicNameValuePair("username", "demo_user1");
					try {
						password=new BasicNameValuePair("password", OgowUtils.md5Encode("PASSWORD_PLACEHOLDER_1"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					list_login_bypassword.add(username);
					list_login_bypassword.add(password);
					list_login_bypassword.add(DeviceID);
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						mThreadHelper.interactive(LoginByPhoneActivity.this, url_login_bypassword, list_login_bypassword, handler, true, 3);
					}else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				// 固定账号登录
				case R.id.tv_hu1:
					// Same sequence as tv_quick_login with a different account.
					list_login_bypassword.clear();
					username = new BasicNameValuePair("username", "demo_user2");
					try {
						password=new BasicNameValuePair("password", OgowUtils.md5Encode("PASSWORD_PLACEHOLDER_2"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					list_login_bypassword.add(username);
					list_login_bypassword.add(password);
					list_login_bypassword.add(DeviceID);
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						mThreadHelper.interactive(LoginByPhoneActivity.this, url_login_bypassword, list_login_bypassword, handler, true, 3);
					}else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				// 固定账号登录
				case R.id.tv_hu2:
					list_login_bypassword.clear();
					username = new BasicNameValuePair("username", "demo_user3");
					try {
						password=new BasicNameValuePair("password", OgowUtils.md5Encode("PASSWORD_PLACEHOLDER_3"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					list_login_bypassword.add(username);
					list_login_bypassword.add(password);
					list_login_bypassword.add(DeviceID);
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						mThreadHelper.interactive(LoginByPhoneActivity.this, url_login_bypassword, list_login_bypassword, handler, true, 3);
					}else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				// 固定账号登录
				case R.id.tv_zhuda:
					list_login_bypassword.clear();
					username = new BasicNameValuePair("username", "demo_user4");
					try {
						password=new BasicNameValuePair("password", OgowUtils.md5Encode("PASSWORD_PLACEHOLDER_2"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					list_login_bypassword.add(username);
					list_login_bypassword.add(password);
					list_login_bypassword.add(DeviceID);
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						mThreadHelper.interactive(LoginByPhoneActivity.this, url_login_bypassword, list_login_bypassword, handler, true, 3);
					}else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * Main reply handler for ThreadHelper requests: msg.obj holds the reply text and msg.arg1 is
	 * compared against the request codes 1, 2 and 3. It is created as a field while the activity
	 * is constructed on the main thread, so its callbacks run there and may touch views.
	 */
	final Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str=(String)msg.obj;
			try {
				JSONObject mJsonObject=new JSONObject(str);
				switch (msg.arg1) {
				// On code "1" this starts the countdown and replaces the server message with a
				// fixed success text; otherwise it shows the server's msg unchanged.
				case 1:
					state=mJsonObject.getString("code");
					getMessage=mJsonObject.getString("msg");
					if (state.equals("1")) {
						isTimeRunning = true;
						time.start();
						getMessage="验证码发送成功";
					}
					OgowUtils.toastShort(getMessage);
					break;
				// A successful code login writes the user profile into PersonInfoHelper, which
				// onResume reads to close this screen on later visits.
				case 2:
					state=mJsonObject.getString("code");
					if (state.equals("1")) {
						JSONObject json=new JSONObject(mJsonObject.getString("user"));
						PersonInfoHelper.setCode(state);
						PersonInfoHelper.setMsg(mJsonObject.getString("msg"));
						PersonInfoHelper.setId(json.getString("uid"));
						PersonInfoHelper.setNickname(json.getString("nickname"));
						PersonInfoHelper.setImg_s(json.getString("img_s"));
						PersonInfoHelper.setToken(json.getString("token"));
						PersonInfoHelper.setTicket(mJsonObject.getString("ticket"));
						PersonInfoHelper.setIs_mb(json.getString("is_mb"));
						PersonInfoHelper.setIs_pwd(json.getString("is_pwd"));
						// Only logins that came from the main activity clear that flag and post
						// the tag-selection event, with 0 here and 4 for password logins.
						if (GlobelVariable.isFromMainAcToLoginAc) {
							GlobelVariable.isFromMainAcToLoginAc =false;
							EventBus.getDefault().post("tag_selected_tag", 0);
						}
						if(!TextUtils.isEmpty(wid)){
							setAlias(wid);
						}
						MobclickAgent.onProfileSignIn(json.getString("uid"));
						// Connects RongIM with the login token, then NetworkConnection starts the
						// message-count request before the activity finishes; that request's
						// handler is built on this main thread.
						RongIM.connect(json.getString("token"), null);
						NetworkConnection();
						finish();
					}else{
						getMessage=mJsonObject.getString("msg");
						OgowUtils.toastShort(getMessage);
					}
					break;
				// Password login makes the same profile writes as case 2, in a different order.
				case 3:
					state=mJsonObject.getString("code");
					if (state.equals("1")) {
						JSONObject json=new JSONObject(mJsonObject.getString("user"));
						PersonInfoHelper.setCode(state);
						PersonInfoHelper.setMsg(mJsonObject.getString("msg"));
						PersonInfoHelper.setId(json.getString("uid"));
						if(!TextUtils.isEmpty(wid)){
							setAlias(wid);
						}
						MobclickAgent.onProfileSignIn(json.getString("uid"));
						PersonInfoHelper.setNickname(json.getString("nickname"));
						PersonInfoHelper.setImg_s(json.getString("img_s"));
						PersonInfoHelper.setToken(json.getString("token"));
						mJsonObject.getString("ticket");
						PersonInfoHelper.setTicket(mJsonObject.getString("ticket"));
						PersonInfoHelper.setIs_mb(json.getString("is_mb"));
						PersonInfoHelper.setIs_pwd(json.getString("is_pwd"));
						if (GlobelVariable.isFromMainAcToLoginAc) {
							GlobelVariable.isFromMainAcToLoginAc =false;
							EventBus.getDefault().post("tag_selected_tag", 4);
						}
						RongIM.connect(json.getString("token"), null);
						NetworkConnection();
						finish();
					}else{
						getMessage=mJsonObject.getString("msg");
						OgowUtils.toastShort(getMessage);
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getMessage="网络出错";
				if (!str.equals("1")) {
					OgowUtils.toastShort(getMessage); 
				}
			}
			if (str.equals("1")) {
				getMessage="网络出错";
				OgowUtils.toastShort(getMessage); 
			}
		}
	};
	/**
	 * 设置别名handler
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				MyLog.d(TAG, "Set alias in handler.");
				break;
			default:
				MyLog.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};
	/**
	 * Queues wid on mHandler under MSG_SET_ALIAS, whose handler only logs it.
	 */
	private void setAlias(String wid) {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, wid));
		
	}
	
	// 点击输入框以外的区域时隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, hides the keyboard when the touch falls outside the focused EditText, then
		// dispatches normally. Other actions go straight to the window and then to onTouchEvent.
		// These are the same steps Activity.dispatchTouchEvent takes, apart from its press-time
		// user-interaction callback.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v cannot be null here, because isShouldHideInput returns true only for a
					// focused EditText.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	// 判断点击的位置是否在editText
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch lies strictly
		// outside its rectangle in the window. Example: a field at (40, 300) sized 600x100 spans x
		// 40–640 and y 300–400. A touch at (50, 350) keeps the keyboard, and one at (50, 400)
		// hides it, since the edges count as outside.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	//判断手机号码
	public void examinePhoneNumber()
	{
		// With exactly 11 characters, tv_getcode is enabled unless the countdown runs, and login
		// is enabled only if the code also has 4 characters. Any other length disables login
		// whatever the code holds.
		if (et_phone.getText().toString().length()==11) {
			if (!isTimeRunning) {
				tv_getcode.setTextColor(getResources().getColor(R.color.white));
				tv_getcode.setClickable(true);
			}
			if (et_code.getText().toString().length()==4) {
				tv_login.setBackgroundResource(R.drawable.login_view1);
				tv_login.setTextColor(getResources().getColor(R.color.orange));
				tv_login.setClickable(true);
			}
		}else{
			if (!isTimeRunning) {
				tv_getcode.setTextColor(getResources().getColor(R.color.orange3));
				tv_getcode.setClickable(false);
			}
			tv_login.setBackgroundResource(R.drawable.login_view3);
			tv_login.setClickable(false);
			tv_login.setTextColor(getResources().getColor(R.color.orange3));
		}
	}
	/**
	 * Ends the countdown state, relabels the button and reruns the length check. tv_getcode
	 * becomes clickable again only if the phone field still holds 11 characters.
	 */
	public void timeFinish() {
		isTimeRunning = false;
		tv_getcode.setText("重新获取");
		examinePhoneNumber();
	}
	/**
	 * Fetches unread-message counts for the user who has just signed in, using the uid and ticket
	 * the login handler stored moments before.
	 */
	private void NetworkConnection()
	{
		newNum_list=new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			uid =new BasicNameValuePair("uid", PersonInfoHelper.getId());
			ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
			newNum_list.add(uid);
			newNum_list.add(ticket);
			interactive(url_NewNum, newNum_list);
		}else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}

	/**
	 * Posts list to url on a new thread and handles the reply on a Handler bound to the caller's
	 * thread, which is the main thread when called from the login handler. A reply of "1" counts
	 * as a network error. Code "1" stores the all, sys, yh and yhtitle values in PersonInfoHelper,
	 * and code 40006 shows JudgeHelper's message using the dialog field.
	 */
	private void interactive(final String url,final List<NameValuePair> list) {
		Handler handler = new Handler() { 
			@Override 
			public void handleMessage(Message msg) { 
				super.handleMessage(msg); 
				String str = (String) msg.obj; 
				if (str.equals("1")) {
					getMessage="网络出错";
				}else {
				
					try {
						JSONObject mJsonObject=new JSONObject(str);
						getMessage=mJsonObject.getString("msg");
						state=mJsonObject.getString("code");
						if (state.equals("1")) {
							JSONObject jsonObject=mJsonObject.getJSONObject("data");
							all_Message=jsonObject.getString("all");
							sys_Message=jsonObject.getString("sys");
							yh_Message=jsonObject.getString("yh");
							yh_Title=jsonObject.getString("yhtitle");
							PersonInfoHelper.setAllMessage(all_Message);
							PersonInfoHelper.setSysMessage(sys_Message);
							PersonInfoHelper.setYhMessage(yh_Message);
							PersonInfoHelper.setYhTitle(yh_Title);
							PersonInfoHelper.getAllMessage();
						}else if (state.equals("40006")) {
							new JudgeHelper().showMsg(LoginByPhoneActivity.this, dialog);
						}
					} catch (Exception e) {
						getMessage="网络出错";
					}
				}
			}
		};
		
		new Thread(new Runnable() { 
			public void run() { 
				LandServer server=new LandServer();
				String result = server.doPost(url,list, getApplicationContext()); 
				
				// The message carries only the reply text; what and arg1 stay 0 and are not read.
				Message msg = new Message(); 
				msg.obj = result;
		
				handler.sendMessage(msg); 
			} 
		}).start();
	}
	@Override
	protected void onDestroy() {
		// Cancels and drops the countdown, and clears instance only if it still points here, so a
		// newer instance is left registered.
		super.onDestroy();
		if (time!=null) {
			time.cancel();
			time=null;
		}
		if (instance==this) {
			instance=null;
		}
	}
}
