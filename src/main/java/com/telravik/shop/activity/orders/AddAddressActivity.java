/*
 * Shows a form for adding a delivery address, with a three-level province/city/area picker built
 * from the bundled area.json asset. Setup runs from initViews: getObj binds views and a dialog,
 * intview wires listeners and input filters and fetches the server's area list, and the picker is
 * then filled from the asset. Pressing save validates the fields, builds a name/value list in
 * address_add_saveAddress and posts it through interactive; a success code finishes the screen.
 * Each network call runs on a new thread and returns its raw string to a Handler created on the
 * calling thread, and both handlers write the shared getMessage and state fields. Taps outside a
 * focused EditText hide the soft keyboard.
 */
package com.telravik.shop.activity.orders;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.Cityinfo;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.EmojiFilter;
import com.telravik.shop.utility.FileUtil;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 添加地址类
 */
public class AddAddressActivity extends OgowBaseActivity implements View.OnClickListener {
	Button back;
	Button select_address;
	/**
	 * The endpoint is the global App_url with "add_address" appended, and interactive posts the
	 * form to it.
	 */
	private String url_address_add = GlobelVariable.App_url
					+ "add_address";
	/**
	 * Built in initViews, after intview has attached the select_address listener, so the picker
	 * exists before the user can tap that button.
	 */
	OptionsPickerView<Cityinfo> optionsPickerView;
	AlertDialog.Builder builder;
	AlertDialog.Builder builder2;
	Button select_address_cancel;
	Button dialog_sure;
	/**
	 * Written by both network handlers, so it holds the "msg" text of whichever response was
	 * handled last.
	 */
	private String getMessage = "";
	private String state = "";
	private AlertDialog dialog;
	List<NameValuePair> list_address_select;// 请求地址列表
	List<NameValuePair> list_address_addlist;// 添加地址列表
	/**
	 * Filled from the "list" array of the area list response; nothing else in this class reads it
	 * back.
	 */
	JSONArray jsonarray;
	CheckBox check_select;// 选中

