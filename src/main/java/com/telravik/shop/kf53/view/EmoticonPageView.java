/*
 * Inflates a layout into this RelativeLayout and sets up its GridView for showing emoticons. The
 * grid gets unsplit touch events, stretched columns, no selector highlight and no vertical
 * scrollbar.
 */
package com.telravik.shop.kf53.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.telravik.shop.R;

/**
 * 功能描述 表情分页视图
 */
public class EmoticonPageView extends RelativeLayout {

    private GridView gridView;

    // emojicon表情数据的gridview
    public GridView getEmoticonsGridView() {
        return gridView;
    }

    public EmoticonPageView(Context context) {
        // Passes null attributes so that both constructors go through the same inflate and setup
        // code.
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取gridView
        gridView = (GridView) inflater.inflate(R.layout.item_emoticonpage,
                this).findViewById(R.id.gv_emotion);

        // 禁止多点触控事件分发
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Runs only on API levels above HONEYCOMB. With splitting off, a multi-finger touch is
            // not divided among different grid cells.
            gridView.setMotionEventSplittingEnabled(false);
        }
        // 调整gridview为列宽拉伸模式
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // 设置gridview的背景为透明
        gridView.setCacheColorHint(0);
        // 去掉点击效果
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid is created in the constructor, so setNumColumns never finds it null.
        gridView.setVerticalScrollBarEnabled(false);
    }

    public void setNumColumns(int cols) {
        gridView.setNumColumns(cols);
    }
}
