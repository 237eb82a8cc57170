/*
 * Custom view that inflates the wait-receive status layout into itself once, then uses its
 * notifier to bind the tvWLStatus and tvWLTime text views. Code can create it with build, which
 * starts inflation at once, or it can be declared in XML, where the framework calls
 * onFinishInflate. bindData passes the work to the parent's bindData on the UI thread.
 */
package com.telravik.shop.fragment.order.view;

import android.content.Context;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.OrderWLDataBean;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailWaitReceiveStatusView_
    extends OrderDetailWaitReceiveStatusView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderDetailWaitReceiveStatusView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code does not get onFinishInflate from the framework, so it is called
     * here; otherwise the children and both text fields would stay unset.
     */
    public static OrderDetailWaitReceiveStatusView build(Context context) {
        OrderDetailWaitReceiveStatusView_ instance = new OrderDetailWaitReceiveStatusView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag stops a second inflation when the framework also calls onFinishInflate for a view
     * declared in XML.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_order_detail_wait_receive_status_layout, this);
            // The notifier fires right after inflation so onViewChanged finds the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including a repeated call that skips
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered while this view's notifier is current, and the previous
        // notifier is restored straight afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Searches only this view's own children, so it returns null before onFinishInflate has
        // inflated the layout.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvWLStatus = ((TextView) hasViews.internalFindViewById(R.id.tvWLStatus));
        tvWLTime = ((TextView) hasViews.internalFindViewById(R.id.tvWLTime));
    }

    @Override
    public void bindData(final OrderWLDataBean orderWLDataBean) {
        // Queues the parent's bindData on the UI thread with zero delay, so callers on any thread
        // get the text views updated on the thread that owns them; the bean is captured as a final
        // variable for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                OrderDetailWaitReceiveStatusView_.super.bindData(orderWLDataBean);
            }

        }
        , 0L);
    }

}
