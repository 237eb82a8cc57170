/*
 * Holds a MainTabActivity intent builder for DecleX actions. A setBuilder overload creates the
 * builder from a Context, a platform Fragment or a support Fragment. The prePosition and position
 * setters forward those extras to it, and intent returns it. A setBuilder call must come first,
 * because the extra setters call the builder directly.
 */
package com.telravik.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@EBean
@ActionFor(value = "MainTabActivity", processors = {ActivityActionProcessor.class}, timeConsuming = false)
public class MainTabActivityActionHolder extends BaseActivityActionHolder {

    // Replaced by each setBuilder call and null until the first one.
    private MainTabActivity_.IntentBuilder_ builder;

    @Override
    @StopOn("get")
    public MainTabActivity_.IntentBuilder_ intent() {
        return builder;
    }

    MainTabActivity_.IntentBuilder_ setBuilder(Context context) {
        builder = new MainTabActivity_.IntentBuilder_(context);
        return builder;
    }

    MainTabActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        builder = new MainTabActivity_.IntentBuilder_(fragment);
        return builder;
    }

    MainTabActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new MainTabActivity_.IntentBuilder_(fragment);
        return builder;
    }

    // Returns the holder rather than the builder, so extras can be chained on the action itself.
    public MainTabActivityActionHolder prePosition(int prePosition) {
        builder.prePosition(prePosition);
        return this;
    }

    public MainTabActivityActionHolder position(int position) {
        builder.position(position);
        return this;
    }

}
