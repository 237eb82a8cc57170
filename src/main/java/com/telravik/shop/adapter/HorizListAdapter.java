/*
 * Shows goods from a JSONArray of JSON-object strings in an adapter view, with a freshly inflated
 * row per position holding an image, a title and two prices. Tapping a row's container opens
 * PreSaleDetailJsActivity_ with the goods id and a detail URL built from it. setdata swaps the
 * array and refreshes, and a null array shows no rows.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.utility.MsStringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HorizListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * These hold the views of the row built most recently, and each getView call overwrites them.
	 */
	private View HorizListAdapterView;
	private ImageView search_shop_image;
	private TextView search_shop_title;
	private TextView left_price;
	private TextView right_price;
	private LinearLayout search_linar;
	private JSONArray  jsonArray;

	private int mLayout;

	public HorizListAdapter(Context context, int layout,JSONArray array) {
		this.mContext = context;
		this.mLayout = layout;
		jsonArray=array;
	}

	public void setdata(JSONArray array){
		jsonArray = array;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return jsonArray==null?0:jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates its own row, so the lookups below always refer to this position's
		// views.
		HorizListAdapterView = View.inflate(mContext, mLayout, null);
		search_shop_image = (ImageView) HorizListAdapterView
				.findViewById(R.id.search_shop_image);
		search_shop_title = (TextView) HorizListAdapterView
				.findViewById(R.id.search_shop_title);
		left_price = (TextView) HorizListAdapterView
				.findViewById(R.id.left_price);
		right_price = (TextView) HorizListAdapterView
				.findViewById(R.id.right_price);
		search_linar = (LinearLayout) HorizListAdapterView
				.findViewById(R.id.search_linar);
		String id = null;
		try {
			// A row whose entry fails to parse, or lacks goods_id, leaves id null and still gets
			// the click handler.
			id = new JSONObject(jsonArray.getString(position)).getString("goods_id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		final String goodsId = id;
		search_linar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bundle goes under the extra key b, with an int id and a string url. The url
				// appends the raw id string.
				Bundle bundle = new Bundle();

				bundle.putInt("id", MsStringUtils.str2int(goodsId));

				bundle.putString(
						"url",
						"http://www.shop.example/appactivitynew/goodsDetail?id="
								+ goodsId);
				Intent it2 = new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
				it2.putExtra("b", bundle);
				mContext.startActivity(it2);
			}
		});
		try {
			// The four fields are read in order inside one try, so a missing key stops the rest.
			// With no goods_name, for example, the image load has already started, but the title
			// and both prices stay as inflated.
			Picasso.with(mContext)
					.load(new JSONObject(jsonArray.getString(position))
							.getString("default_image")).into(search_shop_image);
			search_shop_title.setText(new JSONObject(jsonArray
					.getString(position)).getString("goods_name"));
			left_price.setText(new JSONObject(jsonArray.getString(position))
					.getString("Price"));
			right_price.setText(new JSONObject(jsonArray.getString(position))
					.getString("scPrice"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return HorizListAdapterView;
	}
}
