/*
 * Final wrapper over RecollectActionHolder that holds a Context and is obtained through
 * getInstance_, because the constructor is private. Every override calls the superclass version,
 * and init and build become public here, where the parent declares them protected.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

public final class RecollectActionHolder_
    extends RecollectActionHolder
{

    private Context context_;

    /**
     * init_ has an empty body, so construction just records the Context.
     */
    private RecollectActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static RecollectActionHolder_ getInstance_(Context context) {
        return new RecollectActionHolder_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init(@Field Object object) {
        super.init(object);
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

    /**
     * Returns whatever callback the superclass holds, unchanged.
     */
    @Override
    public Runnable getDone() {
        return super.getDone();
    }

}
