/*
 * Lays out a fixed-column grid of equal-width cells built from a data list. setList clears the
 * children, asks the creator callback for one view per item (capped at maxRows times columnCount
 * when a row limit is set) and attaches click handlers that report the item's list index.
 * onMeasure sizes each row by its tallest child and sums the rows with vertical spacing; onLayout
 * repeats the same row walk to place children, and both use getCellWidth so their cell widths
 * agree.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 等宽网格：每行 android:columnCount 个格子（默认 4），格子宽度平分控件宽度，行高取该行最高的子控件；
 * 格子间距取 android:horizontalSpacing / android:verticalSpacing，android:maxLines 限制行数。
 * 子控件由 OnItemViewSimpleCreate 按数据逐个创建，点击回调给出数据的位置。
 */
public class RectangleGridLayout extends ViewGroup {

    public static abstract class OnItemViewSimpleCreate<T> {
        public abstract View onItemViewCreate(T data);

        /**
         * 数据多于 android:maxLines 行能放下的格子时，最后一格用它创建（如“查看更多”）；返回 null 则照常创建
         */
        public View onItemMaxViewCreate(T data) {
            return null;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The constructor and setColumnCount both clamp this to at least 1, which guards the division
     * in getCellWidth and the modulo in onMeasure.
     */
    private int columnCount = 4;
    /**
     * 0 means no row limit; a negative value from XML is clamped to 0.
     */
    private int maxRows;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Stored as a raw type; the generic setList overload pairs it with a list of the same element
     * type, while the plain setList relies on the caller to match them.
     */
    private OnItemViewSimpleCreate onItemViewCreate;
    private OnItemClickListener onItemClickListener;

    public RectangleGridLayout(Context context) {
        this(context, null);
    }

    public RectangleGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnCount});
            columnCount = Math.max(1, a.getInt(0, columnCount));
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
            maxRows = Math.max(0, a.getInt(0, 0));
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.horizontalSpacing});
            horizontalSpacing = a.getDimensionPixelSize(0, 0);
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.verticalSpacing});
            verticalSpacing = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        requestLayout();
    }

    public <T> void setOnItemViewCreate(OnItemViewSimpleCreate<T> onItemViewCreate) {
        this.onItemViewCreate = onItemViewCreate;
    }

    public <T> void setList(List<T> list, OnItemViewSimpleCreate<T> onItemViewCreate) {
        this.onItemViewCreate = onItemViewCreate;
        setList(list);
    }

    /**
     * 用已设置的 OnItemViewSimpleCreate 重建所有格子
     */
    @SuppressWarnings("unchecked")
    public void setList(List list) {
        // Old children go first, so a null list or a missing creator leaves the grid empty rather
        // than showing stale cells.
        removeAllViews();
        if (list == null || onItemViewCreate == null) {
            return;
        }
        // With maxRows 2 and 4 columns, maxCount is 8; with no row limit, the loop runs over the
        // whole list.
        int maxCount = maxRows > 0 ? maxRows * columnCount : Integer.MAX_VALUE;
        for (int i = 0; i < list.size() && i < maxCount; i++) {
            View child = null;
            // Only the last allowed cell goes through onItemMaxViewCreate, and only when items
            // remain beyond it: with 10 items, 2 rows and 4 columns, index 7 gets it.
            if (i == maxCount - 1 && list.size() > maxCount) {
                child = onItemViewCreate.onItemMaxViewCreate(list.get(i));
            }
            if (child == null) {
                child = onItemViewCreate.onItemViewCreate(list.get(i));
            }
            // A null view from the creator is skipped and adds no cell.
            if (child != null) {
                addView(child);
                bindClick(child, i);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i), i);
        }
    }

    private void bindClick(View child, final int position) {
        if (onItemClickListener == null) {
            return;
        }
        // The handler reads the field at click time, so after the listener is set to null,
        // handlers that are already bound do nothing.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = getCellWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        int count = getChildCount();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive fixed height in the child's layout params is measured exactly;
            // wrap_content, match_parent or no params let the child choose its own height.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes on its last column or on the final child. For example, 6 children in 4
            // columns close rows at i 3 and 5, with one vertical spacing added between them.
            if (i % columnCount == columnCount - 1 || i == count - 1) {
                height += rowHeight;
                if (i != count - 1) {
                    height += verticalSpacing;
                }
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getCellWidth(r - l);
        int top = getPaddingTop();
        int count = getChildCount();
        for (int rowStart = 0; rowStart < count; rowStart += columnCount) {
            int rowHeight = 0;
            for (int i = rowStart; i < Math.min(count, rowStart + columnCount); i++) {
                View child = getChildAt(i);
                int left = getPaddingLeft() + (i - rowStart) * (cellWidth + horizontalSpacing);
                child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // top advances by the row's tallest child plus the vertical spacing, matching the row
            // heights summed in onMeasure.
            top += rowHeight + verticalSpacing;
        }
    }

    private int getCellWidth(int width) {
        // Example: width 400, no padding, spacing 8 and 4 columns give (400 − 24) / 4 = 94 pixels
        // per cell; the result is floored at 0.
        int content = width - getPaddingLeft() - getPaddingRight() - horizontalSpacing * (columnCount - 1);
        return Math.max(0, content / columnCount);
    }
}
