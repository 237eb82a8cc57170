/*
 * Second step of adding a bank card: the user picks a bank and a card type from two spinners and
 * types the branch name, card number and phone number. Every text change and spinner pick writes
 * into static fields and then calls changeTrueColor, which sets isClickable. onClick checks the
 * inputs in turn and opens a confirmation dialog, which also shows name and ID values read from
 * AddBankCardActivity. Confirming sends a verification-code request on a background thread. When
 * the server answers with code "1", the activity opens AddBankCardCodeActivity with the typed
 * phone number.
 */
package com.telravik.shop.activity.moneyrelate;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.CheckUtils;
import com.telravik.shop.utility.EmojiFilter;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * 添加银行卡选择开户行界面
 * 
 */
public class AddSelectBankActivity extends OgowBaseActivity implements View.OnClickListener {
	@Bind(R.id.submit_next_selectbank)
	Button submit_next_selectbank;// 下一步按钮
	@Bind(R.id.number_text_selectbank)
	EditText number_text_selectbank;// 请输入手机号
	@Bind(R.id.edit_open)
	EditText edit_open;// 请输入您的开户行支行
	/**
	 * Set only by changeTrueColor. While it is false, onClick ignores taps on the next button.
	 */
	private Boolean isClickable = false;// 标识可以点击
	List<NameValuePair> list_getcode;
	NameValuePair mobile;
	Bundle bundle;
	Intent intent;
	/**
	 * Request URL made by appending the SMS type to App_url. The phone number travels in the
	 * parameter list built by NetworkConnection.
	 */
	private String addbank_getcode=GlobelVariable.App_url+"getsms&smstype=bind";//验证码
	/**
	 * Holds the last server message or network error text, which the handler in interactive shows
	 * as a toast.
	 */
	private String getMessage="";//接口返回数据
	/**
	 * Server code from the last response; only "1" counts as success.
	 */
	private String state="";
	AlertDialog dialog = null;
	// 选择银行
	@Bind(R.id.spinner_select)
	Spinner spinner_select;
	private ArrayAdapter<String> arr_adapter;
	// 选择bank信息
	public static String cardName;
	/**
	 * Bank names for spinner_select. Index 0 is a placeholder prompt, which changeTrueColor treats
	 * as no bank chosen.
	 */
	private List<String> data_list;
	@Bind(R.id.but_selectbank)
	Button but_selectbank;// 返回按钮
	// 选择银行卡类型
	@Bind(R.id.spinner_select_card_type)
	Spinner spinner_select_card_type;
	private ArrayAdapter<String> type_adapter;
	private List<String> date_type_list;
	public static String cardType;
	// 删除按钮
	@Bind(R.id.imgbtn_del)
	LinearLayout imgbtn_del;// 开户行
	@Bind(R.id.imgbtn_del2)
	LinearLayout imgbtn_del2;// 银行卡号
	@Bind(R.id.imgbtn_del3)
	LinearLayout imgbtn_del3;// 手机号
	@Bind(R.id.card_name_text)
	EditText card_name_text;// 输入银行卡号
	/**
	 * Length of the card-number field. The text watcher keeps it current, so changeTrueColor can
	 * check it without reading the view.
	 */
	private static int card_name_text_value;// 储存控制
	/**
	 * Public static copies of the field texts, visible to other classes. onClick validates these
	 * copies rather than the views.
	 */
	public static String card_name_text_id;// 银行卡号
	public static String card_name_text_phone;// 手机号
	private static int number_text_selectbank_value;// 储存控制
	/**
	 * Branch-name length. Only the branch watcher writes it, and initView does not re-read it.
	 */
	private static int num_open;// 储存控制
	public static String bank_open;// 开户行
	/**
	 * Set to the running activity in init, so other classes can reach it through this static
	 * field.
	 */
	public static AddSelectBankActivity instance = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_select_bank;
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

