/*
 * Concrete holder whose overrides make setBuilder public and pass every call unchanged to the
 * superclass.
 */
package com.telravik.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class PopupPushActivityActionHolder_
    extends PopupPushActivityActionHolder
{

    private Context context_;

    private PopupPushActivityActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new holder bound to the given context; instances are not shared.
     */
    public static PopupPushActivityActionHolder_ getInstance_(Context context) {
        return new PopupPushActivityActionHolder_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the stored context on an existing holder; init_ does nothing, so any builder and
     * pushModel already set are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public PopupPushActivity_.IntentBuilder_ setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public PopupPushActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public PopupPushActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment supportFragment) {
        return super.setBuilder(supportFragment);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void build(Runnable Done, OnActivityResultRunnable OnResult) {
        super.build(Done, OnResult);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public OnActivityResultRunnable getOnResult() {
        return super.getOnResult();
    }

    @Override
    public int getRequestCode() {
        return super.getRequestCode();
    }

    @Override
    public void build(Runnable Done) {
        super.build(Done);
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
    }

}
