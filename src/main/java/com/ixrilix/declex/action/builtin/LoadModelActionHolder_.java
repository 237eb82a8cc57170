/*
 * Wraps LoadModelActionHolder in a final subclass that holds an Android Context and passes every
 * other call straight to the superclass. Instances come only from getInstance_, because the
 * constructor is private, and rebind may later swap the Context. The overrides add no logic, so
 * init, build, execute and the getters behave exactly as LoadModelActionHolder defines them.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

public final class LoadModelActionHolder_
    extends LoadModelActionHolder
{

    private Context context_;

    /**
     * init_ has an empty body, so construction only records the Context.
     */
    private LoadModelActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static LoadModelActionHolder_ getInstance_(Context context) {
        return new LoadModelActionHolder_(context);
    }

    private void init_() {
    }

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