	/**
	 * Builds both spinner adapters, records the starting text lengths, and attaches the watchers,
	 * the clear buttons and the next-button click handler. The emoji filter on the branch field
	 * applies to every later edit.
	 */
	private void initView() {
		edit_open.setFilters(new InputFilter[] { new EmojiFilter(this) });
		new BackHelper(but_selectbank, this);
		data_list = new ArrayList<String>();
		data_list.add("选择银行");
		data_list.add("中国银行");
		data_list.add("中国建设银行");
		data_list.add("中国农业银行");
		data_list.add("中国工商银行");
		data_list.add("中国邮政储蓄银行");
		data_list.add("招商银行");
		data_list.add("上海浦东发展银行");
		data_list.add("交通银行");
		data_list.add("中国民生银行");
		data_list.add("深圳发展银行");
		data_list.add("广东发展银行");
		data_list.add("中信银行");
		data_list.add("华夏银行");
		data_list.add("兴业银行");
		data_list.add("广州市农村信用合作社");
		data_list.add("广州市商业银行");
		data_list.add("上海农村商业银行");
		data_list.add("中国光大银行");
		data_list.add("上海银行");
		data_list.add("北京银行");
		data_list.add("渤海银行");
		data_list.add("北京农村商业银行");
		// The spinner shows these strings as they are, so the text at the chosen position becomes
		// cardName.
		arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
		// 设置样式
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_select.setAdapter(arr_adapter);
		// Android reports an initial selection of position 0 once the spinner is laid out.
		// cardName therefore starts as the placeholder, and the button stays grey.
		spinner_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				cardName = spinner_select.getSelectedItem().toString();
				changeTrueColor();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		// 选择银行卡类型
		date_type_list = new ArrayList<String>();
		// Index 0 is a placeholder prompt. cardType stores whatever text is selected, including
		// the placeholder.
		date_type_list.add("请选择银行卡类型");
		date_type_list.add("储蓄卡");
		date_type_list.add("信用卡");
		type_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, date_type_list);
		// 设置样式
		type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_select_card_type.setAdapter(type_adapter);
		spinner_select_card_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				cardType = spinner_select_card_type.getSelectedItem().toString();
				changeTrueColor();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Records the length of any text already in these two fields, because their watchers are
		// attached only below and would miss it.
		card_name_text_value = card_name_text.getText().length();
		number_text_selectbank_value = number_text_selectbank.getText().length();
		// The type argument picks which clear button afterTextChanged shows or hides: 1 for
		// branch, 2 for card number, 3 for phone.
		passwordlistener(edit_open, 1);
		passwordlistener(card_name_text, 2);
		passwordlistener(number_text_selectbank, 3);
		submit_next_selectbank.setOnClickListener(this);
		// Clearing goes through setText, which fires the field's watcher. The stored length drops
		// to 0, the clear button hides and the next button turns grey again.
		imgbtn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				edit_open.setText("");
			}
		});
		imgbtn_del2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				card_name_text.setText("");
			}
		});
		imgbtn_del3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				number_text_selectbank.setText("");
			}
		});
	}
	//获取验证码请求
	private void NetworkConnection() {
		// Sends one mobile parameter, taken from PersonInfoHelper.getTel() rather than from the
		// phone field. Without a connection it shows a toast and sends nothing.
		list_getcode=new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			mobile=new BasicNameValuePair("mobile", PersonInfoHelper.getTel());
			list_getcode.add(mobile);
			interactive(addbank_getcode, list_getcode);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}
	//异步网络请求
	private void interactive(final String url, final List<NameValuePair> list) {
		// 异步处理服务器交互
		final Handler handler = new Handler() {
			// The Handler is created on the thread that calls interactive, which is the UI thread
			// when reached from the dialog button. handleMessage therefore runs there and may
			// touch views and start activities.
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				// The worker thread posts the raw doPost result. The string "1" is taken as a
				// network failure; anything else is parsed as JSON with msg and code keys.
				String str = (String) msg.obj;
				if (str.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastShort(getMessage);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");//返回提示语
						state=mJsonObject.getString("code");//判断是否请求成功
						// On code "1", only the phone number typed on this screen is passed on,
						// under the key number_text_selectbank. Any other code shows the server's
						// msg.
						if(state.equals("1")){
							bundle=new Bundle();//用于传递到下一页的数据
							intent=new Intent();
							bundle.putString("number_text_selectbank",number_text_selectbank.getText().toString());
							intent.putExtras(bundle);
							intent.setClass(AddSelectBankActivity.this, AddBankCardCodeActivity.class);
							startActivity(intent);
						}else{
							OgowUtils.toastShort(getMessage);
						}
					} catch (final Exception e) {
						// Malformed JSON, or a missing msg or code key, lands here and is reported
						// the same way as a network failure.
						getMessage = "网络出错";
						OgowUtils.toastShort(getMessage);
					}
				}
			}
		};
		// The request runs off the UI thread. Its result comes back only through the handler, as
		// the obj of a new Message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LandServer server = new LandServer();
				final String result = server.doPost(url, list, getApplicationContext());
				final Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
    //监听当输入内容为空的时候按钮颜色的设置
	private void passwordlistener(EditText v, int type) {
		// One watcher per field. onTextChanged updates that field's static text and length and
		// recomputes the button state; afterTextChanged toggles the field's clear button.
		v.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// This switch uses the view id, so the type argument plays no part here; only
				// afterTextChanged uses it.
				switch (v.getId()) {
				case R.id.edit_open:
					bank_open = edit_open.getText().toString();
					num_open = edit_open.getText().length();
					changeTrueColor();
					break;
				case R.id.card_name_text:
					card_name_text_value = card_name_text.getText().length();
					card_name_text_id = card_name_text.getText().toString();
					changeTrueColor();
					break;
				case R.id.number_text_selectbank:
					number_text_selectbank_value = number_text_selectbank.getText().length();
					card_name_text_phone = number_text_selectbank.getText().toString();
					changeTrueColor();
					break;
				default:
					break;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				int len = arg0.length();
				// Example: typing one character into the card field gives len 1 with type 2, so
				// imgbtn_del2 becomes visible. Deleting it gives len 0, and GONE removes the
				// button from the layout.
				if (type == 1) {
					if (len > 0) {
						imgbtn_del.setVisibility(View.VISIBLE);
					} else {
						imgbtn_del.setVisibility(View.GONE);
					}
				} else if (type == 2) {
					if (len > 0) {
						imgbtn_del2.setVisibility(View.VISIBLE);
					} else {
						imgbtn_del2.setVisibility(View.GONE);
					}
				} else if (type == 3) {
					if (len > 0) {
						imgbtn_del3.setVisibility(View.VISIBLE);
					} else {
						imgbtn_del3.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	/**
	 * Greys the next button and clears isClickable when any of the three lengths is 0 or no real
	 * bank is chosen. Otherwise it paints the button orange with white text and sets isClickable.
	 */
	private void changeTrueColor() {
		// cardName is null until the first spinner callback, so the null check must come before
		// equals.
		if (card_name_text_value == 0 || number_text_selectbank_value == 0 || num_open == 0 || cardName == null || cardName.equals("选择银行")) {// 有输入为空或未选择银行时按钮置灰
			submit_next_selectbank.setBackgroundColor(getResources().getColor(R.color.grey3));
			submit_next_selectbank.setTextColor(getResources().getColor(R.color.grey2));
			submit_next_selectbank.setBackgroundResource(R.drawable.linid_bind);
			isClickable = false;
		} else {
			submit_next_selectbank.setBackgroundColor(getResources().getColor(R.color.orange));
			submit_next_selectbank.setTextColor(Color.WHITE);
			submit_next_selectbank.setBackgroundResource(R.drawable.button2);
			isClickable = true;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_next_selectbank:
			// Checks run in order and stop at the first failure, each with its own toast. Only
			// input that passes every check reaches showDia.
			if (isClickable == true) {
				if (TextUtils.isEmpty(edit_open.getText().toString())) {
					OgowUtils.toastShort("请输入开户行");
				} else if (!CheckUtils.checkBankCard(card_name_text_id)) {
					OgowUtils.toastShort("请正确输入银行卡号");
				} else if (TextUtils.isEmpty(card_name_text_phone)) {
					OgowUtils.toastShort("请输入手机号");
				} else if (!card_name_text_phone.subSequence(0, 1).equals("1")) {
					OgowUtils.toastShort("请正确输入手机号");
				} else if (card_name_text_phone.length() != 11) {
					OgowUtils.toastShort("请正确输入手机号");
				} else {
					showDia();
				}
			}
			break;
		default:
			break;
		}
	}
	//显示提示信息
	public void showDia() {
		// show is called first, so the AlertDialog has set up its window before setContentView
		// replaces the content with dialog_bank.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_bank);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Button btn_sure = (Button) window.findViewById(R.id.btn_sure);
		ImageButton imgDis = (ImageButton) window.findViewById(R.id.imgDis);
		imgDis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirming sends the code request and closes the dialog at once; the result arrives
		// later through the handler in interactive. The close icon only dismisses the dialog.
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetworkConnection();
				dialog.dismiss();
			}
		});
		TextView dia_name = (TextView) window.findViewById(R.id.dia_name);
		TextView dia_num = (TextView) window.findViewById(R.id.dia_num);
		TextView dia_bank_num = (TextView) window.findViewById(R.id.dia_bank_num);
		TextView dia_bank = (TextView) window.findViewById(R.id.dia_bank);
		TextView dia_address = (TextView) window.findViewById(R.id.dia_address);
		TextView dia_phone = (TextView) window.findViewById(R.id.dia_phone);
		// Name and ID number come from static fields of AddBankCardActivity. The other four values
		// are read from this screen's fields and from cardName.
		dia_name.setText(AddBankCardActivity.edit_card_name_value);
		dia_num.setText(AddBankCardActivity.edit_card_id_value);
		dia_bank_num.setText(card_name_text.getText().toString());
		dia_bank.setText(cardName);
		dia_address.setText(edit_open.getText().toString());
		dia_phone.setText(number_text_selectbank.getText().toString());
	}
	
}
