/*
 * Holds an intent builder for AboutUsActivity for the DecleX action framework. One of the
 * setBuilder overloads, for a Context or either kind of Fragment, must run first. Each overload
 * replaces the stored builder, and intent() hands back whichever was stored last.
 */
package com.telravik.shop.activity.setup;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@EBean
@ActionFor(value= "AboutUsActivity", processors=ActivityActionProcessor.class, timeConsuming=false)
public class AboutUsActivityActionHolder extends BaseActivityActionHolder {

	private AboutUsActivity_.IntentBuilder_ builder;
	
	@Override
	@StopOn("get")
	public AboutUsActivity_.IntentBuilder_ intent() {
		// Null until a setBuilder overload has been called.
		return builder;
	}
	
	AboutUsActivity_.IntentBuilder_ setBuilder(Context context) {
		builder = new AboutUsActivity_.IntentBuilder_(context);
		return builder;
	}
	
	AboutUsActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
		builder = new AboutUsActivity_.IntentBuilder_(fragment);
		return builder;
	}
	
	AboutUsActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
		builder = new AboutUsActivity_.IntentBuilder_(fragment);
		return builder;
	}

}
