/*
 * Lets action-style code build an intent for ContainerActivity in steps. One of the setBuilder
 * overloads must run first to create the intent builder for a context, a framework fragment or a
 * support fragment. After that, url and requestCode write extras into that builder, and intent
 * returns it.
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
@ActionFor(value = "ContainerActivity", timeConsuming = false, processors = {ActivityActionProcessor.class})
public class ContainerActivityActionHolder extends BaseActivityActionHolder {
	
    // Null until a setBuilder call. url and requestCode dereference it, so calling either before
    // setBuilder throws a NullPointerException.
    private ContainerActivity_.IntentBuilder_ builder;
    
    @Override
    @StopOn("get")
    public ContainerActivity_.IntentBuilder_ intent() {
    	return builder;
    }
	
    ContainerActivity_.IntentBuilder_ setBuilder(Context context) {
        builder = new ContainerActivity_.IntentBuilder_(context);
        return builder;
    }

    ContainerActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        builder = new ContainerActivity_.IntentBuilder_(fragment);
        return builder;
    }

    ContainerActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new ContainerActivity_.IntentBuilder_(fragment);
        return builder;
    }
	
	public ContainerActivityActionHolder url(java.lang.String url) {
		builder.url(url);
		return this;
	}

	public ContainerActivityActionHolder requestCode(int requestCode) {
		builder.requestCode(requestCode);
		return this;
	}

}
