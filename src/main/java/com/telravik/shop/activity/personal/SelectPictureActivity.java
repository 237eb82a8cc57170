/*
 * Builds a four-column grid of gallery image paths gathered from AlbumHelper's buckets, skipping
 * any path already in the "allSelectedPicture" extra. Tapping a cell returns RESULT_OK with a
 * one-item list holding that path. Thumbnails load through Picasso into square cells a quarter of
 * the screen width.
 */
package com.telravik.shop.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telravik.shop.utility.AlbumHelper;
import com.telravik.shop.utility.ImageBucket;
import com.telravik.shop.utility.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选一张图片：列出图库中的图片（已选过的 allSelectedPicture 不再列出），点选后返回。
 * 返回 intent_selected_picture（选中的路径列表）、isRemoveHis（false）和 from（传入的已选列表）
 */
public class SelectPictureActivity extends Activity {

    /**
     * Filled once in onCreate in bucket order. Grid positions index straight into this list.
     */
    private final List<String> pictures = new ArrayList<String>();
    /**
     * Never null after onCreate. A missing extra becomes an empty list, so the contains checks and
     * the "from" extra are always safe to use.
     */
    private ArrayList<String> allSelectedPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allSelectedPicture = getIntent().getStringArrayListExtra("allSelectedPicture");
        if (allSelectedPicture == null) {
            allSelectedPicture = new ArrayList<String>();
        }
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        for (ImageBucket bucket : helper.getImagesBucketList(true)) {
            for (ImageItem item : bucket.imageList) {
                // Matching compares exact path strings. A path found in two buckets is listed
                // twice.
                if (!allSelectedPicture.contains(item.imagePath)) {
                    pictures.add(item.imagePath);
                }
            }
        }

        GridView gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setAdapter(new PictureAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new list is built for each tap, so the result holds only the tapped path.
                ArrayList<String> selected = new ArrayList<String>();
                selected.add(pictures.get(position));
                Intent data = new Intent();
                data.putExtra("intent_selected_picture", selected);
                data.putExtra("isRemoveHis", false);
                // The caller gets back the list it passed in, or an empty one if it passed none.
                data.putExtra("from", allSelectedPicture);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(gridView);
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell reuses its ImageView. Picasso cancels any earlier request on that
            // view before loading the new path.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // Example: with widthPixels 1080, each cell is 270 by 270 pixels. Any grid spacing
                // is not subtracted.
                int size = getResources().getDisplayMetrics().widthPixels / 4;
                imageView = new ImageView(SelectPictureActivity.this);
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // fit() scales the decoded image to the cell's measured size, and centerCrop fills the
            // square.
            Picasso.with(SelectPictureActivity.this).load(new File(pictures.get(position))).fit().centerCrop().into(imageView);
            return imageView;
        }
    }
}
