/*
 * Action holder for launching PopupPushActivity. A setBuilder overload creates the intent builder
 * from a context or a fragment and stores it, pushModel writes the model into that builder, and
 * intent returns it.
 */
package com.telravik.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;
import com.telravik.shop.push.model.PushModel;

import org.androidannotations.annotations.EBean;

@EBean
@ActionFor(value = "PopupPushActivity", processors = ActivityActionProcessor.class, timeConsuming = false)
public class PopupPushActivityActionHolder extends BaseActivityActionHolder {
	private PopupPushActivity_.IntentBuilder_ builder;

	@Override
	@StopOn("get")
	public PopupPushActivity_.IntentBuilder_ intent() {
		return builder;
	}

	PopupPushActivity_.IntentBuilder_ setBuilder(Context context) {
		return builder = new PopupPushActivity_.IntentBuilder_(context);
	}

	PopupPushActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
		return builder = new PopupPushActivity_.IntentBuilder_(fragment);
	}

	PopupPushActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment supportFragment) {
		return builder = new PopupPushActivity_.IntentBuilder_(supportFragment);
	}
	/**
	 * setBuilder has to run first; before that, builder is null and this call throws
	 * NullPointerException.
	 */
	public PopupPushActivityActionHolder pushModel(PushModel pushModel) {
		builder.pushModel(pushModel);
		return this;
	}
}
