/*
 * Shows the user's account balance and routes taps to the bank-card, income-detail, recharge and
 * withdrawal screens. Each onResume posts the user's "wx"-prefixed id to the formalities endpoint
 * and writes the formatted amount into the balance text. Tapping withdrawals first checks a
 * payment-password flag. It then posts uid and ticket to the myself endpoint and opens
 * WithdrawalsActivity only when the returned user has a phone number. Both requests go through
 * interactive(), which posts on a worker thread, dismisses the loading dialog and passes the raw
 * response to a Handler that parses it by request type 1 or 2.
 */
package com.telravik.shop.activity.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.moneyrelate.IncomeDetailActivity;
import com.telravik.shop.activity.moneyrelate.ManagerBankCardActivity;
import com.telravik.shop.activity.moneyrelate.RechargeActivity;
import com.telravik.shop.activity.moneyrelate.SecretQuestionActivity;
import com.telravik.shop.activity.moneyrelate.WithdrawalsActivity;
import com.telravik.shop.activity.setup.BankPhoneActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyBalanceActivity extends OgowBaseActivity implements
		View.OnClickListener {

	@Bind(R.id.bt_mybalance_back)
	Button bt_mybalance_back;
	@Bind(R.id.ll_mybalance_card)
	LinearLayout ll_mybalance_card;
	@Bind(R.id.tv_mybalance_balancecontent)
	TextView tv_mybalance_balancecontent;
	@Bind(R.id.rl_mybalance_income_detail)
	RelativeLayout rl_mybalance_income_detail;
	@Bind(R.id.rl_mybalance_recharge)
	RelativeLayout rl_mybalance_recharge;
	@Bind(R.id.rl_Withdrawals)
	RelativeLayout rl_Withdrawals;

	/**
	 * Both URLs are built from the shared base URL when the activity is constructed. Type 1
	 * requests go to url_personinfo and type 2 requests go to url_info.
	 */
	private String url_personinfo = GlobelVariable.App_url + "myself";
	private String url_info = GlobelVariable.App_url + "formalities";
	/**
	 * Loading dialog for the latest request. It is replaced on every request and dismissed by the
	 * worker thread once the POST returns.
	 */
	private Dialog myAlertDialog;
	/**
	 * Request parameters are rebuilt by each method that issues a request, and only the list is
	 * handed on to interactive().
	 */
	List<NameValuePair> list;
	NameValuePair uid;
	NameValuePair ticket;
	NameValuePair name;
	/**
	 * Holds whichever of the two prompt dialogs was shown last, so the button listeners dismiss
	 * that instance.
	 */
	AlertDialog mAlertDialog = null;

	/**
	 * Set to the most recently initialised instance in init(). Cleared in onDestroy() if it still
	 * refers to this instance.
	 */
	public static MyBalanceActivity instance = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_balance_v2;
	}

	@Override
	protected void init() {
		super.init();
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		new BackHelper(bt_mybalance_back, this);
		ll_mybalance_card.setOnClickListener(this);
		rl_mybalance_income_detail.setOnClickListener(this);
		rl_mybalance_recharge.setOnClickListener(this);
		rl_Withdrawals.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance is fetched again on every resume, so the shown amount is refreshed each time
		// the screen returns to the foreground.
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			myAlertDialog = new Dialog(MyBalanceActivity.this, R.style.dialog);
			new JudgeHelper().networkloading(MyBalanceActivity.this,
					myAlertDialog, true);
			list = new ArrayList<NameValuePair>();
			// The formalities request identifies the user by the id with a "wx" prefix, e.g. id
			// 123 is sent as name=wx123.
			name = new BasicNameValuePair("name", "wx"
					+ PersonInfoHelper.getId());
			list.add(name);
			interactive(url_info, list, 2);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mybalance_card:
			Intent i = new Intent(this, ManagerBankCardActivity.class);
			i.putExtra("type", 0);
			startActivity(i);
			break;
		case R.id.rl_mybalance_income_detail:
			startActivity(new Intent(this, IncomeDetailActivity.class));
			break;
		case R.id.rl_mybalance_recharge:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		case R.id.rl_Withdrawals:
			// Only the exact flag "1" lets withdrawal proceed to the phone-number request. A null,
			// empty or any other value shows the set-password prompt instead.
			String is_pwd = PersonInfoHelper.getIs_pwd();
			if (!TextUtils.isEmpty(is_pwd) && is_pwd.equals("1")) {
				NetworkConnection();
			} else {
				showDialog();
			}
			break;
		default:
			break;
		}
	}

	public void showDialog() {
		mAlertDialog = new AlertDialog.Builder(this).create();
		mAlertDialog.show();
		Window mWindow = mAlertDialog.getWindow();
		// The layout is set on the window only after show(), once the dialog has been created, so
		// the default AlertDialog content does not replace it.
		mWindow.setContentView(R.layout.dialog_logout);
		// The size follows the screen with truncating integer division, e.g. a 1080x1920 screen
		// gives a 720x320 dialog.
		mWindow.setLayout(ScreenUtil.getScreenWidth(this) * 2 / 3,
				ScreenUtil.getScreenHeight(this) / 6);
		Button bt_ensure = (Button) mAlertDialog.getWindow().findViewById(
				R.id.bt_ensure);
		Button bt_cancel = (Button) mAlertDialog.getWindow().findViewById(
				R.id.bt_cancel);
		TextView tv_title = (TextView) mAlertDialog.getWindow().findViewById(
				R.id.tv_logouttitle);
		tv_title.setText("您尚未设置支付密码");
		bt_cancel.setText("暂不设置");
		bt_ensure.setText("去设置");
		bt_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(v.getContext(), SecretQuestionActivity.class);
				i.putExtra("ActivityName", "MyBalanceActivity");
				startActivity(i);
				mAlertDialog.dismiss();
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the same dialog layout as showDialog() with different text, and its confirm button
	 * opens BankPhoneActivity instead of the password screen.
	 */
	public void showDialog2() {
		mAlertDialog = new AlertDialog.Builder(this).create();
		mAlertDialog.show();
		Window mWindow = mAlertDialog.getWindow();
		mWindow.setContentView(R.layout.dialog_logout);
		mWindow.setLayout(ScreenUtil.getScreenWidth(this) * 2 / 3,
				ScreenUtil.getScreenHeight(this) / 6);
		Button bt_ensure = (Button) mAlertDialog.getWindow().findViewById(
				R.id.bt_ensure);
		Button bt_cancel = (Button) mAlertDialog.getWindow().findViewById(
				R.id.bt_cancel);

		TextView tv_title = (TextView) mAlertDialog.getWindow().findViewById(
				R.id.tv_logouttitle);
		tv_title.setText("您尚未绑定手机号");
		bt_cancel.setText("暂不设置");
		bt_ensure.setText("去设置");
		bt_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(MyBalanceActivity.this, BankPhoneActivity.class);
				startActivity(i);
				mAlertDialog.dismiss();
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});

	}

	/**
	 * Issues the type 1 request once the password flag has passed. The uid and ticket identify the
	 * user, and the response decides between showDialog2() and opening WithdrawalsActivity.
	 */
	private void NetworkConnection() {
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			myAlertDialog = new Dialog(MyBalanceActivity.this, R.style.dialog);
			new JudgeHelper().networkloading(MyBalanceActivity.this,
					myAlertDialog, true);
			list = new ArrayList<NameValuePair>();
			uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
			ticket = new BasicNameValuePair("ticket",
					PersonInfoHelper.getTicket());
			list.add(uid);
			list.add(ticket);
			interactive(url_personinfo, list, 1);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}

	private void interactive(final String url, final List<NameValuePair> list,
			final int type) {
		// The Handler is created on the calling thread, which is the main thread for both callers.
		// This lets handleMessage touch views and start activities while the network call stays on
		// the worker thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is whatever doPost returned. A response that is not JSON or lacks the
				// expected keys ends up in the catch below.
				String str = (String) msg.obj;
				JSONObject mJsonObject;
				String state;
				try {
					mJsonObject = new JSONObject(str);
					state = mJsonObject.getString("code");
					// Only code "1" is treated as success and code "40006" gets its own handling.
					// Any other code is ignored without feedback.
					if (state.equals("1")) {
						if (type == 1) {
							String tel = mJsonObject.getJSONObject("user")
									.getString("tel");
							// An empty tel blocks withdrawal and shows the phone prompt. Otherwise
							// the number is passed to WithdrawalsActivity as the "tel" extra.
							if (TextUtils.isEmpty(tel)) {
								showDialog2();
							} else {
								Intent intent = new Intent(
										MyBalanceActivity.this,
										WithdrawalsActivity.class);
								intent.putExtra("tel", tel);
								startActivity(intent);
							}
						} else if (type == 2) {

							String amount = mJsonObject.getJSONObject("list")
									.getString("amount");
							// An empty amount leaves the previous balance text unchanged.
							if (!TextUtils.isEmpty(amount)) {
								tv_mybalance_balancecontent
										.setText(PreferencesUtils
												.setmoneyString(amount));
							}
						}
					} else if (state.equals("40006")) {
						// Stored user info is cleared before JudgeHelper shows its message, and
						// the dialog argument passed to it is always null here.
						PersonInfoHelper.clean();
						AlertDialog dialog = null;
						new JudgeHelper().showMsg(MyBalanceActivity.this, dialog);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The toast is skipped when the activity is already finishing, because the
					// response can arrive after the user has left the screen.
					if (!MyBalanceActivity.this.isFinishing()) {
						OgowUtils.toastShort("数据加载失败，请稍后重试");
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, list,
						getApplicationContext());
				// Dismissal is skipped when the activity is finishing or the dialog is no longer
				// showing, but the message is still posted either way.
				if (myAlertDialog != null && !MyBalanceActivity.this.isFinishing() && myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();
				}
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
