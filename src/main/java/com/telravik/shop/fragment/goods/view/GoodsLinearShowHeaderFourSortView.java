/*
 * Shows a white header row of four sort labels and reports the chosen sort over the default
 * EventBus under the tag tag_sort_type. The qb, rq and xl labels each post a single fixed value
 * and hide the price checkbox. The jg label shows that checkbox, and the checkbox's state then
 * picks between price and price_a. A click on a label that changes the sort recolours all four, so
 * that only the chosen label carries #fd3b3b and the others #515151. getImageView returns null,
 * and no ImageView field is declared here.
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
import com.telravik.shop.fragment.goods.BaseGoodsSortHeaderInterface;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EViewGroup(R.layout.view_header_goods_linear_show_sort_layout)
public class GoodsLinearShowHeaderFourSortView extends AutoLinearLayout implements BaseGoodsSortHeaderInterface {
    public GoodsLinearShowHeaderFourSortView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @ViewById
    TextView qbLayout;
    @ViewById
    TextView rqLayout;
    @ViewById
    TextView xlLayout;
    @ViewById
    TextView jgTv;
    @ViewById
    View jgLayout;

    @ViewById
    CheckBox jgCheckBox;

    @AfterViews
    void initViews() {
        qbLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                qbLayout.setTextColor(Color.parseColor("#fd3b3b"));
                rqLayout.setTextColor(Color.parseColor("#515151"));
                xlLayout.setTextColor(Color.parseColor("#515151"));
                jgTv.setTextColor(Color.parseColor("#515151"));
                EventBus.getDefault().post("tag_sort_type", new Object[]{"sort"});
                // Hiding the checkbox marks price as inactive, so the next jg click takes the
                // first-click branch rather than flipping the direction.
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
                EventBus.getDefault().post("tag_sort_type", new Object[]{"view"});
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
                EventBus.getDefault().post("tag_sort_type", new Object[]{"sale"});
                jgCheckBox.setVisibility(GONE);
            }
        });
        jgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible checkbox means price is already the active sort: the click only flips
                // it, and the change listener below posts the new direction, so this branch posts
                // nothing itself.
                if (jgCheckBox.getVisibility() == VISIBLE) {
                    jgCheckBox.setChecked(!jgCheckBox.isChecked());
                } else {
                    // First jg click after another sort: the checkbox keeps its last state, so
                    // returning to price resumes the previous direction (checked posts price,
                    // unchecked posts price_a) without firing the change listener.
                    jgCheckBox.setVisibility(VISIBLE);
                    if (jgCheckBox.isChecked()) {
                        EventBus.getDefault().post("tag_sort_type", new Object[]{"price"});
                    } else {
                        EventBus.getDefault().post("tag_sort_type", new Object[]{"price_a"});
                    }
                    qbLayout.setTextColor(Color.parseColor("#515151"));
                    rqLayout.setTextColor(Color.parseColor("#515151"));
                    xlLayout.setTextColor(Color.parseColor("#515151"));
                    jgTv.setTextColor(Color.parseColor("#fd3b3b"));
                }
            }
        });
        // Fires on each change of the checked state, such as the toggle done by the jg click
        // handler.
        jgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (jgCheckBox.isChecked()) {
                    EventBus.getDefault().post("tag_sort_type", new Object[]{"price"});
                } else {
                    EventBus.getDefault().post("tag_sort_type", new Object[]{"price_a"});
                }
            }
        });
    }

    @Override
    public ImageView getImageView() {
        // Callers receive null here, since this header declares no ImageView.
        return null;
    }
}
