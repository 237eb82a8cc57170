package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Final with a private constructor; getInstance_ returns a new holder bound to the Context on
 * each call.
 */
public final class AlertDialogActionHolder_
    extends AlertDialogActionHolder
{

    private Context context_;

    private AlertDialogActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static AlertDialogActionHolder_ getInstance_(Context context) {
        return new AlertDialogActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * These overrides only widen the holder's protected methods to public.
     */
    @Override
    public void init() {
        super.init();
    }

    @Override
    public void build(Runnable PositiveButtonPressed, Runnable NegativeButtonPressed,
                      Runnable NeutralButtonPressed, Runnable ItemSelected,
                      Runnable MultiChoiceItemSelected, Runnable Canceled, Runnable Dismissed) {
        super.build(PositiveButtonPressed, NegativeButtonPressed, NeutralButtonPressed,
                ItemSelected, MultiChoiceItemSelected, Canceled, Dismissed);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
    }

}
