/*
 * Shows the shipment tracking for one delivery. getObj builds the request from the intent's
 * deliver_no and deliver_name plus the user id and ticket, and intview posts it once to wlExpress.
 * The handler reads the nested reply: the outer "data" holds the carrier's icon, name, tracking
 * number and phone, with a further "data" array of tracking entries. The header views are filled
 * and MyAdapter lists the entries, each cleaned by match. The @Bind fields are filled by
 * EmsStateActivity$$ViewBinder.
 */
package com.telravik.shop.activity.orders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmsStateActivity extends OgowBaseActivity {

	NameValuePair deliver_no;
	NameValuePair deliver_name;
	NameValuePair uid;
	NameValuePair ticket;
	@Bind(R.id.ems_state_back)Button back;
	List<NameValuePair> list_orderwl;
	JSONArray jsonArray_wl;
	/**
	 * The text shown for any non-"1" code; it is never read from the reply.
	 */
	private String getMessage = "未查到物流信息";
	/**
	 * Stays "" when the reply is "1" or cannot be parsed, and in that case no toast is shown.
	 */
	private String state = "";
	Bundle b;
	@Bind(R.id.list_wl_img) ImageView list_wl_img;
	@Bind(R.id.list_wl_wlname) TextView list_wl_wlname; // 物流公司
	@Bind(R.id.list_wl_wlorder)TextView list_wl_wlorder;
	@Bind(R.id.list_wl_wltel) TextView list_wl_wltel;
	@Bind(R.id.ems_state_listview) ListView Myreferee_list;
	private String url_orderwl = GlobelVariable.App_url + "wlExpress";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ems_state;
	}

	@Override
	protected void initViews() {
		super.initViews();
		getObj();
		intview();
	}

	public void getObj() {
		b=getIntent().getExtras();
		list_orderwl=new ArrayList<>();
		deliver_no=new BasicNameValuePair("deliver_no", b.getString("deliver_no"));
		// deliver_name falls back to "" when the extra is missing; deliver_no has no fallback.
		deliver_name=new BasicNameValuePair("deliver_name",b.getString("deliver_name",""));
		uid=new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket=new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
		list_orderwl.add(deliver_no);
		list_orderwl.add(deliver_name);
		list_orderwl.add(uid);
		list_orderwl.add(ticket);
	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String response = (String) msg.obj;
			if (response.equals("1")) {
				getMessage = "未查到物流信息";
			} else {
				JSONObject mJsonObject_wl;
				try {
					mJsonObject_wl = new JSONObject(response);
					state = mJsonObject_wl.getString("code");
					// The value is read as a string and parsed again, so this works whether "data"
					// is a nested object or a string holding JSON.
					JSONObject mJson = new JSONObject(mJsonObject_wl.getString("data"));
						jsonArray_wl = new JSONArray(mJson.getString("data"));
                        String img=mJson.getString("ico");
						if(!TextUtils.isEmpty(img)){
							Picasso.with(EmsStateActivity.this).load(img).into(list_wl_img);
						}
						list_wl_wlname.setText("物流公司:"+mJson.getString("exname"));
						list_wl_wlorder.setText("物流单号:"+mJson.getString("nu"));
						list_wl_wltel.setText("官方电话:"+mJson.getString("phone"));
						// The adapter is set only after jsonArray_wl has been assigned, since
						// getCount reads it directly.
						Myreferee_list.setAdapter(new MyAdapter());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A toast appears only when a code was parsed and is not "1".
			if (!StringUtils.isEmpty(state)) {
				if (!state.equals("1")) {
					OgowUtils.toastShort(getMessage);	
				}
			}
		}
	};

	public void intview() {
		new BackHelper(back, this);
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			// A single request, tagged 1; the handler does not check the tag.
			new ThreadHelper().interactive(EmsStateActivity.this, url_orderwl, list_orderwl, handler, true, 1);
		} else {
			OgowUtils.toastLong("请打开网络连接");
		}
	}

	/**
	 * Every call parses its entry again from jsonArray_wl; nothing is cached.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jsonArray_wl.length();
		}

		@Override
		public Object getItem(int position) {
			JSONObject object = null;
			try {
				object = new JSONObject(jsonArray_wl.getString(position));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			emsViewHolder holder = null;
			View view = convertView;
			if (null == view) {
				view = View.inflate(EmsStateActivity.this, R.layout.listitem_ems, null);
				holder = new emsViewHolder();
				holder.ems_text = (TextView) view.findViewById(R.id.ems_text);
				holder.ems_text_time = (TextView) view.findViewById(R.id.ems_text_time);
				// The minimum height is in pixels, not dp.
				view.setMinimumHeight(100);

				view.setTag(holder);
			} else {
				holder = (emsViewHolder) view.getTag();
			}

			// The entry at position 0 is shown green and all others grey; the colour is set on
			// every bind because recycled rows keep the old colour.
			if (0 == position) {
				holder.ems_text.setTextColor(getResources().getColor(R.color.order_detail_green));
				holder.ems_text_time.setTextColor(getResources().getColor(R.color.order_detail_green));
			} else {
				holder.ems_text.setTextColor(getResources().getColor(R.color.grey2));
				holder.ems_text_time.setTextColor(getResources().getColor(R.color.grey2));
			}
			JSONObject json;
			try {
				json = new JSONObject(jsonArray_wl.getString(position));
				if(json!=null){

					holder.ems_text.setText("物流状态" + "   " +match(json.getString("context")));
					holder.ems_text_time.setText(json.getString("time"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return view;
		}

		class emsViewHolder {
			TextView ems_text;
			TextView ems_text_time;
		}

	}

	/**
	 * If the text holds an anchor whose inner text is only word characters, slashes or dots, it
	 * returns the part before the first "<a", then that inner text, then " )". Example: "Signed
	 * (<a href='u'>abc</a>" becomes "Signed (abc )". Any other text comes back unchanged; \w
	 * matches ASCII only, so non-ASCII anchor text does not match.
	 */
	private static String match(String s) {

		String results = s;
		String[] parts = s.split("<a");
		final String regex = ">([\\w/\\.]*)</a>";
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher(s);
	    if (m.find()) {
	    	results = parts[0]+m.group(1)+" )";
	    }
		return results;
	    }
}
