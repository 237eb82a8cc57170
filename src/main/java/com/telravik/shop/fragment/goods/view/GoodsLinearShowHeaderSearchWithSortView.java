/*
 * Builds a white, vertical header for a goods list, with a search entry and four sort tabs.
 * Clicking a tab gives its label the selected color and the other three the default color. It then
 * posts that tab's sort key on the default EventBus under the tag "tag_sort_type", so sorting is
 * left to whatever subscribes to that tag. The price tab shares a checkbox, and the checkbox's
 * checked state picks between the two price keys.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.fragment.goods.BaseGoodsSortHeaderInterface;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EViewGroup(R.layout.view_header_goods_linear_show_search_with_sort_layout)
public class GoodsLinearShowHeaderSearchWithSortView extends AutoLinearLayout implements BaseGoodsSortHeaderInterface {
    @ViewById
    View category_search;
    @ViewById
    TextView qbLayout, rqLayout, xlLayout, jgTv;
    @ViewById
    View jgLayout;
    @ViewById
    CheckBox jgCheckBox;

    /**
     * Orientation and background are set in the constructor, so they are in place before any
     * layout is inflated into this view.
     */
    public GoodsLinearShowHeaderSearchWithSortView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Runs after the child views are bound. Every listener below reads those bound fields, so they
     * must be assigned before any click can arrive.
     */
    @AfterViews
    void initViews() {
        qbLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                qbLayout.setTextColor(Color.parseColor("#fd3b3b"));
                rqLayout.setTextColor(Color.parseColor("#515151"));
                xlLayout.setTextColor(Color.parseColor("#515151"));
                jgTv.setTextColor(Color.parseColor("#515151"));
                EventBus.getDefault().post("tag_sort_type", "sort");
                // Hiding the checkbox marks price sorting as inactive. The price tab checks this
                // on its next click to tell a first selection from a toggle.
                jgCheckBox.setVisibility(GONE);
            }
        });
        rqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                qbLayout.setTextColor(Color.parseColor("#515151"));
                rqLayout.setTextColor(Color.parseColor("#fd3b3b"));
                xlLayout.setTextColor(Color.parseColor("#515151"));
                jgTv.setTextColor(Color.parseColor("#515151"));
                EventBus.getDefault().post("tag_sort_type", "view");
                jgCheckBox.setVisibility(GONE);
            }
        });

        xlLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                qbLayout.setTextColor(Color.parseColor("#515151"));
                rqLayout.setTextColor(Color.parseColor("#515151"));
                xlLayout.setTextColor(Color.parseColor("#fd3b3b"));
                jgTv.setTextColor(Color.parseColor("#515151"));
                EventBus.getDefault().post("tag_sort_type", "sale");
                jgCheckBox.setVisibility(GONE);
            }
        });

        // First click selects price sorting; further clicks flip the price order via the checkbox
        jgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible checkbox means price sorting is already active. This click only flips
                // the checkbox, and the change listener below then posts the matching key.
                if (jgCheckBox.getVisibility() == View.VISIBLE) {
                    jgCheckBox.setChecked(!jgCheckBox.isChecked());
                } else {
                    // Re-entering price sorting keeps the checkbox's last checked state. For
                    // example, if it was checked before another tab was chosen, this posts "price"
                    // again rather than resetting to "price_a".
                    jgCheckBox.setVisibility(VISIBLE);
                    if (jgCheckBox.isChecked()) {
                        EventBus.getDefault().post("tag_sort_type", "price");
                    } else {
                        EventBus.getDefault().post("tag_sort_type", "price_a");
                    }
                    qbLayout.setTextColor(Color.parseColor("#515151"));
                    rqLayout.setTextColor(Color.parseColor("#515151"));
                    xlLayout.setTextColor(Color.parseColor("#515151"));
                    jgTv.setTextColor(Color.parseColor("#fd3b3b"));
                }
            }
        });

        category_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerActivity_.intent(getContext()).url("ylmg://search_goods").start();
            }
        });

        // The listener fires only when the checked state actually changes, whether from the toggle
        // on jgLayout or a direct tap on the checkbox. It posts "price" when checked and "price_a"
        // otherwise.
        jgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (jgCheckBox.isChecked()) {
                    EventBus.getDefault().post("tag_sort_type", "price");
                } else {
                    EventBus.getDefault().post("tag_sort_type", "price_a");
                }
            }
        });

    }

    /**
     * This header has no image view to expose, so callers of the interface get null.
     */
    @Override
    public ImageView getImageView() {
        return null;
    }


}
