/*
 * Creates a ProgressDialog in init, which title and message then configure. build passes Shown to
 * the base build and attaches optional cancel and dismiss listeners. execute shows the dialog and
 * then runs Done immediately, while the dialog is still on screen.
 */
package com.ixrilix.declex.action.builtin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.Assignable;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Shows a ProgressDialog. The generated code calls init, message, build, then reads dialog()
 * before execute, so the Shown callback (Done) can use and dismiss it.
 */
@EBean
@ActionFor(value = "ProgressDialog", timeConsuming = false)
public class ProgressDialogActionHolder extends BaseActionHolder {

    @RootContext
    Context context;

    /**
     * Created only in init; every other method dereferences it, so calling any of them before init
     * throws NullPointerException.
     */
    private ProgressDialog dialog;

    protected void init() {
        dialog = new ProgressDialog(context);
    }

    public ProgressDialogActionHolder title(@FormattedExpression String title) {
        dialog.setTitle(title);
        return this;
    }

    public ProgressDialogActionHolder message(@FormattedExpression String message) {
        dialog.setMessage(message);
        return this;
    }

    /**
     * Only names the caller's variable that receives dialog(); the dialog itself is made in init.
     */
    public ProgressDialogActionHolder dialog(@Assignable("dialog") Dialog dialog) {
        return this;
    }

    @StopOn("show")
    public Dialog dialog() {
        return dialog;
    }

    protected void build(Runnable Shown, final Runnable Canceled, final Runnable Dismissed) {
        // Shown goes to the base build; this class never reads the parameter itself.
        super.build(Shown);
        // A listener is attached only for a non-null callback, so a missing callback leaves the
        // dialog's existing listener unchanged.
        if (Canceled != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    Canceled.run();
                }
            });
        }
        if (Dismissed != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    Dismissed.run();
                }
            });
        }
    }

    @Override
    protected void execute() {
        // show returns at once, so Done runs on the same thread while the dialog stays open until
        // something dismisses it.
        dialog.show();
        if (Done != null) Done.run();
    }
}
