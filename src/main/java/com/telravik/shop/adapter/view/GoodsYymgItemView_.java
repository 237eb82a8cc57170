/*
 * Concrete GoodsYymgItemView that inflates the vertical goods layout into itself and assigns every
 * @ViewById field, both those declared in GoodsItemView and btn_buy. The constructor registers the
 * view with its private notifier. build forces onFinishInflate, which inflates the layout once and
 * triggers onViewChanged, so the view returned by build is ready for bindData. Creating the view
 * with the constructor alone leaves every child field null.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsYymgItemView_ extends GoodsYymgItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a repeated onFinishInflate from inflating the layout a second time into the same
     * view.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsYymgItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The static return type is the parent class, but the object is this subclass with its
     * children already looked up.
     */
    public static GoodsYymgItemView build(Context context) {
        GoodsYymgItemView_ instance = new GoodsYymgItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_vertical_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored right after registering, so registrations made later
        // by other views do not land in this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields inherited from GoodsItemView are filled alongside btn_buy. The vertical layout
        // must contain each id, or the field is left null and bindData fails when it uses it.
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        iconTips = ((ImageView) hasViews.internalFindViewById(R.id.iconTips));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        desc = ((TextView) hasViews.internalFindViewById(R.id.desc));
        money_shop = ((TextView) hasViews.internalFindViewById(R.id.money_shop));
        money_old = ((TextView) hasViews.internalFindViewById(R.id.money_old));
        money_old_tip = ((TextView) hasViews.internalFindViewById(R.id.money_old_tip));
        tvJDSName = ((TextView) hasViews.internalFindViewById(R.id.tvJDSName));
        aflJDS = hasViews.internalFindViewById(R.id.aflJDS);
        btn_buy = ((TextView) hasViews.internalFindViewById(R.id.btn_buy));
    }

}
