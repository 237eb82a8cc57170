/*
 * Feeds a grid of gift entries, each cell showing an image, a name and a price label, and tracks
 * one selected position. Tapping a cell stores its position and calls notifyDataSetChanged, which
 * rebinds the visible cells so only the selected one is marked selected and replays a click
 * animation on its image. Each image is sized from a fallback drawable so that it spans a fifth of
 * the screen width.
 */
package com.telravik.shop.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.entity.GiftEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftGridAdapter extends BaseAdapter {

	private List<LiveGiftGridAdapter> adapter_list;
	private Context context;
	
	private List<GiftEntity> mList = new ArrayList<>();
	private int selectIndex = 0;
	private int selectPage = 0;
	private Handler mHandler;
	private Drawable defaultDrawable;
	private float scale;
	public LiveGiftGridAdapter(Context context,List<GiftEntity> list){
		this.context = context;
		this.mList = list;
		this.defaultDrawable = context.getResources().getDrawable(R.drawable.broadcast_gift_fail);
		// Makes the fallback drawable's width one fifth of GlobelVariable.WIDTH; for example, a
		// width of 1080 and a 90-pixel drawable give 1080 / 5 / 90 = 2.4.
		scale = (float)GlobelVariable.WIDTH/5/defaultDrawable.getIntrinsicWidth();
	}
	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GiftEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View grid_view = convertView;
		GiftViewHolder holder;
		// Child views are looked up only for a newly inflated cell; recycled cells reuse the
		// holder stored in their tag.
		if(grid_view == null){
			grid_view = View.inflate(context, R.layout.item_live_gift, null);
			holder = new GiftViewHolder();
			holder.container = (LinearLayout) grid_view.findViewById(R.id.dialog_broadcast_gift_view_lin);
			holder.img = (SimpleDraweeView) grid_view.findViewById(R.id.dialog_broadcast_gift_view_img);
			holder.name = (TextView) grid_view.findViewById(R.id.dialog_broadcast_gift_view_txt_name);
			holder.num = (TextView) grid_view.findViewById(R.id.dialog_broadcast_gift_view_txt_num);
			grid_view.setTag(holder);
		}else{
			holder = (GiftViewHolder)grid_view.getTag();
		}
		GiftEntity entity = mList.get(position);
		ViewGroup.LayoutParams mLayoutParams = holder.img.getLayoutParams();
		// Both sides use the same scale, so the image keeps the fallback drawable's aspect ratio.
		mLayoutParams.height = (int)(defaultDrawable.getIntrinsicHeight()*scale);
		mLayoutParams.width = (int)(defaultDrawable.getIntrinsicWidth()*scale);
		holder.img.setLayoutParams(mLayoutParams);
		ImageUtils.getInstance().load(holder.img,entity.getGift_img());
		holder.name.setText(entity.getGift_name());
		// Sorts values 1 and 2 choose the price suffix; any other value sets no text, so a
		// recycled cell keeps the label it showed before.
		if(entity.getSorts() == 1){
			holder.num.setText(entity.getGift_jifen()+"积分");
		}else if(entity.getSorts() == 2){
			holder.num.setText(entity.getGift_jifen()+"云联券");
		}
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured position is the one this cell was bound with, and each rebind
				// installs a new listener carrying the current one.
				selectIndex = position;
				notifyDataSetChanged();
			}
		});
		if(selectIndex == position){
			holder.container.setSelected(true);
			// The animation is loaded anew for each bind of the selected cell, so it replays
			// whenever the grid rebinds.
			holder.img.startAnimation(AnimationUtils.loadAnimation(context,R.anim.broadcast_gift_anim_click));
		}else{
			holder.container.setSelected(false);
		}
		return grid_view;
	}

	class GiftViewHolder{
		SimpleDraweeView img;
		TextView name;
		TextView num;
		LinearLayout container;
	}
}
