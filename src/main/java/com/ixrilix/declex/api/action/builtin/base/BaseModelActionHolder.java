/*
 * Builds a model action. It collects a query, an ordering and a field list as chainable setters
 * that return this, and subclasses read them back through the protected getters. getDone and
 * getFailed wrap the inherited Done and Failed callbacks so they run on the main thread.
 * keepCallingThread switches this off and returns the callbacks unwrapped.
 */
package com.ixrilix.declex.api.action.builtin.base;

import android.os.Handler;
import android.os.Looper;

import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

public class BaseModelActionHolder extends BaseFieldActionHolder{

    private String query;
    private String orderBy;
    private String fields;
    private boolean keepCallingThread;

    @Override
    protected void init(@Field Object modelField) {
        super.init(modelField);
    }

    @Override
    protected void build(Runnable Done, OnFailedRunnable Failed) {
        super.build(Done, Failed);
    }

    public BaseModelActionHolder query(@FormattedExpression String query) {
        this.query = query;
        return this;
    }

    public BaseModelActionHolder orderBy(@FormattedExpression String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public BaseModelActionHolder fields(@FormattedExpression String fields) {
        this.fields = fields;
        return this;
    }

    /**
     * The flag cannot be cleared. Once it is set, both callbacks run on whichever thread invokes
     * them.
     */
    public BaseModelActionHolder keepCallingThread() {
        this.keepCallingThread = true;
        return this;
    }

    protected String getQuery() {
        return query;
    }

    protected String getOrderBy() {
        return orderBy;
    }

    protected String getFields() {
        return fields;
    }

    @Override
    protected Runnable getDone() {
        // A null Done is returned as null. On the main thread the wrapper runs Done at once; from
        // any other thread it posts Done to the main looper, so Done runs later, after the wrapper
        // returns.
        return keepCallingThread || Done == null? Done : new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Done.run();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(Done);
                }
            }
        };
    }

    @Override
    protected OnFailedRunnable getFailed() {
        return keepCallingThread || Failed == null? Failed : new OnFailedRunnable() {
            @Override
            public void run() {
                // Callers set e on the returned wrapper, so it is copied into the wrapped Failed
                // before that callback runs or is posted.
                Failed.e = e;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Failed.run();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(Failed);
                }
            }
        };
    }

}
