/*
 * White vertical header with a title image and three sort tabs, zh, xl and jg, each paired with a
 * direction checkbox. After any tab click, only that tab's checkbox is visible. Choosing a new tab
 * posts tag_sort with the tab key and a direction taken from that tab's checkbox, then shows only
 * that checkbox. Clicking the active tab flips its checkbox, whose change listener posts
 * tag_orderby_type with the new direction alone. Events go through the default EventBus, and
 * getImageView exposes the title image to the caller.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.telravik.shop.R;
import com.telravik.shop.fragment.goods.BaseGoodsSortHeaderInterface;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EViewGroup(R.layout.view_header_goods_linear_show_image_with_sort_layout)
public class GoodsLinearShowHeaderImageWithSortView extends AutoLinearLayout implements BaseGoodsSortHeaderInterface {
    public GoodsLinearShowHeaderImageWithSortView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @ViewById
    ImageView imgTitle;

    @ViewById
    View zhLayout;
    @ViewById
    View xlLayout;
    @ViewById
    View jgLayout;

    @ViewById
    CheckBox zhCheckBox;
    @ViewById
    CheckBox xlCheckBox;
    @ViewById
    CheckBox jgCheckBox;

    @AfterViews
    void initViews() {
        zhLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible checkbox means zh is already active, so only the direction changes;
                // the flip always changes the state, so the change listener fires and posts
                // tag_orderby_type.
                if (zhCheckBox.getVisibility() == VISIBLE) {
                    zhCheckBox.setChecked(!zhCheckBox.isChecked());
                } else {
                    // The direction reuses the checkbox's last state: checked maps to desc and
                    // unchecked to asc, so a box left checked earlier makes zh come back as desc.
                    EventBus.getDefault().post("tag_sort", new Object[]{"zh", zhCheckBox.isChecked() ? "desc" : "asc"});
                    zhCheckBox.setVisibility(VISIBLE);
                    xlCheckBox.setVisibility(GONE);
                    jgCheckBox.setVisibility(GONE);
                }
            }
        });
        // The xl and jg handlers repeat the zh logic with their own key and checkbox.
        xlLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xlCheckBox.getVisibility() == VISIBLE) {
                    xlCheckBox.setChecked(!xlCheckBox.isChecked());
                } else {
                    EventBus.getDefault().post("tag_sort", new Object[]{"xl", xlCheckBox.isChecked() ? "desc" : "asc"});
                    zhCheckBox.setVisibility(GONE);
                    xlCheckBox.setVisibility(VISIBLE);
                    jgCheckBox.setVisibility(GONE);
                }
            }
        });
        jgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jgCheckBox.getVisibility() == VISIBLE) {
                    jgCheckBox.setChecked(!jgCheckBox.isChecked());
                } else {
                    EventBus.getDefault().post("tag_sort", new Object[]{"jg", jgCheckBox.isChecked() ? "desc" : "asc"});
                    zhCheckBox.setVisibility(GONE);
                    xlCheckBox.setVisibility(GONE);
                    jgCheckBox.setVisibility(VISIBLE);
                }
            }
        });
        zhCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Carries only the direction and no tab key; the tab handlers toggle a checkbox
                // only while it is visible, so the direction belongs to the tab last posted under
                // tag_sort.
                EventBus.getDefault().post("tag_orderby_type", new Object[]{zhCheckBox.isChecked() ? "desc" : "asc"});
            }
        });
        xlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post("tag_orderby_type", new Object[]{xlCheckBox.isChecked() ? "desc" : "asc"});
            }
        });
        jgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post("tag_orderby_type", new Object[]{jgCheckBox.isChecked() ? "desc" : "asc"});
            }
        });
    }

    @Override
    public ImageView getImageView() {
        return imgTitle;
    }
}