	int width;
	int height;
	private EditText address_add_name;
	private EditText address_add_phone;
	private EditText address_add_detail;
	private EditText address_add_code;
	Button address_add_savebtn;
	NameValuePair userid, ticket;
	private String url_select_address = GlobelVariable.App_url+"arealist";// 获取区域列表
	/**
	 * province, city and area are set only by the picker listener and are added to the request as
	 * they stand when saving.
	 */
	BasicNameValuePair address_add_name_value, address_add_phone_value,
			address_add_detail_value, address_add_code_value, province, city,
			area, email;
	/**
	 * is_on is rebuilt on every save from the checkbox, as "1" when checked and "0" otherwise.
	 */
	BasicNameValuePair is_on, addtime;// 默认地址
	private String address_add_phone_num;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_address;
	}
	@Override
	protected void initViews() {
		super.initViews();
		// getObj must run before intview, because intview passes the back and select_address
		// buttons that getObj looks up.
		getObj();
		intview();
		final String area_str = FileUtil.readAssets(this,"area.json");
		Gson gson = new Gson();
		// Gson parses the asset text as a list of provinces, each holding its cities as children,
		// and each city holding its areas as children.
		final List<Cityinfo> provinceInfos= gson.fromJson(area_str,new TypeToken<ArrayList<Cityinfo>>(){}.getType());//通过解析获得省的集合
		final List<List<Cityinfo>> cityInfos = new ArrayList<>();//城市集合
		final List<List<List<Cityinfo>>> areaInfos = new ArrayList<>();//地区集合
		for (Cityinfo province : provinceInfos){//遍历所有省对象
			List<List<Cityinfo>> areass = new ArrayList<>();//该省每个城市的地区集合
			List<Cityinfo> provinces=  province.getChildren();//获取每一个省所有城市集合
			for (Cityinfo city : provinces){//遍历每一个城市对象
				List<Cityinfo> areas = city.getChildren();//获得每一个城市的地区集合
				// A city with a null or empty area list gets one placeholder entry (id "000000",
				// name 市辖区), so every city has an area at index 0 and the third picker column
				// always has a row to return.
				if (areas==null || areas.isEmpty()){
					areas = new ArrayList<Cityinfo>();
					Cityinfo item = new Cityinfo();
					item.setId("000000");
					item.setCity_name("市辖区");
					areas.add(item);
				}
				areass.add(areas);//将上面获得的地区集合添加到areass集合中
			}
			// cityInfos takes the province's own child list, while areaInfos takes the padded
			// list, so both stay aligned by province index and then city index.
			cityInfos.add(province.getChildren());// 将省城市集合添加到cityInfos中
			areaInfos.add(areass);//将省的地区集合添加到areaInfos中
		}
		//条件选择器
		optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				String province = provinceInfos.get(options1).getCity_name();//获取选中省级别
				// The picker returns one index per column, and these lookups rely on the three
				// lists sharing that nesting; for example, options 2, 0, 0 reads the first city of
				// the third province and that city's first area.
				String city = cityInfos.get(options1).get(options2).getCity_name();//获取选中市级别
				String area = areaInfos.get(options1).get(options2).get(options3).getCity_name();//获取选中区级别
				// The button shows the three names joined with no separator, and this is the only
				// place in the class that changes its text away from 选择地区.
				select_address.setText(province+city+area);
				AddAddressActivity.this.province = new BasicNameValuePair("province", province);
				AddAddressActivity.this.city  = new BasicNameValuePair("city", city);
				AddAddressActivity.this.area = new BasicNameValuePair("area", area);

			}
		}).build();
		// The three lists are passed together so that each column's options follow the selection
		// in the column to its left.
		optionsPickerView.setPicker(provinceInfos,cityInfos,areaInfos);//三级选择器
	}



	public void getObj() {
		builder = new AlertDialog.Builder(this);
		builder2 = new AlertDialog.Builder(this);
		back = (Button) findViewById(R.id.Address_add_back);
		select_address = (Button) findViewById(R.id.Address_add_address);
		// 95% of the screen width and one third of its height; for example, 1080 by 1920 pixels
		// gives 1026 and 640.
		width = getResources().getDisplayMetrics().widthPixels * 19 / 20;
		height = getResources().getDisplayMetrics().heightPixels * 1 / 3;
		builder = new AlertDialog.Builder(this);
		// Created from the third builder assignment, and onDestroy dismisses it if it is set.
		mAlertDialog = builder.create();
	}

	AlertDialog mAlertDialog;

	public void intview() {
		new BackHelper(back, AddAddressActivity.this);
		// The area button opens the picker instead of a text field, so province, city and area can
		// only come from the parsed asset.
		click(select_address);
		address_add_savebtn = (Button) findViewById(R.id.address_add_savebtn);
		address_add_savebtn.setOnClickListener(this);
// 姓名
		address_add_name = (EditText) findViewById(R.id.address_add_name);
		// Name and detail fields get an EmojiFilter, while the phone and zip fields get no filter
		// here.
		address_add_name.setFilters(new InputFilter[]{new EmojiFilter(this)});
// 手机号码
		address_add_phone = (EditText) findViewById(R.id.address_add_phone);

// 详细地址
		address_add_detail = (EditText) findViewById(R.id.address_add_detail);
		address_add_detail.setFilters(new InputFilter[]{new EmojiFilter(this)});
// 邮编
		address_add_code = (EditText) findViewById(R.id.address_add_code);
// 默认地址选中
		check_select = (CheckBox) findViewById(R.id.check_select);

		String str_name = address_add_name.getText().toString();
		if (str_name.contains(" ")) {// 控制键前有空格
		}
// 获取区域列表
		select_address(url_select_address);
	}

	private void click(View b) {
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				optionsPickerView.show();
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.address_add_savebtn:
				// The whole save path runs only when ScreenUtil.isFastClick(3000) returns false.
				if (!ScreenUtil.isFastClick(3000)){
					address_add_phone_num = address_add_phone.getText().toString();
					// The else-if chain below shows at most one message. Branches that end with
					// break skip the save check at the bottom, and the others fall through to it.
					if (address_add_phone.getText().toString().equals("")&&(!address_add_name.getText().toString().equals(""))&&(!select_address.getText().toString().equals("选择地区"))&&(!address_add_detail.getText().toString().equals(""))) {
						OgowUtils.toastShort("请填写手机号");
					}else if(TextUtils.isEmpty(address_add_phone.getText().toString())) {
						OgowUtils.toastShort("请填写手机号");
					}else if(!address_add_phone.getText().toString().substring(0, 1).equals("1") || !(address_add_phone.getText().toString().length() == 11)) {//首位不是1，或者不是11位
						OgowUtils.toastShort("请填写正确的手机号");
					}else if (address_add_name.getText().toString().equals("")&&(!address_add_phone.getText().toString().equals(""))&&(!select_address.getText().toString().equals("选择地区"))&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请填写收货人姓名");
					}else if (TextUtils.isEmpty(address_add_name.getText().toString())) {
						OgowUtils.toastShort("请填写收货人姓名");
						break;
					}else if (TextUtils.isEmpty(address_add_name.getText().toString().replaceAll(" ", ""))) {
						OgowUtils.toastShort("收货人姓名不能为全空格");
						break;
					}else if(address_add_name.getText().toString().length() > 10){
						OgowUtils.toastShort("收货人姓名最大10位");
						break;
					}else if (select_address.getText().toString().equals("选择地区")&&(!address_add_phone.getText().toString().equals(""))&&(!address_add_name.getText().toString().equals(""))&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请选择区域");
					}else if (!select_address.getText().toString().equals("选择地区")&&(!address_add_phone.getText().toString().equals(""))&&(!address_add_name.getText().toString().equals(""))&&(address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请填写详细地址");
					}else if (TextUtils.isEmpty(address_add_detail.getText().toString())) {
						OgowUtils.toastShort("请填写详细地址");
						break;
					}else if (TextUtils.isEmpty(address_add_detail.getText().toString().replaceAll(" ", ""))) {
						OgowUtils.toastShort("详细地址不能为全空格");
						break;
					}else if (address_add_detail.getText().toString().length() > 50) {
						OgowUtils.toastShort("详细地址最大50位");
						break;
					}else if (address_add_phone.getText().toString().equals("")&&address_add_name.getText().toString().equals("")&&(!select_address.getText().toString().equals("选择地区"))&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请完善收货信息");
					}else if (address_add_phone.getText().toString().equals("")&&select_address.getText().toString().equals("选择地区")&&(!address_add_name.getText().toString().equals(""))&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请完善收货信息");
					}else if (address_add_phone.getText().toString().equals("")&&(!select_address.getText().toString().equals("选择地区"))&&(!address_add_name.getText().toString().equals(""))&&address_add_detail.getText().toString().equals("")){
						OgowUtils.toastShort("请完善收货信息");
					}else if (address_add_phone.getText().toString().equals("")&&select_address.getText().toString().equals("选择地区")&&(!address_add_name.getText().toString().equals(""))&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请完善收货信息");
					}else if ((!address_add_phone.getText().toString().equals(""))&&(!select_address.getText().toString().equals("选择地区"))&&address_add_name.getText().toString().equals("")&&address_add_detail.getText().toString().equals("")){
						OgowUtils.toastShort("请完善收货信息");
					}else if ((!address_add_phone.getText().toString().equals(""))&&select_address.getText().toString().equals("选择地区")&&(!address_add_name.getText().toString().equals(""))&&address_add_detail.getText().toString().equals("")){
						OgowUtils.toastShort("请完善收货信息");
					}else if ((!address_add_phone.getText().toString().equals(""))&&(!select_address.getText().toString().equals("选择地区"))&&address_add_name.getText().toString().equals("")&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请完善收货信息");
					}else if (address_add_phone.getText().toString().equals("")&&(!select_address.getText().toString().equals("选择地区"))&&(!address_add_name.getText().toString().equals(""))&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请完善收货信息");
					}else if ((!address_add_phone.getText().toString().equals(""))&&select_address.getText().toString().equals("选择地区")&&(!address_add_name.getText().toString().equals(""))&&(!address_add_detail.getText().toString().equals(""))){
						OgowUtils.toastShort("请完善收货信息");
					}else if ((!address_add_phone.getText().toString().equals(""))&&(!select_address.getText().toString().equals("选择地区"))&&(!address_add_name.getText().toString().equals(""))&&address_add_detail.getText().toString().equals("")){
						OgowUtils.toastShort("请完善收货信息");
					}else if (address_add_phone.getText().toString().equals("")&&select_address.getText().toString().equals("选择地区")&&address_add_name.getText().toString().equals("")&&address_add_detail.getText().toString().equals("")){
						OgowUtils.toastShort("请完善收货信息");
					}
					// Saving is decided again here from every field, independent of which message
					// was shown; a zip code is optional, but when given it must be exactly 6
					// characters.
					if (address_add_code.getText().toString().length() != 0) {
						// The phone is tested for emptiness before substring is called on it, so
						// the && short-circuit keeps an empty field from reaching substring.
						if(!address_add_phone.getText().toString().equals("") &&address_add_phone.getText().toString().substring(0, 1).equals("1") && address_add_phone.getText().toString().length() == 11 && !address_add_name.getText().toString().equals("")&&!select_address.getText().toString().equals("选择地区")&&(!address_add_detail.getText().toString().equals(""))&&(address_add_code.getText().toString().length() == 6)){
							address_add_saveAddress();
						}else if(address_add_code.getText().toString().length() != 0 && address_add_code.getText().toString().length() != 6){
							OgowUtils.toastShort("请正确填写邮编");
						}
					}else if (address_add_code.getText().toString().length() == 0&&!address_add_phone.getText().toString().equals("") && address_add_phone.getText().toString().substring(0, 1).equals("1") && address_add_phone.getText().toString().length() == 11 && !address_add_name.getText().toString().equals("")&&!select_address.getText().toString().equals("选择地区")&&!address_add_detail.getText().toString().equals("")){
						address_add_saveAddress();
					}
				}
				break;

			default:
				break;
		}
	}



	/**
	 * 保存地址
	 */
	private void address_add_saveAddress() {
		// The global refresh flag is set before the request is sent, even if there is no network
		// or the server rejects it.
		GlobelVariable.refresh_AddressQueryUI_Id = true;
		// A new list is built on each save so entries from an earlier attempt are not sent again.
		list_address_addlist = new ArrayList<NameValuePair>();
		userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
// is_on为1或0
		if (check_select.isChecked()) {
			is_on = new BasicNameValuePair("is_on", "1");
		} else if (!check_select.isChecked()) {
			is_on = new BasicNameValuePair("is_on", "0");
		}
// 姓名
		address_add_name_value = new BasicNameValuePair("name"
						, address_add_name.getText().toString());
// 手机号码
		address_add_phone_value = new BasicNameValuePair("tel"
						, address_add_phone.getText().toString());
// 详细地址
		address_add_detail_value = new BasicNameValuePair("address"
						, address_add_detail.getText().toString());
// 邮编
		address_add_code_value = new BasicNameValuePair("zip"
						, address_add_code.getText().toString());
// 邮箱
		email = new BasicNameValuePair("email", "");
// 添加时间
		addtime = new BasicNameValuePair("addtime", "");
		// "addtime" is built but not added, so eleven pairs are posted: uid, ticket, name, tel,
		// address, zip, province, city, area, email and is_on.
		list_address_addlist.add(userid);
		list_address_addlist.add(ticket);
		list_address_addlist.add(address_add_name_value);
		list_address_addlist.add(address_add_phone_value);
		list_address_addlist.add(address_add_detail_value);
		list_address_addlist.add(address_add_code_value);
		// These pairs exist only after a picker selection, and reaching this method requires the
		// area button's text to differ from 选择地区.
		list_address_addlist.add(province);
		list_address_addlist.add(city);
		list_address_addlist.add(area);
		list_address_addlist.add(email);
		list_address_addlist.add(is_on);
		// With no connection, nothing is sent and only a toast is shown; the refresh flag set
		// above stays set.
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			interactive(url_address_add, list_address_addlist);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	/**
	 * 获取区域列表
	 */
	private void select_address(final String url) {
		// The no-argument Handler binds to the looper of the thread that creates it; intview runs
		// on the main thread, so handleMessage can show toasts.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				// "2" and "1"/"3" are handled as status strings; any other text is parsed as JSON
				// with "msg", "code" and "list".
				if (str.equals("2")) {
					getMessage = "请检查信息填写是否正确";
					OgowUtils.toastLong(getMessage);
				} else if (str.equals("1") || str.equals("3")) {
					getMessage = "网络加载异常";
					OgowUtils.toastLong(getMessage);
				} else {
					// A parse failure or a missing key is silently ignored, leaving the fields
					// with the values set before the failing line.
					try {
						JSONObject mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						jsonarray = mJsonObject.getJSONArray("list");

					} catch (Exception e) {
					}
				}
			}

		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				// The GET runs off the main thread, and its result, which may be a status string
				// or JSON, is handed back through the handler.
				String result = server.doGet(url);
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 请求
	 *
	 * @param url
	 */
	private void interactive(final String url, final List<NameValuePair> list) {
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				// In this handler only "1" is a network failure; "3" falls through to JSON parsing
				// and reaches the catch that shows 网络加载异常.
				if (str.equals("2")) {
					OgowUtils.toastShort(R.string.add_address_check);
				} else if (str.equals("1")) {
					OgowUtils.toastShort(R.string.no_net);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						// Code "1" means saved: a success toast is shown and the screen closes.
						if (state.equals("1")) {
							OgowUtils.toastShort(R.string.add_address_su);
							finish();
						} else if (state.equals("40006")) {
							// For code 40006, the stored user info is cleared before JudgeHelper
							// shows its message with this activity and the dialog field.
							PersonInfoHelper.clean();
							new JudgeHelper().showMsg(AddAddressActivity.this, dialog);
						} else {
							OgowUtils.toastShort(getMessage);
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
				LandServer server = new LandServer();
				// The POST gets the application context along with the URL and the pairs, and its
				// string result goes back to the main thread through the handler.
				String result = server.doPost(url, list, getApplicationContext());
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 点击输入框以外区域时隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The keyboard is checked only on ACTION_DOWN, and the event still reaches
		// super.dispatchTouchEvent, so tapped views get the touch as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// v is the focused view; isShouldHideInput returns true only for an EditText when the
			// touch lies outside its bounds.
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
// 回调原有函数
		if (getWindow().superDispatchTouchEvent(ev)) {
			// For events other than ACTION_DOWN, the window's views get the event first, and the
			// activity's onTouchEvent gets it only if none of them consumed it.
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			// getLocationInWindow writes the view's window x and y into this two-element array.
			int[] leftTop = {0, 0};
// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds test is strict, so a touch exactly on an edge counts as outside; for
			// example, an EditText at left 40, top 300, width 600 and height 100 spans x 40 to
			// 640, so a touch at (700, 350) hides the keyboard.
			if (event.getX() > left && event.getX() < right
							&& event.getY() > top && event.getY() < bottom) {
// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在Edittext上，和用户用轨迹球选择其他的焦点
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The dialog from getObj is dismissed before super.onDestroy, since it was created from
		// this activity.
		if (mAlertDialog != null)
			mAlertDialog.dismiss();

		super.onDestroy();
	}
}
