/*
 * A RecyclerView that adds only the three standard constructors. Its rows are meant to be
 * SwipeHorizontalMenuLayout items, which claim horizontal drags themselves by asking their parent
 * not to intercept.
 */
package com.ixririx.libs.views.ptr.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 条目为 SwipeHorizontalMenuLayout 的列表
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
