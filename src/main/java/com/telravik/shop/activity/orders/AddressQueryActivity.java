/*
 * Shows the signed-in user's saved delivery addresses and lets the caller pick one. On each
 * resume, refreshUI posts uid and ticket to the address endpoint on a worker thread. A Handler
 * parses the JSON reply with Gson into info and item. It then sets the static is_id flag to say
 * whether the address currently chosen in SubmitOrderActivity is still in the list, moves the
 * default address to the top and binds MyAdapter. A tap on a row either returns that address to
 * the caller with RESULT_OK or opens AddressManageActivity, chosen by the "Activity" extra the
 * caller sent.
 */
package com.telravik.shop.activity.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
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

/*
 * 查询收获地址页面， 及切换地址
 */

public class AddressQueryActivity extends OgowBaseActivity implements View.OnClickListener{
	
	ListView Query_list;

	
	Button address_query_back;
	
	View main_view;

	/**
	 * Last parsed address list; MyAdapter reads this field directly, so it is replaced before each
	 * setAdapter call.
	 */
	ArrayList<item> items = null;
	
	NameValuePair userid;
	
	NameValuePair ticket;
	
	Button add_btn;
	
	/**
	 * POST parameters for the address query, filled once in intview with uid and ticket; intview
	 * must have run before refreshUI sends them.
	 */
	List<NameValuePair> list_address_query;

	private String url_address_query = GlobelVariable.App_url+"address" ;
	
	private String getMessage = "" ;
	
	private ProgressBar select_address_press ;
	
	private String state = "" ;

	Intent intent ;
	
	TextView name , phone , code , Listitem_address2 ,normal_address ;
	
	AlertDialog.Builder builder ;
	
	private AlertDialog dialog ;
	
	Bundle bundle ;
	
	String state_id ;
	String submit_id;
	
	String normal ;
	
	/**
	 * is_state counts how many rows match the current address id and is reset to 0 after each
	 * reply; is_id becomes 1 when a match is found or a row is tapped, and 2 when the order's
	 * address is missing.
	 */
	public static int is_state = 0 ;
	public static int is_id = 0 ;

	/**
	 * Public static copies of the fields of the row whose id equals address_id, set both on tap
	 * and while rows are bound.
	 */
	public static String name_str ;
	public static String tel_str ;
	public static String pro_str ;
	public static String cit_str ;
	public static String are_str ;
	public static String cus_str ;
	public static String cod_str ;

	//管理收获地址的按钮
	TextView managere_address_select ;
	
	//是否为默认地址: 1 是 ；0 否
	private String is_on ;
	/**
	 * Parts of the last bound or tapped row; getView overwrites them on every bind, so they
	 * describe the tapped row only after onItemClick has set them.
	 */
	String addressProvince, addressCity , addressArea, addressCustom  ;
	Intent i ;
	Bundle b ;
	
	private String sid ;

