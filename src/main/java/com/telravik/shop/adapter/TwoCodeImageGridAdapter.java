/*
 * Shows album thumbnails in a grid and lets the user toggle images, keeping at most
 * Controller.num_twocode selected. The click handler keeps three records in step: each ImageItem's
 * isSelected flag, the selectTotal counter, and map, keyed and valued by imagePath. A tap on an
 * unselected image at the limit only sends message 0 to mHandler; any accepted change redraws the
 * dim overlay and reports the new count to the TextCallback.
 */
package com.telravik.shop.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telravik.shop.utility.Controller;
import com.telravik.shop.utility.ImageItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册中的图片网格：点选/取消图片，选中的路径放在 map 中（最多 Controller.num_twocode 张，超出时给 handler 发 0）
 */
@Deprecated
public class TwoCodeImageGridAdapter extends BaseAdapter {

	public interface TextCallback {
		void onListen(int count);
	}

	private Activity act;
	private List<ImageItem> dataList;
	private Handler mHandler;
	private TextCallback textcallback;
	private int selectTotal = 0;
	public Map<String, String> map = new HashMap<String, String>();

	public TwoCodeImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler) {
		this.act = act;
		this.dataList = list;
		this.mHandler = mHandler;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout layout;
		if (convertView == null) {
			// Each new cell is a square a quarter of the screen width; a 1080 px wide screen gives
			// 270 px cells.
			int size = act.getResources().getDisplayMetrics().widthPixels / 4;
			layout = new FrameLayout(act);
			ImageView image = new ImageView(act);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(image, new FrameLayout.LayoutParams(size, size));
		} else {
			layout = (FrameLayout) convertView;
		}
		// A recycled convertView is taken to be a cell built above, with the image as child 0.
		final ImageView image = (ImageView) layout.getChildAt(0);
		final ImageItem item = dataList.get(position);
		Picasso.with(act).load(new File(item.thumbnailPath)).fit().centerCrop().into(image);
		image.setColorFilter(item.isSelected ? Color.parseColor("#77000000") : Color.TRANSPARENT);
		// The listener is set again on every bind, so a recycled cell acts on the item now shown
		// at this position.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isSelected) {
					item.isSelected = false;
					selectTotal--;
					map.remove(item.imagePath);
				} else if (selectTotal < Controller.num_twocode) {
					item.isSelected = true;
					selectTotal++;
					map.put(item.imagePath, item.imagePath);
				} else {
					// With a limit of 3 and three already chosen, tapping a fourth leaves the
					// flag, count and map unchanged and returns before the overlay or callback
					// run.
					mHandler.sendEmptyMessage(0);
					return;
				}
				image.setColorFilter(item.isSelected ? Color.parseColor("#77000000") : Color.TRANSPARENT);
				if (textcallback != null) {
					textcallback.onListen(selectTotal);
				}
			}
		});
		return layout;
	}
}
