/*
 * Scans the device's external image store and groups every image row into buckets by album name,
 * newest first. A single shared instance keeps the context and the built map between calls, so
 * init must run before the first listing. Without it the query throws inside the try, the error is
 * only logged, and an empty list comes back.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按相册（bucket）读取系统图库中的图片
 */
@Deprecated
public class AlbumHelper {

	private static AlbumHelper instance;

	private Context context;
	/**
	 * Keyed by bucket name; insertion order keeps buckets in the order their newest image appears.
	 */
	private final Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}
	}

	/**
	 * @param refresh true 时重新读取图库
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Returns a fresh list each time, so a later rebuild leaves lists already handed out
		// unchanged.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_ADDED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String bucketName = cursor.getString(2);
				ImageBucket bucket = bucketList.get(bucketName);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketName, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				// The thumbnail path is simply the full image path; no separate thumbnail is
				// looked up.
				item.thumbnailPath = item.imagePath;
				bucket.imageList.add(item);
				bucket.count++;
			}
			// Set only after a complete scan; a failed query leaves it false, so the next call
			// scans again.
			hasBuildImagesBucketList = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
