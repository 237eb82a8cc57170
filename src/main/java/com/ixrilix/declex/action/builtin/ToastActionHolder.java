package com.ixrilix.declex.action.builtin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Shows a long Toast with a text or a string resource. Done (the Shown callback) runs right after
 * the toast is shown, before execute returns when called on the main thread.
 */
@EBean
@ActionFor(value = "Toast", timeConsuming = false)
public class ToastActionHolder extends BaseActionHolder {

    @RootContext
    Context context;

    private CharSequence text;
    private int res;

    protected void init(@FormattedExpression String text) {
        this.text = text;
    }

    protected void init(int res) {
        this.res = res;
    }

    @Override
    protected void execute() {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                CharSequence shown = res != 0 ? context.getText(res) : text;
                Toast.makeText(context, shown == null ? "" : shown, Toast.LENGTH_LONG).show();
                if (Done != null) Done.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
