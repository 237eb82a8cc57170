/*
 * Concrete holder obtained through getInstance_, which binds it to a context. Every override
 * forwards straight to the parent, so its behaviour is that of PreSaleDetailJsActivityActionHolder
 * and its base class.
 */
package com.telravik.shop.activity.main;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class PreSaleDetailJsActivityActionHolder_ extends PreSaleDetailJsActivityActionHolder {

    private Context context_;

    /**
     * Private, so instances come only from getInstance_, which makes a new one on each call.
     */
    private PreSaleDetailJsActivityActionHolder_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static PreSaleDetailJsActivityActionHolder_ getInstance_(Context context) {
        return new PreSaleDetailJsActivityActionHolder_(context);
    }

    private void init_() {
    }

    /**
     * Moves an existing holder to another context and reruns init_, which does nothing here. The
     * builder and any extras already set are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public PreSaleDetailJsActivity_.IntentBuilder_ setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public PreSaleDetailJsActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public PreSaleDetailJsActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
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
