/*
 * Lets action-style code build an intent for LiveContainActivity in steps. A setBuilder overload
 * must run first to create the intent builder for a context, a framework fragment or a support
 * fragment. liveid and isAnchor then write extras into that builder, and intent returns it.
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
@ActionFor(value = "LiveContainActivity", timeConsuming = false, processors = {ActivityActionProcessor.class})
public class LiveContainActivityActionHolder extends BaseActivityActionHolder {
	
    // Null until setBuilder runs. liveid and isAnchor dereference it, so neither may be called
    // before setBuilder.
    private LiveContainActivity_.IntentBuilder_ builder;
    
    @Override
    @StopOn("get")
    public LiveContainActivity_.IntentBuilder_ intent() {
    	return builder;
    }
	
    LiveContainActivity_.IntentBuilder_ setBuilder(Context context) {
        builder = new LiveContainActivity_.IntentBuilder_(context);
        return builder;
    }

    LiveContainActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        builder = new LiveContainActivity_.IntentBuilder_(fragment);
        return builder;
    }

    LiveContainActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new LiveContainActivity_.IntentBuilder_(fragment);
        return builder;
    }
	
	public LiveContainActivityActionHolder liveid(java.lang.String liveid) {
		builder.liveid(liveid);
		return this;
	}

	// Stored as the isAnchor extra, which LiveContainActivity reads to load the preparation
	// fragment instead of sending the join request.
	public LiveContainActivityActionHolder isAnchor(boolean isAnchor) {
		builder.isAnchor(isAnchor);
		return this;
	}

}
