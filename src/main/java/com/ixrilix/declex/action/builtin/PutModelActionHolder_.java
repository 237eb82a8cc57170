/*
 * Extends PutModelActionHolder with a final class that keeps an Android Context and forwards every
 * overridden call, the query, orderBy and fields getters included, unchanged to the superclass.
 * The private constructor leaves getInstance_ as the only way to create one, and each call makes a
 * new instance; rebind swaps the Context later.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

public final class PutModelActionHolder_
    extends PutModelActionHolder
{

    private Context context_;

    private PutModelActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static PutModelActionHolder_ getInstance_(Context context) {
        return new PutModelActionHolder_(context);
    }

    private void init_() {
    }

    /**
     * Runs the empty init_ again after the swap, so the only effect is the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init(@Field Object field) {
        super.init(field);
    }

    @Override
    public void build(Runnable Done, OnFailedRunnable Failed) {
        super.build(Done, Failed);
    }

    @Override
    public String getQuery() {
        return super.getQuery();
    }

    @Override
    public String getOrderBy() {
        return super.getOrderBy();
    }

    @Override
    public String getFields() {
        return super.getFields();
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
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

}
