/*
 * Shows one dot per page of a PageSetEntity and highlights the current page. Both selectPage and
 * updateSelection first call updateVisibility, which hides the whole view when the entity is null
 * or does not show indicators. They then call ensureIndicatorCount, which adds dots up to the page
 * count and hides any extra ones. Dots are therefore reused, never removed, when a set with fewer
 * pages is shown. The two dot drawables come from styled attributes, with bundled mipmaps as
 * fallbacks.
 */
package com.telravik.shop.kf53.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telravik.shop.R;
import com.telravik.shop.kf53.util.DisplayUtils;
import com.telravik.shop.kf53.entity.PageSetEntity;

import java.util.ArrayList;

public class EmoticonsIndicatorView extends LinearLayout {

    protected Context context;
    /**
     * This is the left margin between dots in dp. It is converted to pixels once, in the
     * constructor, and every dot shares it.
     */
    private static final int indicatorMargin = 4;
    protected Drawable normalDrawable;
    protected Drawable selectedDrawable;
    protected ArrayList<ImageView> indicatorViews;
    protected LinearLayout.LayoutParams layoutParams;

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);

        // Index 0 is read as the normal drawable and index 1 as the selected one. These indices
        // must follow the attribute order in the EmoticonsIndicatorView styleable.
        TypedArray attrArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.EmoticonsIndicatorView, 0, 0);
        try {
            selectedDrawable = attrArray.getDrawable(1);
            normalDrawable = attrArray.getDrawable(0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading a drawable throws.
            attrArray.recycle();
        }
        // Falls back to the bundled dot images when the attribute is absent or could not be
        // resolved.
        if (normalDrawable == null)
            normalDrawable = getResources().getDrawable(R.mipmap.indicator_point_nomal);
        if (selectedDrawable == null)
            selectedDrawable = getResources().getDrawable(R.mipmap.indicator_point_select);

        // 创建indicatorView的layout params
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置indicatorView左右间隔
        layoutParams.leftMargin = DisplayUtils.dip2px(context, indicatorMargin);
    }

    /**
     * 选定指定页
     *
     * @param page
     */
    public void selectPage(int page, PageSetEntity pageSetEntity) {
        // Sets every dot to normal before highlighting one, so the result does not depend on which
        // dot was selected before. page must be from 0 to getPageCount() minus 1. A larger index
        // either highlights a hidden dot or throws IndexOutOfBoundsException.
        if (updateVisibility(pageSetEntity)) {
            // 确保重置indicatorViews
            ensureIndicatorCount(pageSetEntity.getPageCount());
            for (ImageView indicatorView : indicatorViews)
                indicatorView.setImageDrawable(normalDrawable);
            ImageView indicatorView = indicatorViews.get(page);
            indicatorView.setImageDrawable(selectedDrawable);
        }
    }

    /**
     * Assumes previousPage is the only dot currently highlighted; any other highlighted dot stays
     * highlighted. Indices at or above the page count are not checked.
     */
    public void updateSelection(int previousPage, int selectedPage,
                                PageSetEntity pageSetEntity) {
        if (updateVisibility(pageSetEntity)) {
            ensureIndicatorCount(pageSetEntity.getPageCount());
            ImageView previousIndicator = null;
            ImageView selectedIndicator = null;
            // A negative page collapses both indices to 0, so only the first dot is
            // set. Unlike selectPage, only the two dots involved are touched. For example, (1, 2)
            // makes dot 1 normal and dot 2 selected.
            if (previousPage < 0 || selectedPage < 0) {
                previousPage = selectedPage = 0;
            }
            if (previousPage < 0)
                selectedPage = 0;
            // When both indices are equal, the same dot is first set to normal and then to
            // selected, so it ends up selected.
            previousIndicator = indicatorViews.get(previousPage);
            selectedIndicator = indicatorViews.get(selectedPage);

            previousIndicator.setImageDrawable(normalDrawable);
            selectedIndicator.setImageDrawable(selectedDrawable);
        }
    }

    /**
     * 更新可见状态
     *
     * @param pageSetEntity
     * @return 是否可见
     */
    protected boolean updateVisibility(PageSetEntity pageSetEntity) {
        // GONE removes the view from layout entirely. The caller then skips all dot updates
        // because this returns false.
        if (pageSetEntity != null && pageSetEntity.isShowIndicator()) {
            setVisibility(VISIBLE);
            return true;
        } else
            setVisibility(GONE);
        return false;
    }

    /**
     * 更新indicatorCount数量
     *
     * @param indicatorCount
     */
    protected void ensureIndicatorCount(int indicatorCount) {
        // The list is created on first use, so it stays null until a page is first selected while
        // indicators are shown.
        if (indicatorViews == null)
            indicatorViews = new ArrayList<ImageView>();
        if (indicatorCount > indicatorViews.size()) {
            // New dots start with only index 0 selected. For example, growing from 0 to 3 dots
            // gives selected, normal, normal. Each dot is added as a child with the shared margin
            // params.
            for (int i = indicatorViews.size(); i < indicatorCount; i++) {
                ImageView indicatorView = new ImageView(context);
                indicatorView.setImageDrawable(i == 0 ? selectedDrawable
                        : normalDrawable);
                addView(indicatorView, layoutParams);
                indicatorViews.add(indicatorView);
            }
        }
        // Dots are never removed. Shrinking from 5 pages to 3 sets dots 3 and 4 to GONE. Growing
        // back to 5 makes them VISIBLE again, showing whatever drawable they last had.
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i >= indicatorCount) {
                View v = indicatorViews.get(i);
                v.setVisibility(View.GONE);
            } else {
                View v = indicatorViews.get(i);
                v.setVisibility(View.VISIBLE);
            }
        }
    }

}
