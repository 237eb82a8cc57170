/*
 * Header for a live home list: a vertical light-gray panel with a search box, an address picker
 * and an image banner. After the views are bound, initViews styles the search box and sets a
 * banner adapter that loads each item's image through Picasso. It also wires the clicks: the
 * address row posts true under the "tag_show_address_select" event tag, and the search box opens a
 * route. bindData hands the banner list to the banner, and strings posted under TAG_ADDRESS_SELECT
 * are shown as the chosen address.
 */
package com.telravik.shop.fragment.live.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.LiveHomeBean;
import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EViewGroup(R.layout.view_header_live_home_layout)
public class LiveHomeHeaderView extends AutoLinearLayout implements
		BaseAdapterItemViewInterface<LiveHomeBean> {

	public static final String TAG_ADDRESS_SELECT = "tag_address_select";
	@ViewById
	View addressLayout;
	@ViewById
	CheckBox addressCheckBox;
	@ViewById
	TextView tvSearch;
	@ViewById
	TextView tvAddress;
	@ViewById
	BGABanner banner_guide;

	public LiveHomeHeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.parseColor("#eeeeee"));

	}

	@AfterViews
	void initViews() {
		// When pressed, the rounded white background turns gray.
		tvSearch.setBackgroundDrawable(SelectorFactory.newShapeSelector()
				.setDefaultBgColor(Color.WHITE)
				.setPressedBgColor(Color.parseColor("#aaaaaa"))
				.setCornerRadius(30).create());

		banner_guide
				.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {

					@Override
					public void fillBannerItem(BGABanner banner,
							ImageView itemView, HomeBannerItemsBean model,
							int position) {
						Picasso.with(getContext()).load(model.getImage())
								.into(itemView);
					}
				});
		addressLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(
						"tag_show_address_select", true);
			}
		});
		tvSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://search_live"));
			}
		});

	}

	@Override
	public void bindData(LiveHomeBean liveHomeBean) {
		banner_guide.setData(liveHomeBean.getBanner(), null);
	}

	@Subscriber(tag = TAG_ADDRESS_SELECT)
	void getAddressSelect(String data) {
		tvAddress.setText(data);
	}
}
