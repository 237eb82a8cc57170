/*
 * Gathers dialog settings through chained calls and shows the dialog in execute. init must run
 * first, since title and message write straight into the builder. Button labels and callbacks are
 * only stored until execute attaches them, so their setters may be called in any order.
 * AlertDialogActionHolder_ supplies the Context before init.
 */
package com.ixrilix.declex.action.builtin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Shows an AlertDialog with the buttons that were named; a button runs its callback.
 */
@EBean
@ActionFor(value = "AlertDialog", timeConsuming = false)
public class AlertDialogActionHolder extends BaseActionHolder {

    /**
     * Set by AlertDialogActionHolder_ in init_ and rebind. init reads it, so a rebind after init
     * leaves the builder on the old Context.
     */
    @RootContext
    Context context;

    private AlertDialog.Builder builder;
    /**
     * Button labels. A null label means that button is not added.
     */
    private String positive, negative, neutral;
    /**
     * Callbacks set by build; any of them may be null.
     */
    private Runnable Positive, Negative, Neutral, Canceled, Dismissed;

    protected void init() {
        builder = new AlertDialog.Builder(context);
    }

    /**
     * Calling this before init throws NullPointerException, because builder is created only there.
     */
    public AlertDialogActionHolder title(@FormattedExpression String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogActionHolder message(@FormattedExpression String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogActionHolder positiveButton(@FormattedExpression String text) {
        positive = text;
        return this;
    }

    public AlertDialogActionHolder negativeButton(@FormattedExpression String text) {
        negative = text;
        return this;
    }

    public AlertDialogActionHolder neutralButton(@FormattedExpression String text) {
        neutral = text;
        return this;
    }

    /**
     * This holder sets no item list, so ItemSelected and MultiChoiceItemSelected never fire.
     */
    protected void build(Runnable PositiveButtonPressed, Runnable NegativeButtonPressed,
                         Runnable NeutralButtonPressed, Runnable ItemSelected,
                         Runnable MultiChoiceItemSelected, Runnable Canceled, Runnable Dismissed) {
        // Stored rather than applied, so build may come before or after the button setters.
        // execute joins labels and callbacks.
        Positive = PositiveButtonPressed;
        Negative = NegativeButtonPressed;
        Neutral = NeutralButtonPressed;
        this.Canceled = Canceled;
        this.Dismissed = Dismissed;
    }

    @Override
    protected void execute() {
        // A button is added only when its label was set. A label without a callback still closes
        // the dialog when clicked.
        if (positive != null) builder.setPositiveButton(positive, click(Positive));
        if (negative != null) builder.setNegativeButton(negative, click(Negative));
        if (neutral != null) builder.setNeutralButton(neutral, click(Neutral));
        // The listeners belong to the dialog rather than the builder, so they are attached after
        // create.
        AlertDialog dialog = builder.create();
        if (Canceled != null) {
            // A cancel, such as the back key, is followed by a dismiss, so Canceled and then
            // Dismissed both run.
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
        // Shown with the context given to the builder in init.
        dialog.show();
    }

    /**
     * The null check lets a labelled button have no callback.
     */
    private DialogInterface.OnClickListener click(final Runnable callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (callback != null) callback.run();
            }
        };
    }
}
