/*
 * Shows one discounted product row in a nearby-shop list. bind chooses an icon from the item's
 * type, shows its title, and sets a click handler that opens a web detail page for coupon and
 * package items. The page address is built from a path stored in the presenter, the item id and
 * the current location. The view fields and the presenter are filled in by the subclass's build,
 * so bind must only be called on an instance made that way.
 */
package com.telravik.shop.fragment.near.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.AppConfig;
import com.telravik.shop.R;
import com.telravik.shop.d.BindableView;
import com.telravik.shop.f.DataPresenter;
import com.telravik.shop.fragment.hybrid.model.OpenUrlModel;
import com.telravik.shop.i.UrlRouter;
import com.telravik.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_item_near_delicious_shop_list_content_preferential_item_layout)
public class NearDeliciousShopsListItemPreferentialItemView extends AutoLinearLayout implements BindableView<SameCityProductsItem> {

    @Pref
    DataPresenter presenter;

    @ViewById(R.id.ivType)
    ImageView typeImage;

    @ViewById(R.id.tvProduct)
    TextView titleText;

    /**
     * The row fills the parent's width and takes the height of its content.
     */
    public NearDeliciousShopsListItemPreferentialItemView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(final SameCityProductsItem item) {
        // A type other than coupon, package or check leaves typeImage showing whatever it held
        // before.
        if (TextUtils.equals(item.getType(), "coupon")) { // 券
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.quan).into(typeImage);
        } else if (TextUtils.equals(item.getType(), "package")) { // 团购
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.tuan).into(typeImage);
        } else if (TextUtils.equals(item.getType(), "check")) {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.qian).into(typeImage);
        }

        titleText.setText(item.getTitle());

        // Each bind replaces the listener, so a click always acts on the item bound last. A check
        // item gets a listener that does nothing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(item.getType(), "coupon")) { // 跳转到券详情
                    OpenUrlModel openUrlModel = new OpenUrlModel(item.getTitle(), "http://web.shop.example" + presenter.couponDetailPath().get() + "?goods_id=" + item.getId() + "&lng=" + AppConfig.currentLocation.getLng() + "&lat=" + AppConfig.currentLocation.getLat());
                    UrlRouter.openUrl(getContext(), openUrlModel);
                } else if (TextUtils.equals(item.getType(), "package")) { // 跳转到团购详情
                    OpenUrlModel openUrlModel = new OpenUrlModel(item.getTitle(), "http://web.shop.example" + presenter.packageDetailPath().get() + "?goods_id=" + item.getId() + "&lng=" + AppConfig.currentLocation.getLng() + "&lat=" + AppConfig.currentLocation.getLat());
                    UrlRouter.openUrl(getContext(), openUrlModel);
                }
            }
        });
    }

}
