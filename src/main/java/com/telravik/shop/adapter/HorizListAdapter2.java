/*
 * Feeds a horizontal goods list from a JSONArray of goods objects. getCount follows the array's
 * length, and getView inflates the given item layout for each row. It fills an image, a title and
 * two price fields from each object's keys, and makes the row's container open a goods detail
 * screen. setdata swaps in a new array and refreshes the list. getItem returns null, so row data
 * is only reachable through the array itself.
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

public class HorizListAdapter2 extends BaseAdapter {
    private LinearLayout search_linar;
    private TextView right_price;
    private TextView left_price;
    private TextView search_shop_title;
    private ImageView search_shop_image;
    private Context mContext;
    private int mLayout;
    /**
     * These row views are fields, not locals, so after each getView call they refer to the row
     * built most recently.
     */
    private View HorizListAdapterView;
    private JSONArray jsonArray;

    public HorizListAdapter2(Context context, int itemLayout, JSONArray jsonArray) {
        mContext = context;
        mLayout = itemLayout;
        this.jsonArray = jsonArray;
    }

    public void  setdata(JSONArray jsonArray){
        this.jsonArray=jsonArray;
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        // A null array counts as an empty list, so no rows are drawn.
        return jsonArray == null ? 0 : jsonArray.length();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with no parent attached, and convertView is not
        // used.
        HorizListAdapterView = View.inflate(mContext, mLayout, null);
        search_shop_image = (ImageView) HorizListAdapterView.findViewById(R.id.search_shop_image);
        search_shop_title = (TextView) HorizListAdapterView.findViewById(R.id.search_shop_title);
        left_price = (TextView) HorizListAdapterView.findViewById(R.id.left_price);
        right_price = (TextView) HorizListAdapterView.findViewById(R.id.right_price);
        search_linar = (LinearLayout) HorizListAdapterView.findViewById(R.id.search_linar);
        // goods_id stays null if the element is not a JSON object or has no goods_id key; the
        // exception is only printed and the row is still built.
        String goods_id = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonArray.getString(pos));

            goods_id = jsonObject.getString("goods_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String goodsId = goods_id;




search_linar.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        Bundle b=new Bundle();
        // The id is parsed with MsStringUtils.str2int, and the same goods_id goes into the detail
        // page address with fixed d_type and classify_id parameters; both travel in a Bundle
        // stored under the extra key "b".
        b.putInt("id", MsStringUtils.str2int(goodsId));
        b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id="+goodsId+"&d_type="+"flashsale"+"&classify_id="+"15");
        Intent jsWeb= new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
        jsWeb.putExtra("b",b);

        // The activity is started from the adapter's context rather than from the clicked view's
        // context.
        mContext.startActivity(jsWeb);
    }
});


        try {
            // Each field parses the element at pos again, so if default_image is missing, the
            // exception also skips the title and both prices, which keep the layout's defaults.
            Picasso.with(mContext).load(new JSONObject(jsonArray.getString(pos)).getString("default_image")).into(search_shop_image);

            search_shop_title.setText(new JSONObject(jsonArray.getString(pos)).getString("goods_title"));
            left_price.setText(new JSONObject(jsonArray.getString(pos)).getString("Price"));
            right_price.setText(new JSONObject(jsonArray.getString(pos)).getString("scPrice"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HorizListAdapterView;
    }
}
