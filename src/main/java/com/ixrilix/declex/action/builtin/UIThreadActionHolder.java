package com.ixrilix.declex.action.builtin;

import android.content.Context;
import android.os.Handler;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Posts Done to the main thread, from any thread (it runs after execute returns).
 */
@EBean
@ActionFor(value = "UIThread", timeConsuming = false)
public class UIThreadActionHolder extends BaseActionHolder {

    @RootContext
    Context context;

    protected void init() {
    }

    @Override
    protected void execute() {
        if (Done != null) new Handler(context.getMainLooper()).post(Done);
    }
}
