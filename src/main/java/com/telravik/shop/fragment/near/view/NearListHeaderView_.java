/*
 * Subclass that does the injection for the list header. The constructor's init_ creates the
 * presenter and registers this view on its own notifier. build calls onFinishInflate, which
 * inflates the layout once and notifies that notifier. onViewChanged then finds the banner and
 * both grids and calls initViews, so the listeners are installed only when those fields are set.
 * showBanners is routed to the UI thread. showNotOpenDialog goes to an alert built through the
 * dialog action holder.
 */
package com.telravik.shop.fragment.near.view;

import android.content.Context;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixrilix.declex.action.builtin.AlertDialogActionHolder_;
import com.telravik.shop.f.DataPresenter;
import com.telravik.shop.rpc.bean.SameCityIndexBannerData;
import com.telravik.shop.view.RectangleGridLayout;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearListHeaderView_
        extends NearListHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated and the views from being wired more than once.
     */
    private boolean viewInjected_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearListHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code is not inflated by the
     * framework.
     */
    public static NearListHeaderView build(Context context) {
        NearListHeaderView_ instance = new NearListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected_) {
            viewInjected_ = true;
            inflate(getContext(), com.telravik.shop.R.layout.view_header_near_list_layout, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the global notifier so the registration goes to this view's notifier, then
        // restores it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        presenter = new DataPresenter(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        banner = ((BGABanner) hasViews.internalFindViewById(com.telravik.shop.R.id.banner_guide));
        categoryGrid = ((RectangleGridLayout) hasViews.internalFindViewById(com.telravik.shop.R.id.same_city_category_layout));
        subCategoryGrid = ((RectangleGridLayout) hasViews.internalFindViewById(com.telravik.shop.R.id.same_city_detail1_layout));
        // Called after all three fields are assigned, because initViews installs listeners on
        // them.
        initViews();
    }

    @Override
    public void showBanners(final List<SameCityIndexBannerData> banners) {
        // Posts the call to the UI thread with an empty id and no delay, so callers on any thread
        // can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NearListHeaderView_.super.showBanners(banners);
            }
        }, 0L);
    }

    public void showNotOpenAlert() {
        // Runs at once on the calling thread. The Runnable only groups the message and button text
        // with the holder calls.
        new Runnable() {
            String message;
            String positiveText;

            @Override
            public void run() {
                message = "该模块暂未开通";
                positiveText = "知道啦";
                AlertDialogActionHolder_ holder;
                holder = AlertDialogActionHolder_.getInstance_(getContext());
                holder.init();
                holder.message(message);
                holder.positiveButton(positiveText);
                // Every build argument is null, so the dialog has no callbacks, and the button
                // just closes it.
                holder.build(null, null, null, null, null, null, null);
                holder.execute();
            }
        }.run();
    }

    @Override
    public void showNotOpenDialog() {
        showNotOpenAlert();
    }

}
