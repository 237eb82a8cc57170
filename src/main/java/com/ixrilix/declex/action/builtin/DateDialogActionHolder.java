/*
 * Builds a DatePickerDialog in init; title and message then adjust it. build stores the DateSet
 * callback and attaches optional cancel and dismiss listeners, and execute shows the dialog. init
 * must come before every other call, because each one reads the dialog field. When a date is
 * chosen, the picker's values are copied into the DateSet object's public fields, and then its run
 * method is called.
 */
package com.ixrilix.declex.action.builtin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.Assignable;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.Calendar;

/**
 * Shows a date picker; DateSet gets the chosen date.
 */
@EBean
@ActionFor(value = "DateDialog", timeConsuming = false)
public class DateDialogActionHolder extends BaseActionHolder {

    @RootContext
    Context context;

    private DatePickerDialog dialog;
    /**
     * Set only by build and read by the date listener each time it fires.
     */
    private DateSetRunnable DateSet;

    /**
     * With no arguments the picker opens on today's date.
     */
    protected void init() {
        init(Calendar.getInstance());
    }

    /**
     * Calendar.MONTH is zero-based, the same as DatePickerDialog expects, so March goes through as
     * 2 with no adjustment.
     */
    protected void init(Calendar calendar) {
        init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    protected void init(int year, int month, int day) {
        // The listener reads the DateSet field when it fires, not when it is created, so a
        // callback stored later by build is still used.
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // If no DateSet callback is set, a chosen date is dropped.
                if (DateSet == null) return;
                DateSet.datePicker = picker;
                DateSet.year = year;
                DateSet.month = month;
                DateSet.day = day;
                DateSet.run();
            }
        }, year, month, day);
    }

    public DateDialogActionHolder title(@FormattedExpression String title) {
        dialog.setTitle(title);
        return this;
    }

    public DateDialogActionHolder message(@FormattedExpression String message) {
        dialog.setMessage(message);
        return this;
    }

    /**
     * Returns this without storing the argument.
     */
    public DateDialogActionHolder dialog(@Assignable("dialog") Dialog dialog) {
        return this;
    }

    @StopOn("show")
    public Dialog dialog() {
        return dialog;
    }

    /**
     * A null Canceled or Dismissed adds no listener, which leaves any listener already on the
     * dialog in place.
     */
    protected void build(DateSetRunnable DateSet, final Runnable Canceled, final Runnable Dismissed) {
        this.DateSet = DateSet;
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
        // No Done callback runs here; results arrive only through the date, cancel and dismiss
        // listeners.
        dialog.show();
    }

    /**
     * Subclasses implement run and read these fields, which the listener fills just before calling
     * it; month stays zero-based.
     */
    public abstract static class DateSetRunnable implements Runnable {
        public DatePicker datePicker;
        public int year, month, day;
    }
}
