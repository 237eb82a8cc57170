// Stand-in for the loadingviewfinal library (cn.finalteam.loadingviewfinal, not served by Maven
// Central): the load-more footer, a spinner with a line of text that shows the paging state.
package cn.finalteam.loadingviewfinal.loadingview.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AVLoadMoreView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    public AVLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
        showState(false, true);
    }

    public void setIndicatorColor(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** Picks the spinner's animation; this stand-in has a single one. */
    public void setIndicatorId(int id) {
    }

    /** Shows the spinner while a page loads, otherwise whether more pages can be loaded. */
    public void showState(boolean loading, boolean hasMore) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(loading ? "正在加载…" : hasMore ? "上拉加载更多" : "没有更多了");
    }
}
