/*
 * Adapts a JSONArray of goods, where each element is a JSON string, to grid cells that show an
 * image, a name, a description and two prices. Each getView call inflates a new indexallview cell
 * and parses the element again for every field. It also sets a click listener that opens
 * PreSaleDetailJsActivity_ for that goods_id. setData swaps in a new array and refreshes the grid.
 */
package com.telravik.shop.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.utility.MsStringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GridViewAdapter2 extends BaseAdapter {

	private Context context;

	/**
	 * These fields hold only the cell built by the latest getView call; each call overwrites them.
	 */
	private View allCategory_view;

	private ImageView all_item_img;

	private TextView all_item_name;

	private TextView all_item_des;

	private TextView all_item_preprice;

	private TextView all_item_scprice;

	private JSONArray jsonarray;
	private LinearLayout search_linar;

	public GridViewAdapter2(Context context, JSONArray jsonArray) {
		this.jsonarray = jsonArray;
		this.context = context;
	}

	// 重置数据
	public void setData(JSONArray data) {
		jsonarray = data;
		Log.d("接收的jsonarray", jsonarray + "");
		notifyDataSetChanged(); // 只要有数据改变就刷新
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the grid shows no cells until setData supplies data.
		return jsonarray == null ? 0 : jsonarray.length();
	}

	/**
	 * No item object or stable id is provided; callers get null and 0 for every position.
	 */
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

		allCategory_view = View.inflate(parent.getContext(),
				R.layout.indexallview, null);
		all_item_img = (ImageView) allCategory_view
				.findViewById(R.id.all_item_img);
		all_item_name = (TextView) allCategory_view
				.findViewById(R.id.all_item_name);
		all_item_des = (TextView) allCategory_view
				.findViewById(R.id.all_item_des);
		all_item_preprice = (TextView) allCategory_view
				.findViewById(R.id.all_item_preprice);
		all_item_scprice = (TextView) allCategory_view
				.findViewById(R.id.all_item_scprice);
		search_linar = (LinearLayout) allCategory_view
				.findViewById(R.id.all_view_layout);
		int m = position;
		 String goods_id = null;
		try {
			// If parsing fails, goods_id stays null and the click listener below is still attached
			// with that value.
			goods_id = new JSONObject(jsonarray.getString(m)).getString("goods_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 // goods_id is assigned twice, so the listener cannot capture it; this single-assignment
		 // copy can.
		 String s = goods_id;
		search_linar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("id", MsStringUtils.str2int(s));
				// For goods_id 57, the bundle holds id 57 and a URL ending in goodsDetail?id=57.
				b.putString("url",
						"http://www.shop.example/appactivitynew/"
								+ "goodsDetail?id=" + s);
				Intent intent = new Intent(v.getContext(),
						PreSaleDetailJsActivity_.class);
				intent.putExtra("b", b);
				context.startActivity(intent);
			}
		});

		try {
			
			// Picasso fetches the default_image URL in the background and sets the image when it
			// arrives. A JSONException on any field stops the fields after it from being set.
			Picasso.with(parent.getContext())
					.load(new JSONObject(jsonarray.getString(position))
							.getString("default_image")).into(all_item_img);

			all_item_name.setText(new JSONObject(jsonarray.getString(position))
					.getString("goods_name"));
			all_item_des.setText(new JSONObject(jsonarray.getString(position))
					.getString("goods_des"));
			all_item_preprice.setText(new JSONObject(jsonarray
					.getString(position)).getString("scPrice"));
			all_item_scprice.setText(new JSONObject(jsonarray
					.getString(position)).getString("Price"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return allCategory_view;
	}

}
