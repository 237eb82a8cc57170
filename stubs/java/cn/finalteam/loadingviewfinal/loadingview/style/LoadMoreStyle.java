// Stand-in for the loadingviewfinal library (cn.finalteam.loadingviewfinal, not served by Maven
// Central): makes the load-more footer view.
package cn.finalteam.loadingviewfinal.loadingview.style;

import android.content.Context;

public class LoadMoreStyle {
    private LoadMoreStyle() {
    }

    public static AVLoadMoreView getAVLoadMoreViewFactory(Context context) {
        return new AVLoadMoreView(context);
    }
}
