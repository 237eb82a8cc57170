/*
 * Opens the phone dialer prefilled with the number stored by init, using the injected root
 * context. Done runs right after the dialer is started, not after any call.
 */
package com.ixrilix.declex.action.builtin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens the dialer with a phone number.
 */
@EBean
@ActionFor(value = "Call", timeConsuming = false)
public class CallActionHolder extends BaseActionHolder {

    @RootContext
    Context context;

    private String number;

    protected void init(@FormattedExpression String number) {
        this.number = number;
    }

    @Override
    protected void execute() {
        // ACTION_DIAL only fills in the number; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (Done != null) Done.run();
    }
}
