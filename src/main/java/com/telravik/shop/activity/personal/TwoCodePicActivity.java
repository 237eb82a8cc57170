/*
 * Lists the device's photo albums in a grid, taken from AlbumHelper, for choosing a picture to
 * upload. Tapping an album opens TwoCodeImageActivity with that album's images and closes this
 * screen. The text view also closes it.
 */
package com.telravik.shop.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.AlbumHelper;
import com.telravik.shop.utility.ImageBucket;
import com.telravik.shop.utility.ImageBucketAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 上传二维码时选择图片时查看相簿的界面(没用使用)
 */
@Deprecated
public class TwoCodePicActivity extends OgowBaseActivity {
	List<ImageBucket> dataList;
	TextView twocodepic_text;
	GridView twocodepic_gridview;
	ImageBucketAdapter adapter;
	AlbumHelper helper;
	/**
	 * Decoded from the add_pic drawable in getResource; it is static and public, and is not read
	 * in this file.
	 */
	public static Bitmap bimap;
	private String EXTRA_IMAGE_LIST="imagelist";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_two_code_pic;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Must run before initView, which uses the adapter and views created here.
		getResource();
		initView();
	}

	private void getResource() {
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataList = helper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.add_pic);
		twocodepic_text = (TextView) findViewById(R.id.twocodepic_text);
		twocodepic_gridview = (GridView) findViewById(R.id.twocodepic_gridview);
		adapter = new ImageBucketAdapter(TwoCodePicActivity.this, dataList);
	}

	private void initView() {
		twocodepic_gridview.setAdapter(adapter);
		onlick(twocodepic_text);
		imgclick(twocodepic_gridview);
	}

	private void onlick(View v) {
		v.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}

		});
	}

	private void imgclick(GridView v) {
		v.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TwoCodePicActivity.this,
						TwoCodeImageActivity.class);
				// The key matches TwoCodeImageActivity.EXTRA_IMAGE_LIST, and the album's image
				// list is sent as Serializable.
				intent.putExtra(EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				startActivity(intent);
				// Closing after the start means leaving the image grid does not return to this
				// album list.
				finish();
			}

		});
	}
}
