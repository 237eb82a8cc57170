/*
 * Pages gift grids in a ViewPager. Each page is a new three-column GridView bound to the
 * LiveGiftGridAdapter at its position; it is added to the container when created and removed when
 * destroyed.
 */
package com.telravik.shop.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixririx.libs.utils.CollectionUtils;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<LiveGiftGridAdapter> mAdapters;

	public GiftViewPagerAdapter(Context context, List<LiveGiftGridAdapter> adapters) {
		mContext = context;
		mAdapters = adapters;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages, so no grid is created.
		return CollectionUtils.isEmpty(mAdapters) ? 0 : mAdapters.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = new GridView(mContext);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setNumColumns(3);
		gridView.setAdapter(mAdapters.get(position));
		container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page object is the GridView itself, so a reference comparison is enough to pair the
		// view with its page.
		return view == obj;
	}
}
