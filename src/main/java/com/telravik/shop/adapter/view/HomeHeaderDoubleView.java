/*
 * Variant of HomeHeaderActivityGridView on the same grid layout, whose title image opens the
 * linear goods page for the given title and type.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.view.View;

import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_home_index_header_activity_type_grid_layout)
public class HomeHeaderDoubleView extends HomeHeaderActivityGridView {


    public HomeHeaderDoubleView(Context context) {
        super(context);
    }

    @Override
    void bindData(final String title,final String type) {
        imgTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isHaveMore is read when the image is tapped, not at bind time, so the click
                // navigates only if the flag is true at that moment.
                if (isHaveMore) {
                    ContainerActivity_.intent(getContext()).url("ylmg://goods_show_linear" + "?title=" + title + "&type=" + type).start();
                }
            }
        });
    }
}
