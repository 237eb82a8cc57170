/*
 * Action holder that lets DecleX actions open ZXingActivity. One of the three setBuilder overloads
 * creates a ZXingActivity_ intent builder from a Context, a framework Fragment or a support
 * Fragment, and intent() hands back whichever builder was made last. Before any setBuilder call,
 * intent() returns null.
 */
package com.telravik.shop.activity.main;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@ActionFor(processors = ActivityActionProcessor.class, timeConsuming = false, value = "ZXingActivity")
@EBean
public class ZXingActivityActionHolder extends BaseActivityActionHolder{

    /**
     * Replaced on each setBuilder call, so it always reflects the most recent launch source.
     */
    private ZXingActivity_.IntentBuilder_ builder;

    @Override
    @StopOn("get")
    public ZXingActivity_.IntentBuilder_ intent() {
        return builder;
    }

    ZXingActivity_.IntentBuilder_ setBuilder(Context context) {
        builder = new ZXingActivity_.IntentBuilder_(context);
        return builder;
    }

    ZXingActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        builder = new ZXingActivity_.IntentBuilder_(fragment);
        return builder;
    }

    /**
     * Overload for support-library fragments, separate from the framework Fragment overload above.
     */
    ZXingActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new ZXingActivity_.IntentBuilder_(fragment);
        return builder;
    }

}
