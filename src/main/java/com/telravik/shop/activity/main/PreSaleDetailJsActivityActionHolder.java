/*
 * Holds an intent builder for PreSaleDetailJsActivity_ and exposes its two extras as chainable
 * calls, registered through @ActionFor with the activity action processor. One of the setBuilder
 * overloads must run before initType, toolBatTitle or intent, because each of them reads the
 * builder field, which is null until then.
 */
package com.telravik.shop.activity.main;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@EBean
@ActionFor(value = "PreSaleDetailJsActivity", processors = {ActivityActionProcessor.class}, timeConsuming = false)
public class PreSaleDetailJsActivityActionHolder extends BaseActivityActionHolder {

    private PreSaleDetailJsActivity_.IntentBuilder_ builder;

    // Returns the builder set last, or null if no setBuilder call has run.
    @StopOn("get")
    public PreSaleDetailJsActivity_.IntentBuilder_ intent() {
        return builder;
    }

    // Each overload replaces the builder, so extras set on an earlier builder are dropped.
    PreSaleDetailJsActivity_.IntentBuilder_ setBuilder(Context context) {
        builder = new PreSaleDetailJsActivity_.IntentBuilder_(context);
        return builder;
    }

    PreSaleDetailJsActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        builder = new PreSaleDetailJsActivity_.IntentBuilder_(fragment);
        return builder;
    }

    PreSaleDetailJsActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragmentSupport) {
        builder = new PreSaleDetailJsActivity_.IntentBuilder_(fragmentSupport);
        return builder;
    }

    public PreSaleDetailJsActivityActionHolder initType(String initType) {
        builder.initType(initType);
        return this;
    }

    public PreSaleDetailJsActivityActionHolder toolBatTitle(String toolBatTitle) {
        builder.toolBatTitle(toolBatTitle);
        return this;
    }
}
