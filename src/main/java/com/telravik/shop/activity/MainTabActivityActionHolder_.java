/*
 * Concrete holder obtained through getInstance_, which builds a new instance on each call, bound
 * to the given Context. Its overrides only delegate to the superclass. The setBuilder overloads,
 * package-private in the parent, become public here so that code in other packages can create the
 * builder. rebind swaps the stored Context and reruns init_, which does nothing.
 */
package com.telravik.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class MainTabActivityActionHolder_ extends MainTabActivityActionHolder {

    /**
     * Set by the constructor and by rebind; no method in this class reads it.
     */
    private Context context_;

    private MainTabActivityActionHolder_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static MainTabActivityActionHolder_ getInstance_(Context context) {
        return new MainTabActivityActionHolder_(context);
    }

    private void init_() {}

    /**
     * Reusing a holder for another Context changes only context_; any builder already made is
     * kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public MainTabActivity_.IntentBuilder_ setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public MainTabActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public MainTabActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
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
