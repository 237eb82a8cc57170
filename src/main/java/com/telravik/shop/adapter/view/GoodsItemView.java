/*
 * Binds a HomeGoodsItemsBean to a vertical goods card: image, title, optional description, prices,
 * an optional JDS tag and a corner tip image, and makes a tap open the goods detail through the
 * router. setDescVisible must come before bindData because bindData applies the stored value, and
 * bindImgTipsData must come after it because bindData hides the tip image again.
 * GoodsBoutiqueItemView calls this bindData first and then replaces the click listener.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.rpc.bean.item.entity.HomeGoodsItemsJdsInfoBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_goods_show_vertical_layout)
public class GoodsItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeGoodsItemsBean> {

	@ViewById
	ImageView icon;
	@ViewById
	ImageView iconTips;
	@ViewById
	TextView title;
	@ViewById
	TextView desc;

    /**
     * Visibility applied to desc on each bind; GONE by default, so the description stays hidden
     * unless setDescVisible is called.
     */
    int descVisible = View.GONE;
	@ViewById
	TextView money_shop;
	@ViewById
	TextView money_old;
	@ViewById
	TextView money_old_tip;
	@ViewById
	TextView tvJDSName;
	@ViewById
    View aflJDS;

    public void setDescVisible(int descVisible) {
        this.descVisible = descVisible;
    }

	public GoodsItemView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
		if (getParent() instanceof AbsListView) {
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void bindData(final HomeGoodsItemsBean homeGoodsItemsBean) {
        // Reset on every bind so a reused card drops a tip image shown for an earlier item.
        iconTips.setVisibility(GONE);
		if (!TextUtils.isEmpty(homeGoodsItemsBean.getDefault_image())) {
			Picasso.with(getContext()).load(homeGoodsItemsBean.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(icon);
		}
		String name = homeGoodsItemsBean.getGoods_title();
		String descStr = homeGoodsItemsBean.getGoods_des();
		title.setText(TextUtils.isEmpty(name) ? homeGoodsItemsBean.getGoods_name() : name);
		// An empty description falls back to goods_name, the same fallback as the title.
		desc.setText(TextUtils.isEmpty(descStr) ? homeGoodsItemsBean.getGoods_name() : descStr);
        desc.setVisibility(descVisible);
		money_shop.setText(homeGoodsItemsBean.getPrice());
		money_old.setText(homeGoodsItemsBean.getScPrice());
		money_old.getPaint().setFlags(money_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		money_old_tip.getPaint().setFlags(money_old_tip.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		HomeGoodsItemsJdsInfoBean jdsInfoBean = homeGoodsItemsBean.getJdsInfo();
		// The JDS area shows only when the bean carries JDS info; otherwise it is hidden.
		if(jdsInfoBean != null){
		    aflJDS.setVisibility(View.VISIBLE);
		   tvJDSName.setText(jdsInfoBean.getJdsName());
        }else{
            aflJDS.setVisibility(View.GONE);
        }

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Two levels of Uri.encode nest the detail address inside the hybrid address
				// inside the container's url parameter; goods_id is joined with a pre-encoded %26
				// rather than a plain ampersand.
				Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
						+ Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id="+homeGoodsItemsBean.getGoods_id())+ "%26goods_id="+ homeGoodsItemsBean.getGoods_id()));
			}
		});
	}

    public void bindImgTipsData(String url) {
        // Shows the tip view even for an empty url, in which case nothing is loaded and it keeps
        // whatever image it last had.
        iconTips.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(iconTips);
        }
    }

    /**
     * Loads a drawable resource id instead of an address.
     */
    public void bindImgTipsData(int imgId) {
        iconTips.setVisibility(VISIBLE);
        Picasso.with(getContext()).load(imgId).into(iconTips);
    }
}
