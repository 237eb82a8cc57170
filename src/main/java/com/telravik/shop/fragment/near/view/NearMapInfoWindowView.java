/*
 * Shows the content of a map marker's info window. bindMarker reads the marker's snippet as JSON
 * into SameCityMapData, then shows the shop name and loads the shop image, using a default image
 * when no image name is given. The child views are set by the subclass, so bindMarker needs an
 * instance made by its build.
 */
package com.telravik.shop.fragment.near.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.google.gson.Gson;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.SameCityMapData;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_map_info_window_layout)
public class NearMapInfoWindowView extends AutoLinearLayout {

    @ViewById(R.id.tvStoreName)
    TextView nameText;

    @ViewById(R.id.imgHeader)
    ImageView shopImage;


    public NearMapInfoWindowView(Context context) {
        super(context);
    }

    public void bindMarker(Marker marker) {
        // The snippet must hold SameCityMapData in JSON form. Markers have to be created with that
        // JSON in the snippet.
        SameCityMapData data = new Gson().fromJson(marker.getSnippet(), SameCityMapData.class);
        nameText.setText(data.getShop_name());


        String image_url = data.getShop_image();

        // An empty name shows the default image. Otherwise the name is added to the image base
        // URL, with the default image shown until it loads.
        if (TextUtils.isEmpty(image_url)) {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into(shopImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load("http://api.shop.example/v1/images/" + image_url).placeholder(R.mipmap.bg_img_default).fit().into(shopImage);
        }
    }
}
