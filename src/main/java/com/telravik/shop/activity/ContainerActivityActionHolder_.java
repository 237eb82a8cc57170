/*
 * Concrete holder obtained through getInstance_, which builds a new instance bound to the given
 * context on each call; rebind swaps that context so an instance can be reused. Every override
 * here only delegates to the parent, making the package-private setBuilder overloads public so
 * callers outside this package can create the intent builder.
 */
package com.telravik.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class ContainerActivityActionHolder_
    extends ContainerActivityActionHolder
{

    /**
     * Set by the constructor and replaced only by rebind.
     */
    private Context context_;

    private ContainerActivityActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static ContainerActivityActionHolder_ getInstance_(Context context) {
        return new ContainerActivityActionHolder_(context);
    }

    /**
     * Has no work to do, but the constructor and rebind both call it after setting the context.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public ContainerActivity_.IntentBuilder_ setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public ContainerActivity_.IntentBuilder_ setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public ContainerActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment fragment) {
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
