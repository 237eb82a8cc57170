/*
 * Adapts a list of image buckets to a list view. Each cell shows the bucket's first image as a
 * cover and the bucket name with its count. Cells are built in code rather than from a layout, and
 * recycled cells are read back by child position.
 */
package com.telravik.shop.utility;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 相册列表：封面（相册第一张图）和“相册名(数量)”
 */
@Deprecated
public class ImageBucketAdapter extends BaseAdapter {

	private Activity act;
	private List<ImageBucket> dataList;

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		// A null list reports no cells, so getItem and getView are not called on it.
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
		LinearLayout layout;
		ImageView cover;
		TextView name;
		if (convertView == null) {
			// The cover is a square one third of the screen width wide.
			int size = act.getResources().getDisplayMetrics().widthPixels / 3;
			layout = new LinearLayout(act);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			cover = new ImageView(act);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(cover, new LinearLayout.LayoutParams(size, size));
			name = new TextView(act);
			name.setTextColor(Color.parseColor("#333333"));
			name.setGravity(Gravity.CENTER);
			layout.addView(name);
		} else {
			layout = (LinearLayout) convertView;
		}
		// Relies on the order in which the views were added: index 0 is the cover, index 1 the
		// name.
		cover = (ImageView) layout.getChildAt(0);
		name = (TextView) layout.getChildAt(1);
		ImageBucket bucket = dataList.get(position);
		// For example, a bucket named Camera with 12 images shows Camera(12).
		name.setText(bucket.bucketName + "(" + bucket.count + ")");
		if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
			Picasso.with(act).load(new File(bucket.imageList.get(0).thumbnailPath)).fit().centerCrop().into(cover);
		} else {
			// Clears the cover so a recycled cell does not keep showing the previous bucket's
			// image.
			cover.setImageDrawable(null);
		}
		return layout;
	}
}
