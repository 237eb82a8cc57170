/*
 * Subclass of SetDataInfoHandler that binds it to a Context and moves UI work to the main thread.
 * getInstance_ creates an instance whose init_ copies the context into the inherited field, and
 * rebind swaps it later. handlerCallBack is posted through UiThreadExecutor. toastError builds a
 * UI-thread action whose body shows the error toast.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.telravik.shop.R;

import org.androidannotations.api.UiThreadExecutor;

public final class SetDataInfoHandler_
    extends SetDataInfoHandler
{

    private Context context_;

    private SetDataInfoHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static SetDataInfoHandler_ getInstance_(Context context) {
        return new SetDataInfoHandler_(context);
    }

    private void init_() {
        this.context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void handlerCallBack(final String responseData) {
        Runnable handlerCallBackRunnable = new Runnable() {


public void run() {
                SetDataInfoHandler_.super.handlerCallBack(responseData);
            }

        }
        ;
        // Queues the parent call on the main thread with zero delay, so it runs there whichever
        // thread calls this.
        UiThreadExecutor.runTask("", handlerCallBackRunnable, 0L);
    }

    public void $toastError() {
        UIThreadActionHolder_ $UIThread0 = UIThreadActionHolder_.getInstance_(context_);
        $UIThread0 .init();
        // The toast is built inside the UI-thread action's body, so it shows on the main thread
        // even when OkHttp's callback thread triggers it.
        $UIThread0 .build(new Runnable() {


            public void run() {
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(SetDataInfoHandler_.this.context_);
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }

        }
        );
        $UIThread0 .execute();
    }

    @Override
    public void toastError() {
        $toastError();
    }

    private void ensureImports() {
    }

}
