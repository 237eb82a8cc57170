/*
 * Shows the user's nickname and, when the confirm button is pressed, requests an SMS code for the
 * stored phone number as the first step of resetting the pay password. initViews binds the views
 * and wires the button. The click handler ignores taps that ScreenUtil.isFastClick(3000) flags and
 * otherwise runs NetworkConnection, which checks connectivity and the phone number before
 * interactive posts the request on a background thread. The worker passes the raw reply to a
 * Handler, which parses it and, on a JSON code of "1", opens IdentCodeActivity with the phone
 * number and closes this screen; other replies only show a toast.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 重置支付密码
 */
public class RestPayPasswordActivity extends OgowBaseActivity implements
		View.OnClickListener {
	Button back, rest_password_sure;
	List<NameValuePair> list_password_code;
	NameValuePair mobile;
	private TextView nick_name;
	/**
	 * Built once per instance from the global base URL; the only parameter posted with it is the
	 * mobile pair added in NetworkConnection.
	 */
	private String url_password_code = GlobelVariable.App_url
			+ "getsms&smstype=login";
	/**
	 * Overwritten by every reply and read only inside the handler to pick the toast text.
	 */
	private String getMessage = "";
	private String state = "";
	private String telphone;// 手机号码

	@Override
	protected int getLayoutId() {
		return R.layout.activity_rest_pay_password;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Views must be found before intview attaches listeners to them, so this order matters.
		getResoce();
		intview();
	}

	/**
	 * 获取资源
	 */

	private void getResoce() {
		back = (Button) findViewById(R.id.rest_password_back);
		rest_password_sure = (Button) findViewById(R.id.rest_password_sure);
		nick_name = (TextView) findViewById(R.id.nick_name);
		String name = PersonInfoHelper.getNickname();
		// Names longer than six characters are cut to six plus an ellipsis, e.g. "abcdefgh" shows
		// as "abcdef..."; a name of exactly six is shown whole.
		if (name.length() > 6) {
			nick_name.setText(name.substring(0, 6) + "...");
		} else {
			nick_name.setText(name);
		}

	}

	private void intview() {
		new BackHelper(back, this);
		rest_password_sure.setOnClickListener(this);
	}

	/**
	 * 点击后发起网络请求
	 * 
	 * @param button 按钮
	 * @param activityClass 这个参数不需要
	 */
	private void click1(View button, final Class activityClass) {

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetworkConnection();

			}
		});
	}

	/**
	 * 网络连接
	 */
	private void NetworkConnection() {
		// A fresh list per request, so repeated taps never send the mobile pair twice.
		list_password_code = new ArrayList<NameValuePair>();

		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {// 判断网络是否连接
			mobile = new BasicNameValuePair("mobile",
					PersonInfoHelper.getTel());
			// An empty stored number means no phone is bound, so no request is sent and the user
			// is asked to bind one.
			if (PersonInfoHelper.getTel().equals("")) {
				OgowUtils.toastLong("请先绑定手机号");
			} else {
				list_password_code.add(mobile);
				interactive(url_password_code, list_password_code);
			}

		} else {
			OgowUtils.toastLong("请打开网络连接");
		}
	}

	/**
	 * 交互的服务器
	 * 
	 * @param url_loop
	 *            url地址
	 * @param list
	 *            参数数组
	 */
	private void interactive(final String url_loop,
			final List<NameValuePair> list) {

		// 在主线程中声明一个handler
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 取得返回结果
				String strResult = (String) msg.obj;
				// A raw reply of "1" is handled as a network failure; this is separate from a JSON
				// "code" of "1", which is the success case.
				if (strResult.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastLong(getMessage);
				} else {
					try {
						// A body that is not JSON or lacks "msg" or "code" throws and lands in the
						// catch, which shows the same network error toast.
						JSONObject mJsonObject = new JSONObject(strResult);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						if (!state.equals("1")) {
							OgowUtils.toastLong(getMessage);
						} else if (state.equals("1")) {
							// 获取成功
							Intent intent = new Intent(
									RestPayPasswordActivity.this,
									IdentCodeActivity.class);
							// The number is read again when the reply arrives, so the next screen
							// gets whatever PersonInfoHelper holds at that moment.
							intent.putExtra("telphone", PersonInfoHelper.getTel());
							startActivity(intent);
							// Finishing removes this screen, so going back from the code screen
							// does not return here.
							finish();

						} else {
							OgowUtils.toastShort(getMessage);
						}
					} catch (Exception e) {
						getMessage = "网络出错";
						OgowUtils.toastLong(getMessage);
					}
				}
			}
		};
		// The POST runs off the UI thread; its result comes back only through handler, created
		// above in this method.
		new Thread(new Runnable() {
			public void run() {
				// 然后在handler中接收返回值并进行处理
				LandServer server = new LandServer();
				String strResult = server.doPost(url_loop, list,
						getApplicationContext());
				// 使用message来传递返回信息
				Message msg = new Message();
				msg.obj = strResult;
				handler.sendMessage(msg);

			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rest_password_sure:
			if (!ScreenUtil.isFastClick(3000)) {
				NetworkConnection();
			}
			break;

		default:
			break;
		}

	}

}
