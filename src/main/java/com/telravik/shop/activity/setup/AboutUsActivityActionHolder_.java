/*
 * Concrete holder created through getInstance_, which builds a new instance on every call rather
 * than sharing one. It keeps the context it was given, and rebind can swap that context later.
 * Each overridden method only forwards to the parent, so the package-private setBuilder overloads
 * become public while their behavior stays the same.
 */
package com.telravik.shop.activity.setup;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class AboutUsActivityActionHolder_ extends AboutUsActivityActionHolder {
    private Context context_;

    private AboutUsActivityActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static AboutUsActivityActionHolder_ getInstance_(Context context) {
        return new AboutUsActivityActionHolder_(context);
    }

    private void init_() {
    }

    /**
     * Points the holder at a new context and reruns init_, which has no steps, so only the stored
     * context changes.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Widens access to public and delegates; the parent still owns the builder.
     */
    @Override
    public AboutUsActivity_.IntentBuilder_ setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public AboutUsActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public AboutUsActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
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
