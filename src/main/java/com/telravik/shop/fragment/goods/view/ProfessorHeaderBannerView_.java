/*
 * Inflates the banner header's layout into this subclass, binds the banner, list and text views by
 * id, supplies the list adapter, and then runs the parent's setup. Registration and adapter lookup
 * happen in the constructor. Inflation happens in onFinishInflate, and field binding plus
 * initViews happen in onViewChanged once the notifier fires.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telravik.shop.R;
import com.telravik.shop.adapter.ProfessorIndexHeaderListAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorHeaderBannerView_ extends ProfessorHeaderBannerView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfessorHeaderBannerView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created from code need this explicit onFinishInflate call, otherwise the layout is
     * never inflated.
     */
    public static ProfessorHeaderBannerView build(Context context) {
        ProfessorHeaderBannerView_ instance = new ProfessorHeaderBannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_professor_banner_with_grid, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is assigned here in the constructor, before inflation, so it already exists
        // when initViews sets it on the list.
        professorIndexHeaderListAdapter = ProfessorIndexHeaderListAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These assignments must come before initViews, which calls methods on the banner, the
        // list and the more-link views.
        banner_professor = (BGABanner) hasViews.internalFindViewById(R.id.banner_professor);
        view_header_professor_list = (RecyclerView) hasViews.internalFindViewById(R.id.view_header_professor_list);
        count_total = (TextView) hasViews.internalFindViewById(R.id.count_total);
        tv_more_professor = (TextView) hasViews.internalFindViewById(R.id.tv_more_professor);
        initViews();
    }
}
