/*
 * Feeds a horizontal list of presale goods from a JSONArray whose elements are JSON object
 * strings. Each getView call inflates the given layout, reads goods_id, default_image, goods_name,
 * Price and scPrice from the element at that position, and fills the image, title and two price
 * views. Tapping the row container opens PreSaleDetailJsActivity_ for that goods id. setdata swaps
 * the array and redraws the list.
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

public class PreSaleHorizListAdapter extends BaseAdapter {
    private Context mContext;
    private int mLayout;
    private View HorizListAdapterView;
    private    ImageView search_shop_image;
    private   TextView  search_shop_title;
    private    TextView left_price;
    private    TextView right_price;
    /**
     * Each element is read as a string and parsed as a JSONObject. A null array counts as an empty
     * list.
     */
    private JSONArray jsonArray;
    private LinearLayout search_linar;
    public PreSaleHorizListAdapter(Context context, int layout, JSONArray jsonarray){
        this.mContext = context;
        this.mLayout = layout;
        this.jsonArray = jsonarray;
    }
    /**
     * Replaces the whole array, null included, and asks the list to rebind every row.
     */
    public void setdata(JSONArray array1){
        this.jsonArray = array1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return jsonArray == null ? 0 : jsonArray.length() ;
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
        // convertView is not used. Every call inflates a new row, so the view fields always refer
        // to the row built most recently.
        HorizListAdapterView = View.inflate(mContext, mLayout, null);
       search_shop_image = (ImageView) HorizListAdapterView.findViewById(R.id.search_shop_image);
        search_shop_title = (TextView) HorizListAdapterView.findViewById(R.id.search_shop_title);
        left_price = (TextView) HorizListAdapterView.findViewById(R.id.left_price);
        right_price = (TextView) HorizListAdapterView.findViewById(R.id.right_price);
        search_linar = (LinearLayout) HorizListAdapterView.findViewById(R.id.search_linar);
        // If the element is not an object string or lacks goods_id, goodsId stays null and the
        // click handler still runs with it.
        String goodsId = null;
            try {
                goodsId = new JSONObject(jsonArray.getString(position)).getString("goods_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        final String clickGoodsId = goodsId;

        search_linar.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    // The activity gets the goods id as an int under "id" and the page address
                    // under "url", wrapped in a Bundle stored under the extra "b".
                    Bundle b = new Bundle();
                    b.putInt("id", MsStringUtils.str2int(clickGoodsId));
                    b.putString("url","http://www.shop.example/appactivitynew/goodsDetail?d_type=presell&id="+clickGoodsId);
                    Intent intent = new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
                    intent.putExtra("b", b);
                    mContext.startActivity(intent);
                }
            });
            // The element is parsed again for every field, and a JSONException on any key skips
            // the remaining ones. With no "Price" key, the image load is started and the title is
            // set, but both price views keep their layout text.
            try {
            Picasso.with(mContext).load(new JSONObject(jsonArray.getString(position)).getString("default_image")).into(search_shop_image);
                search_shop_title.setText(new JSONObject(jsonArray.getString(position)).getString("goods_name"));
                left_price.setText(new JSONObject(jsonArray.getString(position)).getString("Price"));
                right_price.setText(new JSONObject(jsonArray.getString(position)).getString("scPrice"));
        } catch (JSONException e) {
                   e.printStackTrace();
            }

        return  HorizListAdapterView;
    }
}
