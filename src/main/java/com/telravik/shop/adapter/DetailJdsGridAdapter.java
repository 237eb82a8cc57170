/*
 * Shows a grid of products from a JSONArray whose entries are JSON object strings with goods_id,
 * default_image and Price fields. Each cell loads its image with Picasso, shows the price, and on
 * tap opens a routed URL for that goods_id through Routers. A null array counts as empty.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.shop.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailJdsGridAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;

    public DetailJdsGridAdapter(Context context,JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = context;
    }

    @Override
    public int getCount() {
        return jsonArray == null ? 0:jsonArray.length();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        View  grid_view = convertView;
        if (convertView == null) {
            grid_view = View.inflate(context, R.layout.jds_detail_grid_item, null);
            holder = new ViewHolder();
            holder.jds_detail_grid_image = (ImageView) grid_view.findViewById(R.id.jds_detail_grid_image);
            holder.jds_grid_item_text = (TextView) grid_view.findViewById(R.id.jds_grid_item_text);
            holder.jds_grid_layout = (RelativeLayout) grid_view.findViewById(R.id.jds_grid_layout);
            grid_view.setTag(holder);
        } else {
            holder = (ViewHolder) grid_view.getTag();
        }

        // Parse errors are only printed; goods_id then stays null, and the concatenation below
        // puts the text "null" into the URL.
        String goods_id = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonArray.getString(position));
            goods_id = jsonObject.getString("goods_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous click listener can capture it.
        final String tempId = goods_id;
        holder.jds_grid_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open the product detail page in the hybrid container
                String url = "ylmg://container?url=" +
                        Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail" +
                                "&urlParam=" +
                                Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + tempId) +
                                "%26" +
                                "goods_id=" + tempId);
                // The url nests two levels: the detail address is encoded once, "%26goods_id="
                // joins it as an already-encoded ampersand, and the whole hybrid URL is encoded
                // again as the container's url value. After the container decodes once, urlParam's
                // value still holds the encoded ampersand, so goods_id becomes part of urlParam
                // once it is decoded.
                Routers.open(context, url);
            }
        });

        // A missing default_image or Price throws and skips the rest of this block, so a recycled
        // cell can keep the image or price it showed before.
        try {
            JSONObject jsonObject = new JSONObject(jsonArray.getString(position));
            String path = jsonObject.getString("default_image");
            Picasso.with(context).load(path).into(holder.jds_detail_grid_image);
            JSONObject jsonObject2 = new JSONObject(jsonArray.getString(position));
            String price = jsonObject2.getString("Price");
            holder.jds_grid_item_text.setText(price);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return grid_view;
    }

    class ViewHolder{
        ImageView jds_detail_grid_image;
        TextView jds_grid_item_text;
        RelativeLayout jds_grid_layout;
    }
}
