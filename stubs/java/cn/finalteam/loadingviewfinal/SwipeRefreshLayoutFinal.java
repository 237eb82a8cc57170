// Stand-in for the loadingviewfinal library (cn.finalteam.loadingviewfinal, not served by Maven
// Central): a SwipeRefreshLayout that can start a refresh from code and be told it has finished.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {
    private OnRefreshListener listener;

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }

    /** Shows the spinner and calls the listener's onRefresh once the layout is on screen; while a refresh
     *  is on it does nothing, as the library's setRefreshing(true, true) does. */
    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
