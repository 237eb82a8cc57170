/*
 * Shows the home header suggestion block: a title image above an AdapterLinearLayout of suggested
 * entries. initViews attaches the injected adapter once and gives it three text background
 * colours. bindData only replaces the adapter's list. The title image is set apart from the data
 * through loadImage, which the caller has to invoke itself.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeSuggestAdapter;
import com.telravik.shop.rpc.HomeSuggestModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_suggest_layout)
public class HomeHeaderSuggestView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeSuggestModel> {
    @Bean
    HomeSuggestAdapter homeSuggestListAdapter;

    @ViewById
    AdapterLinearLayout suggestAdapterLayout;
    @ViewById
    ImageView img_suggest_title;

    public HomeHeaderSuggestView(Context context) {
        super(context);
        // Gray-green background behind the whole block, with children stacked vertically.
        setBackgroundColor(Color.parseColor("#d7dfdf"));
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void initViews() {
        // Attached once after the views are wired; bindData relies on this and only swaps the
        // list.
        suggestAdapterLayout.setAdapter(homeSuggestListAdapter);
        // Exactly three colours are handed to the adapter, which decides how to use them across
        // items.
        homeSuggestListAdapter.setTextBackgroundColors(Color.parseColor("#92aee6"),
                Color.parseColor("#9cbc95"), Color.parseColor("#84bec3"));
    }

    @Override
    public void bindData(HomeSuggestModel homeSuggestModel) {
        // Each call replaces the adapter's list; the title image is not touched here.
        homeSuggestListAdapter.setList(homeSuggestModel.getList());
    }

    public void loadImage(String url) {
        // An empty or null url loads nothing and leaves whatever image was shown before; during a
        // load the default mipmap is shown as a placeholder.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).
                    load(url).placeholder(R.mipmap.bg_img_default).into(img_suggest_title);
        }
    }
}
