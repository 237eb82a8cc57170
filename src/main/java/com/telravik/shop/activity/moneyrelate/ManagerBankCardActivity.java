/*
 * Lists the user's bank cards fetched from a server and reacts to a tap in one of two modes chosen
 * by the "type" extra. With type 1 a tapped card's name and number are broadcast and the page
 * closes; otherwise the tap opens a detail page. Each resume builds a uid/ticket form, shows the
 * loading dialog and posts on a background thread. The handler then dismisses the dialog, parses
 * the reply into jsonarray and installs a new ManagerAdapter. The adapter, the click listener and
 * the add button share jsonarray, card_number and inType.
 */
package com.telravik.shop.activity.moneyrelate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.login.LoginBindTelActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewHolder")
public class ManagerBankCardActivity extends OgowBaseActivity implements View.OnClickListener {

	@Bind(R.id.add_bankcard)
	ImageView add_bankcard;
	@Bind(R.id.manager_bankcard_back)
	ImageView manager_bankcard_back;
	@Bind(R.id.manager_card_listview)
	ListView manager_card_listview;
	@Bind(R.id.lin_bundle)
	LinearLayout lin_bundle;
	@Bind(R.id.textTitle)
	TextView textTitle;
	/**
	 * Length of the last parsed list, written by the handler; being static, it is shared by every
	 * instance.
	 */
	public static int itemCount;
	Intent intent;
	Bundle bundle;
	Dialog alertDialog;
	/**
	 * Set as a side effect of the adapter's getCount, so it stays 0 until a list has been drawn;
	 * onClick compares it with 3.
	 */
	private int card_number;
	private String url_address_bankcard_list = GlobelVariable.App_url
			+ "bankcard_list";
	View main_view;
	private String getMessage = "";
	JSONArray jsonarray;
	private String state = "";
	List<NameValuePair> list_address_bankcard_list;
	NameValuePair userid;
	NameValuePair ticket;
	private AlertDialog mAlertDialog;
	private Button bt_cancel;
	private Button bt_ensure;
	private TextView tv_logouttitle;
	private AlertDialog bank_AlertDialog;
	/**
	 * Set in init to the latest instance; static, so it holds that activity until overwritten.
	 */
	public static ManagerBankCardActivity instance = null;
	/**
	 * 1 selects a card for the withdrawal broadcast; any other value, including a missing extra
	 * (0), is manage mode.
	 */
	int inType = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_manager_bankcard;
	}

	@Override
	protected void init() {
		super.init();
		instance = this;
	}

	@Override
	protected void initViews() {
		super.initViews();

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With no connection, no request is made and the list keeps whatever it showed before.
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
			ticket = new BasicNameValuePair("ticket",
					PersonInfoHelper.getTicket());
			// A new list on every resume, so the uid and ticket pairs do not pile up and a request
			// still posting the previous list is not changed under it.
			list_address_bankcard_list = new ArrayList<NameValuePair>();
			list_address_bankcard_list.add(userid);
			list_address_bankcard_list.add(ticket);
			networkloading(this, alertDialog, true);
			interactive(url_address_bankcard_list, list_address_bankcard_list);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	// 显示加载动画，取消时关闭页面
	public static void networkloading(final Activity activity,
			final Dialog loadingDialog, boolean bool) {
		// Does nothing when bool is false, the activity is finishing or no dialog is given. A
		// dialog already showing is dismissed first so it can be shown again with fresh content.
		if (bool && !activity.isFinishing() && loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			final View v = LayoutInflater.from(activity).inflate(
					R.layout.process_dialog, null);

			ImageView image = (ImageView) v.findViewById(R.id.progressbar);
			// The icon is a square one eighth of the screen height; for example, a 1920 px tall
			// screen gives 240 px.
			image.getLayoutParams().width = ScreenUtil
					.getScreenHeight(activity.getApplicationContext()) / 8;
			image.getLayoutParams().height = ScreenUtil
					.getScreenHeight(activity.getApplicationContext()) / 8;
			image.setImageResource(R.drawable.loading_process2);
			// The cast requires loading_process2 to be an animation drawable; starting it makes
			// the icon animate.
			AnimationDrawable animationDrawable = (AnimationDrawable) image
					.getDrawable();
			animationDrawable.start();

			loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// Outside touches cannot cancel the dialog, so a cancel (such as the back key) reaches
			// the listener, which closes the whole page.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					activity.finish();
				}
			});
			loadingDialog.show();
		}
	}

	private void initView() {
		inType = getIntent().getIntExtra("type", 0);
		textTitle = (TextView) findViewById(R.id.textTitle);
		// Only the title text differs here between the two modes; the click handling branches
		// later.
		if(inType==1)
		{
			textTitle.setText("选择银行卡");
		}
		else{
			textTitle.setText("管理银行卡");
		}
		// Created once here and reused by every resume's loading call and by the handler's
		// dismiss.
		alertDialog = new Dialog(this, R.style.dialog);
		list_address_bankcard_list = new ArrayList<NameValuePair>();
		manager_bankcard_back = (ImageView) findViewById(R.id.manager_bankcard_back);
		add_bankcard = (ImageView) findViewById(R.id.add_bankcard);
		manager_card_listview = (ListView) findViewById(R.id.manager_card_listview);
		new BackHelper(manager_bankcard_back, this);
		lin_bundle = (LinearLayout) findViewById(R.id.lin_bundle);

		// Taps go to ManagerItemClickListener, which reads the card by position from jsonarray.
		manager_card_listview.setOnItemClickListener(new ManagerItemClickListener());

		add_bankcard.setOnClickListener(ManagerBankCardActivity.this);
	}

	/**
	 * 发送接收数据
	 */
	private void interactive(final String url,
			final List<NameValuePair> valuePairs) {
		// The POST runs off the main thread; its result string travels back as Message.obj to the
		// handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				LandServer landServer = new LandServer();
				String result = landServer.doPost(url, valuePairs,
						ManagerBankCardActivity.this.getApplicationContext());
				Message msg = new Message();
				msg.obj = result;

				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created with no looper argument, so it uses the thread that builds the activity, and
	 * handleMessage runs there and may touch views.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String result = (String) msg.obj;

			// The dialog is dismissed only while the activity is still alive.
			if (!ManagerBankCardActivity.this.isFinishing()) {
				if (alertDialog != null) {
					if (alertDialog.isShowing()) {
						alertDialog.dismiss();
					}
				}
			}

			// A raw reply of "1" is treated as a network failure and is never parsed.
			if (result.equals("1")) {
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
			} else {
				// Kept as the fallback text if the reply is not JSON or lacks "msg".
				getMessage = "网络出错";
				try {
					JSONObject mJsonObject = new JSONObject(result);
					state = mJsonObject.getString("code");
					getMessage = mJsonObject.getString("msg");
					// Assigned before the adapter is created, because the adapter reads jsonarray
					// on every getCount and getView. If parsing fails, the previous array and
					// views stay as they were and the message is shown as a toast.
					jsonarray = mJsonObject.getJSONArray("list");
					itemCount = jsonarray.length();
					// An empty list shows the lin_bundle placeholder and hides the list; a
					// non-empty list does the reverse.
					if(jsonarray.length()==0)
					{
						lin_bundle.setVisibility(View.VISIBLE);
						manager_card_listview.setVisibility(View.GONE);
					}
					else
					{
						lin_bundle.setVisibility(View.GONE);
						manager_card_listview.setVisibility(View.VISIBLE);
					}
					// A new adapter is set on every reply, so the list redraws from the current
					// jsonarray.
					manager_card_listview.setAdapter(new ManagerAdapter());
					// Any code other than "1" still shows the parsed list but also toasts the
					// server's message.
					if (!state.equals("1")) {
						OgowUtils.toastShort(getMessage);
					}

				} catch (Exception e) {
					OgowUtils.toastShort(getMessage);
				}
			}

		}
	};

	class ManagerAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Besides returning the size, this updates card_number, which the add button relies
			// on.
			card_number = jsonarray.length();
			return card_number;
		}

		@Override
		public Object getItem(int position) {
			// No item or id is exposed; callers read rows straight from jsonarray by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		TextView bank_card_name_select;
		TextView last_number_text_select;
		ImageView bank_icon;
		LinearLayout bank_style;
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call. The four adapter fields are overwritten each
			// time, so they only ever refer to the most recent row.
			main_view = View.inflate(ManagerBankCardActivity.this,
					R.layout.select_card_item, null);

			bank_card_name_select = (TextView) main_view
					.findViewById(R.id.bank_card_name_select);
			last_number_text_select = (TextView) main_view
					.findViewById(R.id.last_number_text_select);
			bank_icon = (ImageView) main_view.findViewById(R.id.bank_icon_image);
			bank_style = (LinearLayout) main_view.findViewById(R.id.bank_style);

			try {
				// Each row is parsed afresh from its JSON string; "bank_name" drives both the
				// label and the icon.
				bank_card_name_select.setText(new JSONObject(jsonarray
						.getString(position)).getString("bank_name"));
				String back_name = bank_card_name_select.getText().toString();
				// Names are matched exactly. An unlisted name keeps the layout's default icon, and
				// only one listed bank also changes the row background.
				if (back_name.equals("中国银行")) {
					bank_icon.setImageResource(R.drawable.boc_icon);
				} else if (back_name.equals("中国工商银行")) {
					bank_icon.setImageResource(R.drawable.icbc_icon);
				} else if (back_name.equals("中国建设银行")) {
					bank_icon.setImageResource(R.drawable.ccb_icon);
				} else if (back_name.equals("中国邮政储蓄银行")) {
					bank_icon.setImageResource(R.drawable.psbc_icon);
				} else if (back_name.equals("中国农业银行")) {
					bank_icon.setImageResource(R.drawable.abc_icon);
					bank_style
							.setBackgroundResource(R.drawable.card_selectstylebtn_abc);
				} else if (back_name.equals("招商银行")) {
					bank_icon.setImageResource(R.drawable.cmb_icon);
				} else if (back_name.equals("上海浦东发展银行")) {
					bank_icon.setImageResource(R.drawable.spdb_icon);
				} else if (back_name.equals("交通银行")) {
					bank_icon.setImageResource(R.drawable.bcm_icon);
				} else if (back_name.equals("中国民生银行")) {
					bank_icon.setImageResource(R.drawable.cmbc_icon);
				} else if (back_name.equals("深圳发展银行")) {
					bank_icon.setImageResource(R.drawable.sdb_icon);
				} else if (back_name.equals("广东发展银行")) {
					bank_icon.setImageResource(R.drawable.gdb_icon);
				} else if (back_name.equals("中信银行")) {
					bank_icon.setImageResource(R.drawable.ctb_icon);
				} else if (back_name.equals("华夏银行")) {
					bank_icon.setImageResource(R.drawable.hxb_icon);
				} else if (back_name.equals("广州市农村信用合作社")) {
					bank_icon.setImageResource(R.drawable.gnsb_icon);
				} else if (back_name.equals("兴业银行")) {
					bank_icon.setImageResource(R.drawable.cib_icon);
				} else if (back_name.equals("广州市商业银行")) {
					bank_icon.setImageResource(R.drawable.gsb_icon);
				} else if (back_name.equals("上海农村商业银行")) {
					bank_icon.setImageResource(R.drawable.snsb_icon);
				} else if (back_name.equals("中国光大银行")) {
					bank_icon.setImageResource(R.drawable.ceb_icon);
				} else if (back_name.equals("上海银行")) {
					bank_icon.setImageResource(R.drawable.shb_icon);
				} else if (back_name.equals("北京银行")) {
					bank_icon.setImageResource(R.drawable.bob_icon);
				} else if (back_name.equals("渤海银行")) {
					bank_icon.setImageResource(R.drawable.bhb_icon);
				} else if (back_name.equals("北京农村商业银行")) {
					bank_icon.setImageResource(R.drawable.bns_icon);
				}

				String str = new JSONObject(jsonarray.getString(position))
						.getString("bankcard_no");

				// Only the last four digits are shown; for example, "6222020200112233" becomes
				// "**** **** **** 2233".
				String bankcard_no_text = "**** **** **** "
						+ str.substring(str.length() - 4, str.length());
				last_number_text_select.setText(bankcard_no_text);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return main_view;
		}
	}

	class ManagerItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			putMessage(view, position);

		}

		private void putMessage(View view, int pos) {
			// Selection mode reads name and number from the JSON; a parse failure leaves them
			// null.
			if (inType == 1) {
				String name = null;
				String num = null;
				try {
					name = new JSONObject(jsonarray.getString(pos))
							.getString("bank_name");
					num = new JSONObject(jsonarray.getString(pos))
							.getString("bankcard_no");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// An empty or null name or number keeps the page open and asks the user to choose
				// again.
				if(TextUtils.isEmpty(name)||TextUtils.isEmpty(num))
				{
					OgowUtils.toastShort("请重新选择银行卡");
				}
				else
				{
					// The broadcast is restricted to this app's package. The page then closes so
					// the receiver's screen is shown.
					Intent intent = new Intent().setAction("to.withdrawals.bank");
					intent.setPackage(getPackageName());
					intent.putExtra("name", name);
					intent.putExtra("num", num);
					getApplicationContext().sendBroadcast(intent);
					finish();
				}
			} else {
				// Manage mode copies the tapped row's displayed name and masked number. It adds
				// the full number from jsonarray, which is left as "" if parsing fails.
				bundle = new Bundle();
				intent = new Intent();
				TextView bank_card_name_select = (TextView) view
						.findViewById(R.id.bank_card_name_select);
				TextView last_number_text_select = (TextView) view
						.findViewById(R.id.last_number_text_select);
				
				bundle.putString("bank_card_name_select", bank_card_name_select
						.getText().toString());
				bundle.putString("last_number_text_select",
						last_number_text_select.getText().toString());
				String number = "";
				try {
					number = new JSONObject(jsonarray.getString(pos))
							.getString("bankcard_no");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				bundle.putString("number", number);
				intent.putExtras(bundle);
				// The bundle keys here are the ones BankCardDetailActivity is given to read.
				intent.setClass(ManagerBankCardActivity.this,
						BankCardDetailActivity.class);
				startActivity(intent);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bankcard:
			String tel = PersonInfoHelper.getTel();
			// Exactly three cards, as counted by the adapter's last getCount, show a notice dialog
			// instead of opening the add page.
			if (card_number == 3) {
				bank_AlertDialog = new AlertDialog.Builder(this).create();
				bank_AlertDialog.show();
				// The content is set after show(), because the window must exist before its layout
				// can be replaced.
				bank_AlertDialog.getWindow().setContentView(
						R.layout.add_bank_dialog);

				// The dialog is sized to two thirds of the screen width and one sixth of its
				// height; for example, 1080×1920 gives 720×320.
				bank_AlertDialog.getWindow().setLayout(
						ScreenUtil.getScreenWidth(this) * 2 / 3,
						ScreenUtil.getScreenHeight(this) / 6);
				Button bank_ensure = (Button) bank_AlertDialog.getWindow()
						.findViewById(R.id.dialog_sure_bank);
				bank_ensure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bank_AlertDialog.dismiss();
					}
				});
			} else if (tel.equals("")) {
				// An empty bound phone number opens a dialog offering to bind one before any card
				// can be added.
				mAlertDialog = new AlertDialog.Builder(this).create();
				mAlertDialog.show();
				mAlertDialog.getWindow().setContentView(R.layout.dialog_logout);

				mAlertDialog.getWindow().setLayout(
						ScreenUtil.getScreenWidth(this) * 2 / 3,
						ScreenUtil.getScreenHeight(this) / 6);
				tv_logouttitle = (TextView) mAlertDialog
						.findViewById(R.id.tv_logouttitle);
				bt_cancel = (Button) mAlertDialog.findViewById(R.id.bt_cancel);
				bt_ensure = (Button) mAlertDialog.findViewById(R.id.bt_ensure);
				tv_logouttitle.setText("您还没有绑定手机号");
				bt_cancel.setText("取消");
				bt_ensure.setText("绑定");

				// These locals are looked up again through the window and hide the fields of the
				// same name; the listeners attach to them.
				Button bt_ensure = (Button) mAlertDialog.getWindow()
						.findViewById(R.id.bt_ensure);
				Button bt_cancel = (Button) mAlertDialog.getWindow()
						.findViewById(R.id.bt_cancel);

				bt_ensure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						mAlertDialog.dismiss();
						Intent i = new Intent();
						i.setClass(ManagerBankCardActivity.this,
								LoginBindTelActivity.class);
						// type 0 is passed to the bind-phone page.
						i.putExtra("type", 0);
						startActivity(i);
					}
				});

				bt_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				});
			} else {
				// Fewer or more than three cards with a bound phone go straight to the add-card
				// page.
				intent = new Intent(ManagerBankCardActivity.this,
						AddBankCardActivity.class);
				startActivity(intent);
			}
			break;
		}

	}
}