	private String address_id ;
	private String is_far ;
	private String s_id ;
	String adr_id ;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_address_query;
	}
	@Override
	protected void initViews() {
		super.initViews();

		select_address_press = (ProgressBar) findViewById(R.id.select_address_press) ;
		getObj();
		intview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen becomes visible, so an address just added in
		// AddAddressActivity appears.
		refreshUI() ;
	}
	private void refreshUI() {
		// Without a connection only a toast is shown and no request is sent.
		if(NetworkUtils.checkNetworkConnection(getApplicationContext())){
			interactive(url_address_query, list_address_query);
			select_address_press.setVisibility(View.VISIBLE) ;
		}else{
			OgowUtils.toastLong("请打开网络连接") ;
		}

	}
	public void getObj() {
		builder = new AlertDialog.Builder(this);
		list_address_query = new ArrayList<NameValuePair>() ;
		Query_list = (ListView) findViewById(R.id.Address_query_listview);
		address_query_back = (Button) findViewById(R.id.address_query_back);
		add_btn = (Button) findViewById(R.id.Address_query_adbtn);
		managere_address_select = (TextView) findViewById(R.id.managere_address_select) ;
		managere_address_select.setOnClickListener(this) ;
	}

	public void intview() {
		// The caller must pass an "Activity" extra; intview and onItemClick call equals on it.
		bundle = getIntent().getExtras();
		new BackHelper(address_query_back, this);
		userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
		list_address_query.add(userid) ;
		list_address_query.add(ticket) ;
		
		click(add_btn, AddAddressActivity.class);
		itemClick();
		// Only a PublicJsActivity caller gets the manage link, and its adr_id is kept.
		if(bundle.getString("Activity").equals("PublicJsActivity")){
			adr_id = bundle.getString("adr_id") ;
			managere_address_select.setVisibility(View.VISIBLE) ;
		}
		else{
			managere_address_select.setVisibility(View.GONE) ;
		}
	}

	private void interactive(final String url, final List<NameValuePair> list) {

		// The Handler is created on the calling main thread, so handleMessage runs there and may
		// touch views; the worker thread only posts the raw response string.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				Log.v("address", str);
				Gson gson = new Gson();
				try {
					info list = gson.fromJson(str, info.class);
					// The order's selected id comes from SubmitOrderActivity.s_id_str, falling
					// back to s_id when that is null.
					if(SubmitOrderActivity.s_id_str == null ){
						submit_id = SubmitOrderActivity.s_id ;
					}
					else{
						submit_id = SubmitOrderActivity.s_id_str ;
					}
					items = list.list ;
					is_state = 0 ;
					// Counts the rows whose id equals submit_id and records the matching id in
					// address_id.
					if (list.code!=null && list.code.equals("1") && items!=null) {
						
					for(int i = 0 ; i < items.size() ; i ++){
						state_id = items.get(i).id ;
						if(state_id.equals(submit_id)){
							is_state ++ ;
							address_id = state_id ;
						}
					}
					}
					if(is_state == 0){
						is_id = 2 ;
					}
					else{
						is_id = 1 ;
					}
					is_state = 0 ;

					if (list.code!=null && list.code.equals("1")) {
				
						select_address_press.setVisibility(View.GONE) ;
						// Moves the first default row to the front, for example ids [A,B,C] with B
						// default at i=1: add(0,B) gives [B,A,B,C], then remove(2) gives [B,A,C].
						if (items!=null&&items.size()>0) {
							// 默认地址放到第一位
							for(int i = 0 ; i < items.size() ; i++){
								if(items.get(i).is_on.equals("1")){
									items.add(0, items.get(i)) ;
									items.remove(i+1) ;
									break ;
								}
							}
							Query_list.setAdapter(new MyAdapter());
						} else {
							// A successful reply with a null or empty list installs an empty list,
							// so getCount returns 0 instead of failing.
							items = new ArrayList<item>();
							Query_list.setAdapter(new MyAdapter());
						}
					} else if (list.code!=null && list.code.equals("40006")) {
						// Code "40006" is handed to JudgeHelper.showMsg; the spinner is not hidden
						// in this branch.
						new JudgeHelper().showMsg(AddressQueryActivity.this,
								dialog);
					}
				} catch (JsonSyntaxException e) {

					// A malformed response hides the spinner and shows a toast; the list keeps its
					// previous adapter.
					e.printStackTrace();
					select_address_press.setVisibility(View.GONE) ;
					OgowUtils.toastLong("数据解析失败") ;
				}
			}
		};
		// The blocking doPost runs off the main thread, and its result string travels to the
		// Handler in msg.obj.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, list,
						getApplicationContext());
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Opens targetClass with no extras.
	 */
	private void click(View view, final Class targetClass) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(AddressQueryActivity.this, targetClass);
				startActivity(i);
			}
		});
	}

	private void itemClick() {
		
		Query_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Name, phone and zip are read from the tapped row's rendered TextViews, while the
				// address parts come from items.
				intent = new Intent() ;
				
				name = (TextView) view.findViewById(R.id.Listitem_name) ;
				phone = (TextView) view.findViewById(R.id.Listitem_phone) ;
				Listitem_address2 = (TextView) view.findViewById(R.id.Listitem_address2) ;
				code = (TextView) view.findViewById(R.id.Listitem_code) ;
				
				is_id = 1 ;
				item i = items.get(position) ;
				sid = i.id ;
				is_on = i.is_on ;
				
				addressProvince = i.province ;
				addressCity = i.city ;
				addressArea = i.area ;
				addressCustom = i.address ;
				
				is_far = i.is_far ;
				
				s_id = i.id ;
				submit_id = s_id ;
				
				// Because s_id is the tapped row's id, this loop sets address_id to it, so the
				// check below holds for the tapped row.
				for(int j = 0 ; j < items.size() ; j++){
					
					state_id = items.get(j).id ;
					if(state_id.equals(s_id)){
						is_state ++ ;
						address_id = state_id ;
					}
				}

				if(i.id.equals(address_id)){
					name_str = i.name ;
					tel_str = i.tel ;
					pro_str = i.province ;
					cit_str = i.city ;
					are_str = i.area ;
					cus_str = i.address ;
					cod_str = i.zip ;
				}
				
				// Returns to SubmitOrderActivity with name, phone, the four address parts joined
				// without separators, the zip, is_far and s_id.
				if(bundle.getString("Activity").equals("SubmitOrderActivity")){
					
					intent.putExtra("name", name.getText().toString()) ;
					intent.putExtra("phone", phone.getText().toString()) ;
					intent.putExtra("Activity", "AddressQueryActivity") ;
					intent.putExtra("address2", addressProvince+addressCity+addressArea+addressCustom) ;
					intent.putExtra("code", code.getText().toString()) ;
					intent.putExtra("is_far", is_far) ;
					intent.putExtra("s_id", s_id) ;
					
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				else if(bundle.getString("Activity").equals("PublicJsActivity")){
					
					intent.putExtra("name", name.getText().toString()) ;
					intent.putExtra("phone", phone.getText().toString()) ;
					intent.putExtra("Activity", "AddressQueryActivity") ;
					intent.putExtra("address2", addressProvince+addressCity+addressArea+addressCustom) ;
					intent.putExtra("addressProvince", addressProvince) ;
					intent.putExtra("addressCity", addressCity);
					intent.putExtra("addressArea", addressArea) ;
					intent.putExtra("addressCustom", addressCustom) ;
					intent.putExtra("code", code.getText().toString()) ;
					intent.putExtra("is_far", is_far) ;
					intent.putExtra("s_id", s_id) ;
					
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				else if(bundle.getString("Activity").equals("PersonProfileActivity") || bundle.getString("Activity").equals("AddressQueryActivity") || bundle.getString("Activity").equals("PersonActivity_ylmg")){
					putMessage(view) ;
				}
			}
		});
	}
	
	/**
	 * Unlike the result intents, address2 here holds only the street part, and the province, city
	 * and area are sent as separate keys.
	 */
	private void putMessage(View view) {
		
		i = new Intent() ;
		b = new Bundle() ;
		
		b.putString("name", name.getText().toString()) ;
		b.putString("phone", phone.getText().toString()) ;
		b.putString("address2", addressCustom ) ;
		b.putString("code", code.getText().toString()) ;
		b.putString("sid", sid) ;
		
		b.putString("addressProvince", addressProvince) ;
		b.putString("addressCity", addressCity) ;
		b.putString("addressArea", addressArea) ;
		
		b.putString("is_on", is_on) ;
		i.putExtras(b) ;
		i.setClass(AddressQueryActivity.this, AddressManageActivity.class) ;
		startActivity(i) ;
	}
	/**
	 * Inflates a fresh row on every getView call without reusing convertView, and writes shared
	 * activity fields while binding.
	 */
	class MyAdapter extends BaseAdapter {
		
		TextView Listitem_name;
		TextView Listitem_phone;
		TextView Listitem_address_province;
		TextView Listitem_address_city;
		TextView Listitem_address_area;
		TextView Listitem_code;
		
		LinearLayout Listitem_address ;
		LinearLayout normal_address_layout ;
		
		
		@Override
		public int getCount() {
			// Needs items to be non-null; the Handler ensures this before any setAdapter call.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			main_view = View.inflate(AddressQueryActivity.this,
					R.layout.listitem_query, null);
			
			main_view.setMinimumHeight(180);
			
			Listitem_name = (TextView) main_view
					.findViewById(R.id.Listitem_name);
			Listitem_phone = (TextView) main_view
					.findViewById(R.id.Listitem_phone);
			Listitem_address2 = (TextView) main_view
					.findViewById(R.id.Listitem_address2);
			Listitem_code = (TextView) main_view
					.findViewById(R.id.Listitem_code) ;
			Listitem_address_province = (TextView) main_view
					.findViewById(R.id.Listitem_address_province) ;
			Listitem_address_city = (TextView) main_view
					.findViewById(R.id.Listitem_address_city) ;
			Listitem_address_area = (TextView) main_view
					.findViewById(R.id.Listitem_address_area) ;
			
			normal_address_layout = (LinearLayout) main_view
					.findViewById(R.id.normal_address_layout) ;
			item i = items.get(position) ;
			
			// Repeats the tap-time matching using the s_id of the last tap, so name_str and the
			// other static fields are refreshed while rows are drawn.
			for(int j = 0 ; j < items.size() ; j++){
				state_id = items.get(j).id ;
				if(state_id.equals(s_id)){
					is_state ++ ;
					address_id = state_id ;
				}
			}
			if(i.id.equals(address_id)){
				name_str = i.name ;
				tel_str = i.tel ;
				pro_str = i.province ;
				cit_str = i.city ;
				are_str = i.area ;
				cus_str = i.address ;
				cod_str = i.zip ;
			}
			
			// Any exception while filling a row, such as a null field, is swallowed, and the
			// partly filled row is still returned.
			try{
				Listitem_name.setText(i.name);
				Listitem_phone.setText(i.tel);
				
				addressProvince = i.province ;
				addressCity = i.city ;
				addressArea = i.area ;
				addressCustom = i.address ;
				
				Listitem_address_city.setText(addressCity) ;
				Listitem_address_province.setText(addressProvince) ;
				Listitem_address_area.setText(addressArea) ;
				Listitem_address2.setText(addressProvince+" " + addressCity+" " + addressArea+" " + addressCustom);
				
				Listitem_code.setText(i.zip);
				// An empty zip hides its view.
				if(Listitem_code.getText().toString().equals("")){
					Listitem_code.setVisibility(View.GONE) ;
				}
				if(i.is_on.equals("0")){
					//地址是否为默认地址: 1 是 ；0 否
					normal_address_layout.setVisibility(View.GONE) ;
					
				}
				else if(i.is_on.equals("1")){
					normal_address.setText("默认");
				}
			}

			catch (Exception e){
				// 显示失败时忽略，仍返回该项视图
			}
			

			return main_view;
	}

}
	/**
	 * Shape of the address reply parsed by Gson; code "1" means success and list holds the rows.
	 */
	class info {
		public String code;
		public String msg;
		public ArrayList<item> list;
	}

	/**
	 * One address row; ids are compared as strings, and is_on is "1" for the default address and
	 * "0" otherwise.
	 */
	class item {
		public String id;
		public String uid;
		public String name;
		public String tel;
		public String email;
		public String province;
		public String city;
		public String area;
		public String address;
		public String town;
		public String zip;
		public String addtime;
		public String updatetime;
		public String is_on;
		public String is_far;
	}
	/**
	 * Finishes without setResult, so a caller waiting for a result receives RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.managere_address_select:
			
			i = new Intent() ;
			i.putExtra("Activity", "AddressQueryActivity") ;
			
			i.setClass(this, AddressQueryActivity.class) ;
			startActivity(i) ;
			break;
			
		default:
			break;
		}
		
	}
}
