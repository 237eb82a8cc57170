/*
 * A dialog built entirely in code: the constructor reads up to 60 image file paths from
 * MediaStore, newest first, into paths and shows them in a three-column grid of cropped
 * thumbnails. A tap adds or removes a path in picked; the grid adapter reads picked to dim chosen
 * cells, and togglePick updates the count text. The OK button hands picked to the listener as
 * ImgBean objects in tap order, while the album button hands off to the system picker through the
 * activity. paths does not change after construction; picked changes only through togglePick.
 */
package com.telravik.shop.kf53.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telravik.shop.kf53.entity.Constants;
import com.telravik.shop.kf53.entity.ImgBean;
import com.telravik.shop.kf53.util.DisplayUtils;
import com.telravik.shop.kf53.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：列出相册里最近的图片，最多选 maxCount 张，点“确定”回调；
 * “相册”打开系统相册，结果以 Constants.SET_REQUESTCODE_HEADICON 回到 activity。
 */
public class ImagePickerDialog extends Dialog {

    public interface ImagePickListener {
        void onImagesPicked(List<ImgBean> lists);
    }

    /**
     * Caps both the query loop and the number of grid cells at the newest 60 images.
     */
    private static final int MAX_SHOWN = 60;
    private static final int COLUMNS = 3;

    private final Activity activity;
    private final List<String> paths = new ArrayList<>();
    /**
     * Holds paths in the order they were tapped; togglePick removes a path that is already present
     * instead of adding it again, so entries are unique.
     */
    private final List<String> picked = new ArrayList<>();
    private final TextView tvCount;
    private final BaseAdapter gridAdapter;
    /**
     * Defaults to 9; setMaxCount does not trim paths already picked, it only stops further
     * additions once picked.size() reaches the new value.
     */
    private int maxCount = 9;
    private ImagePickListener listener;

    public ImagePickerDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        loadPaths(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // One cell is 96dp in pixels; it sets each thumbnail's height and the decode size passed
        // to ImageUtils, and three of them set the grid's height.
        final int cell = DisplayUtils.dip2px(context, 96);

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell already has its scale type and layout params, so only newly
                // created views are set up; every cell is then rebound to its path.
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(parent.getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                }
                String path = paths.get(position);
                // The thumbnail is decoded on the main thread on every bind, sized for one cell.
                iv.setImageBitmap(ImageUtils.decodeScaled(path, cell, cell));
                // Picked images are drawn at 40% opacity and the rest fully opaque.
                iv.setAlpha(picked.contains(path) ? 0.4f : 1f);
                return iv;
            }
        };
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                togglePick(paths.get(position));
            }
        });
        // A height of three cells shows three rows at once; the other thumbnails scroll.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell * 3));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button btnAlbum = new Button(context);
        btnAlbum.setText("相册");
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The image chosen in the system picker comes back to the activity's
                // onActivityResult, not through ImagePickListener, and any grid picks are not
                // delivered.
                ImagePickerDialog.this.activity.startActivityForResult(intent, Constants.SET_REQUESTCODE_HEADICON);
                dismiss();
            }
        });
        bar.addView(btnAlbum);
        tvCount = new TextView(context);
        tvCount.setGravity(Gravity.CENTER);
        bar.addView(tvCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btnOk = new Button(context);
        btnOk.setText("确定");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked a toast is shown and the dialog stays open.
                if (picked.isEmpty()) {
                    Toast.makeText(getContext(), "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<ImgBean> result = new ArrayList<>();
                for (String p : picked) {
                    result.add(new ImgBean(p));
                }
                // The dialog closes before the listener runs; without a listener the built list
                // goes unused.
                dismiss();
                if (listener != null) {
                    listener.onImagesPicked(result);
                }
            }
        });
        bar.addView(btnOk);
        root.addView(bar);
        setContentView(root);
        // Otherwise the count text stays blank until the first tap, when togglePick fills it in.
        if (paths.isEmpty()) {
            tvCount.setText("没有图片");
        }
    }

    /**
     * Queries only the file-path column, newest first. A null cursor leaves paths empty, rows with
     * a null path are skipped and do not count toward the limit, and the cursor is closed even if
     * reading throws.
     */
    private void loadPaths(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext() && paths.size() < MAX_SHOWN) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes a picked path, adds an unpicked one while below maxCount, or else shows the limit
     * toast; with maxCount 9 and nine picked, tapping a tenth changes nothing, while tapping a
     * picked one drops the text to 8/9. Each case rewrites the count text and redraws the grid.
     */
    private void togglePick(String path) {
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < maxCount) {
            picked.add(path);
        } else {
            Toast.makeText(getContext(), "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
        }
        tvCount.setText(picked.size() + "/" + maxCount);
        gridAdapter.notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setListener(ImagePickListener listener) {
        this.listener = listener;
    }
}
