/*
 * Final subclass of PopulateActionHolder that carries a Context, makes init and build public, and
 * delegates every method to the superclass. Instances are created only through getInstance_, and
 * rebind replaces the Context afterwards.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

public final class PopulateActionHolder_
    extends PopulateActionHolder
{

    private Context context_;

    private PopulateActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static PopulateActionHolder_ getInstance_(Context context) {
        return new PopulateActionHolder_(context);
    }

    private void init_() {
    }

    /**
     * init_ is empty, so rebinding only changes the held Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Widens the protected init of PopulateActionHolder to public without changing what it does.
     */
    @Override
    public void init(@Field Object field) {
        super.init(field);
    }

    @Override
    public void build(Runnable Done, OnFailedRunnable Failed) {
        super.build(Done, Failed);
    }

    @Override
    public com.ixrilix.declex.api.action.runnable.OnFailedRunnable getFailed() {
        return super.getFailed();
    }

    @Override
    public void build(Runnable Done) {
        super.build(Done);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
    }

}
