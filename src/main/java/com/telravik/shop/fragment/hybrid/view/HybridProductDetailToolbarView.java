/*
 * Right-aligned toolbar menu for the hybrid product page, holding a cart icon with a count badge
 * and a share icon. Owners set the icons and click listeners through the setters. The badge
 * follows cart-count results posted on the event bus with the tag "tag_update_car_num_result".
 */
package com.telravik.shop.fragment.hybrid.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.rpc.CartNumsModel_;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.Subscriber;

@EViewGroup(value = R.layout.view_hybrid_product_detail_toolbar_menu_layout)
public class HybridProductDetailToolbarView extends AutoLinearLayout {

    @ViewById
    BGABadgeImageView imgCart;
    @ViewById
    ImageView imgShare;

    /**
     * Fills the parent in both directions with right gravity, so the icons sit at the right end of
     * whatever bar holds this view.
     */
    public HybridProductDetailToolbarView(Context context) {
        super(context);
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setGravity(Gravity.RIGHT);
    }

    @Subscriber(tag = "tag_update_car_num_result")
    void getUpdateData(CartNumsModel_ model) {
        if (model.getCode() == 1) {
            if (TextUtils.equals(model.getCart_nums(), "0")) {
                imgCart.hiddenBadge();
            } else if (GlobalConfig.user != null) {
                imgCart.showTextBadge(model.getCart_nums());
            }
        } else {
            imgCart.hiddenBadge();
        }
    }

    public void setImgCartBackground(@DrawableRes int resid) {
        imgCart.setImageResource(resid);
    }

    public void setImgShareBackground(@DrawableRes int resid) {
        imgShare.setImageResource(resid);
    }

    public void setOnImgCartClickListener(View.OnClickListener listener) {
        imgCart.setOnClickListener(listener);
    }

    public void setOnImgShareClickListener(View.OnClickListener listener) {
        imgShare.setOnClickListener(listener);
    }
}
