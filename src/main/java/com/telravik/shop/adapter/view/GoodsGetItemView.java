/*
 * Shows one goods item in a vertical white card with image, title, current price, struck-through
 * old price and a sold count. bindData fills every view from one HomeGoodsItemsBean and runs only
 * after the injected views exist.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_goods_show_get_layout)
public class GoodsGetItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeGoodsItemsBean> {

    @ViewById
    ImageView icon;
    @ViewById
    TextView title;
    @ViewById
    TextView money_shop;
    @ViewById
    TextView money_old;
    @ViewById
    TextView money_old_tip;
    @ViewById
    TextView sale;

    public GoodsGetItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        if (getParent() instanceof AbsListView) {
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void bindData(HomeGoodsItemsBean homeGoodsItemsBean) {
        // No load for an empty image address; the placeholder shows while a load is in progress.
        if (!TextUtils.isEmpty(homeGoodsItemsBean.getDefault_image())) {
            Picasso.with(getContext()).load(homeGoodsItemsBean.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(icon);
        }
        String name = homeGoodsItemsBean.getGoods_title();
        // goods_title wins; an empty or null title falls back to goods_name, so title "" with name
        // "Tea" shows "Tea".
        title.setText(TextUtils.isEmpty(name) ? homeGoodsItemsBean.getGoods_name() : name);
        money_shop.setText(homeGoodsItemsBean.getPrice());
        money_old.setText(homeGoodsItemsBean.getScPrice());
        // Strike-through is added to the paint's existing flags.
        money_old.getPaint().setFlags(money_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The old-price tip is struck through too; since the flag is OR-ed in, rebinding a reused
        // view never turns it off.
        money_old_tip.getPaint().setFlags(money_old_tip.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The sale count sits between a fixed prefix and suffix, so a count of 12 shows as the
        // prefix, 12, then the suffix.
        sale.setText("已抢购" + homeGoodsItemsBean.getSale() + "件");
    }
}
