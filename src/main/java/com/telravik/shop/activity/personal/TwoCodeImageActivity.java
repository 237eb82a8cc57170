/*
 * Shows a grid of album images, passed in under the "imagelist" extra, to choose a picture for
 * upload. TwoCodeImageGridAdapter keeps the choices in its map, and its callback shows the count
 * on the done button. Pressing done makes the static BimpTwoCode.drr hold just the chosen path.
 * mHandler receives the adapter's messages, and what 0 shows the limit toast.
 */
package com.telravik.shop.activity.personal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.adapter.TwoCodeImageGridAdapter;
import com.telravik.shop.utility.AlbumHelper;
import com.telravik.shop.utility.BimpTwoCode;
import com.telravik.shop.utility.Controller;
import com.telravik.shop.utility.ImageItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 上传二维码时选择图片活动界面(没用使用)
 */
@Deprecated
public class TwoCodeImageActivity extends OgowBaseActivity {
	GridView gridView;
	TwoCodeImageGridAdapter adapter;
	Button bt;
	List<ImageItem> dataList;
	AlbumHelper helper;
	/**
	 * The same key is used by TwoCodePicActivity when it starts this screen with an album's
	 * images.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	TextView image_grid_cancel;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_two_code_image;
	}

	@Override
	protected void initViews() {
		super.initViews();
		image_grid_cancel = (TextView) findViewById(R.id.twocode_image_cancel);
		image_grid_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// The shared helper is set up with the application context before the grid is built.
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		initView();

		bt = (Button) findViewById(R.id.twocode_image_bt);
		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// After the loop, path holds the last value in adapter.map, or null if the map is
				// empty.
				String path = null;
				Collection<String> c = adapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					path = it.next();
				}

				// The flag is cleared on every press of done, whether or not a path was chosen.
				if (BimpTwoCode.act_bool) {
					BimpTwoCode.act_bool = false;
				}
				// When a path was picked and drr holds at most num_twocode entries, drr is replaced
				// by this single path, and the entry last returned is removed from adapter.map.
				if (path != null && BimpTwoCode.drr.size() <= Controller.num_twocode) {
					BimpTwoCode.drr.clear();
					BimpTwoCode.drr.add(path);
					it.remove();
				}
				finish();
			}
		});
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.twocode_image_gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter gets mHandler, which is already set because field initializers run when the
		// activity is constructed, before initViews.
		adapter = new TwoCodeImageGridAdapter(TwoCodeImageActivity.this, dataList,
				mHandler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new TwoCodeImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				// e.g. two choices turn the button label into "完成(2)".
				bt.setText("完成" + "(" + count + ")");
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each tap redraws the grid so the selection marks update.
				adapter.notifyDataSetChanged();
			}

		});
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The message names the limit from Controller.num_twocode.
				OgowUtils.toastShort("最多选择" + Controller.num_twocode + "张图片");
				break;

			default:
				break;
			}
		}
	};
}
