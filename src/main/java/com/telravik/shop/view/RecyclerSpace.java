/*
 * Adds a gap of space pixels below every RecyclerView item and, in a grid, splits space across the
 * columns so each column keeps the same width. getItemOffsets reserves the gaps; onDraw paints
 * them with the paint built in the constructor, and only when a non-zero color was given.
 */
package com.telravik.shop.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距：每个条目下方留 space 像素，网格时同一行的列之间平分 space；
 * color 不为 0 时用该颜色填充间隙
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * Stays null when color is 0, which makes onDraw return at once.
     */
    private Paint paint;

    public RecyclerSpace(int space, int color) {
        this.space = space;
        if (color != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // 占满一行的条目（头部、尾部）左右不留间距
            if (spanCount > 1 && params.getSpanSize() < spanCount) {
                int column = params.getSpanIndex();
                // Column c of n gets left c·space/n and right space − (c+1)·space/n, so each item
                // gives up the same total. For space 12 and 3 columns, left/right are 0/8, 4/4 and
                // 8/0, and the gap between neighbours is 12.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = layoutManager.getDecoratedLeft(child);
            int top = layoutManager.getDecoratedTop(child);
            int right = layoutManager.getDecoratedRight(child);
            int bottom = layoutManager.getDecoratedBottom(child);
            // Three strips are filled per child: the band under it across the full decorated
            // width, then the left and right offsets down to the child's bottom, so the bottom
            // corners are painted only once.
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, top, child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), top, right, child.getBottom(), paint);
        }
    }
}
