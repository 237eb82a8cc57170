/*
 * Builds a TimePickerDialog in init, using the device's 12- or 24-hour setting; title and message
 * then adjust it. build stores the TimeSet callback and attaches optional cancel and dismiss
 * listeners, and execute shows the dialog. init must come before every other call, because each
 * one reads the dialog field. When a time is chosen, the picker's values are copied into TimeSet's
 * public fields, and then its run method is called.
 */
package com.ixrilix.declex.action.builtin;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TimePicker;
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
 * Shows a time picker; TimeSet gets the chosen time.
 */
@EBean
@ActionFor(value = "TimeDialog", timeConsuming = false)
public class TimeDialogActionHolder extends BaseActionHolder {

    @RootContext
    Context context;

    private TimePickerDialog dialog;
    /**
     * Set only by build and read by the time listener each time it fires.
     */
    private TimeSetRunnable TimeSet;

    /**
     * With no arguments the picker opens on the current time.
     */
    protected void init() {
        init(Calendar.getInstance());
    }

    protected void init(Calendar calendar) {
        // HOUR_OF_DAY is on a 24-hour scale, so 3 pm is passed as 15 whatever the display format.
        init(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    protected void init(int hour, int minute) {
        // The listener reads the TimeSet field when it fires, so a callback that build stores
        // later is still used.
        dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                // If no TimeSet callback is set, a chosen time is dropped.
                if (TimeSet == null) return;
                TimeSet.timePicker = picker;
                TimeSet.hour = hour;
                TimeSet.minute = minute;
                TimeSet.run();
            }
        }, hour, minute, DateFormat.is24HourFormat(context));
    }

    public TimeDialogActionHolder title(@FormattedExpression String title) {
        dialog.setTitle(title);
        return this;
    }

    public TimeDialogActionHolder message(@FormattedExpression String message) {
        dialog.setMessage(message);
        return this;
    }

    /**
     * Returns this without storing the argument.
     */
    public TimeDialogActionHolder dialog(@Assignable("dialog") Dialog dialog) {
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
    protected void build(TimeSetRunnable TimeSet, final Runnable Canceled, final Runnable Dismissed) {
        this.TimeSet = TimeSet;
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
        // No Done callback runs here; results arrive only through the time, cancel and dismiss
        // listeners.
        dialog.show();
    }

    /**
     * Subclasses implement run and read these fields; hour is always 0 to 23, even when the picker
     * shows a 12-hour clock.
     */
    public abstract static class TimeSetRunnable implements Runnable {
        public TimePicker timePicker;
        public int hour, minute;
    }
}
