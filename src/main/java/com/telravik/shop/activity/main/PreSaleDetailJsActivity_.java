/*
 * Adds view binding, extras injection, a background-loaded order model and the put call that sends
 * that model to the server to PreSaleDetailJsActivity. onCreate reads the initType and
 * toolBatTitle extras and starts loading orderCreateYymgModel, then runs the parent's onCreate,
 * then sets the layout, which triggers onViewChanged to bind the views and call initViews.
 * putCreateOrderToServer shows the dialog and puts the model on a background thread. On success it
 * opens the payment page through ContainerActivity_; otherwise it shows a toast. IntentBuilder_
 * starts the activity with the same extra keys that injectExtras_ reads.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.OrderCreateYymgModel_;
import com.telravik.shop.view.FadingScrollWebView;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreSaleDetailJsActivity_ extends PreSaleDetailJsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_. IntentBuilder_ writes the same strings as literals, so
     * changing only one side loses the value.
     */
    public final static String INIT_TYPE_EXTRA = "initType";

    public final static String TOOL_BAT_TITLE_EXTRA = "toolBatTitle";
    /**
     * Owned by this instance; setContentView notifies it, and it calls back onViewChanged on each
     * registered listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this instance's notifier in place while init_ and the parent's onCreate run, so
        // listeners registered then, this activity included, attach to it. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so the extras and the error text are already set when
        // the parent code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView overrides below notify onViewChanged, which binds the view fields;
        // before that, the fields bound there are still null.
        setContentView(R.layout.public_js_activity);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Loaded once here for the failure toast in $putCreateOrderToServer.
        this.toast_error_create_order = resources_.getString(R.string.toast_error_create_order);
        // The load runs on a background thread, so the model can still be null after onCreate
        // returns.
        if (orderCreateYymgModel == null) {
            _load_orderCreateYymgModel(this, "", "create","" , null, null);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // In each setContentView variant, the layout is set first, so the views exist when the
        // listeners look them up.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PreSaleDetailJsActivity_.IntentBuilder_ intent(Context context) {
        return new PreSaleDetailJsActivity_.IntentBuilder_(context);
    }

    public static PreSaleDetailJsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PreSaleDetailJsActivity_.IntentBuilder_(fragment);
    }

    public static PreSaleDetailJsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PreSaleDetailJsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. initViews runs last, so it sees
        // every field already bound.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mWebView = ((FadingScrollWebView) hasViews.internalFindViewById(R.id.goods_webview));
        mBackButton = ((ImageButton) hasViews.internalFindViewById(R.id.btnBack));
        mShareButton = ((ImageButton) hasViews.internalFindViewById(R.id.share));
        rlayoutCarNum = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlayoutCarNum));
        imgCar = ((ImageView) hasViews.internalFindViewById(R.id.imgCar));
        btnCar = ((TextView) hasViews.internalFindViewById(R.id.btnCar));
        mLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar_top));
        mTextView = ((TextView) hasViews.internalFindViewById(R.id.t_service));
        rl_content = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_content));
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // A field is overwritten only when its key is present, so a missing extra keeps the
        // current value, and a null bundle changes nothing.
        if (extras_!= null) {
            if (extras_.containsKey(INIT_TYPE_EXTRA)) {
                initType = extras_.getString(INIT_TYPE_EXTRA);
            }
            if (extras_.containsKey(TOOL_BAT_TITLE_EXTRA)) {
                toolBatTitle = extras_.getString(TOOL_BAT_TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced, so initType and toolBatTitle follow
        // the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the model off the main thread. getModel_ creates it from query, orderBy and fields
     * with the listed annotation types, modelInit_ initialises it with the same three values, and
     * onDone then runs on that background thread.
     */
    void _load_orderCreateYymgModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        // A null _onFailed is replaced by a no-op, so failures are dropped when the caller passes
        // none, as init_ does.
        final OnFailedRunnable onFailed = _onFailed!= null?_onFailed:new OnFailedRunnable() {

            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    orderCreateYymgModel = OrderCreateYymgModel_.getModel_(context, query, orderBy,fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    orderCreateYymgModel.modelInit_(query, orderBy,fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread
                            .getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        );
    }

    /**
     * Sends orderCreateYymgModel to the server. The holder is set up with success and failure
     * callbacks, and _put_orderCreateYymgModel is handed those callbacks to run the put in the
     * background.
     */
    public void $putCreateOrderToServer() {

            // Shown only when a dialog exists and is not already visible, so a repeated call does
            // not show it again.
            if (dialog != null&&!dialog.isShowing()) {
                dialog.show();
            }

        PutModelActionHolder_  putModelHolder$ = PutModelActionHolder_.getInstance_(this);
        putModelHolder$.init(orderCreateYymgModel);
        putModelHolder$.build(new Runnable() {


            @Override
            public void run() {
                // The dialog is dismissed before the result is handled, on both success branches.
                if (dialog!= null&&dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (orderCreateYymgModel.getCode() == 1){
                            ContainerActivity_.intent(PreSaleDetailJsActivity_.this).url("ylmg://pay_order?order_sn="+orderCreateYymgModel.getData().getOrder_sn()+"&pay_amount="+orderCreateYymgModel.getData().getPay_amount()+"&type=type_pay_yymg").start();
                }else{
                    // Any other code shows the server's msg text as the toast.
                    ToastActionHolder_ toastHolder$1 = ToastActionHolder_.getInstance_(PreSaleDetailJsActivity_.this);
                    toastHolder$1.init(orderCreateYymgModel.getMsg());
                    toastHolder$1.build(null);
                    toastHolder$1.execute();
                }
            }
        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                // On failure the toast shows the fixed resource text, and the dialog is dismissed
                // in the toast's done callback.
                ToastActionHolder_ toastHolder$1 = ToastActionHolder_.getInstance_(PreSaleDetailJsActivity_.this);
                toastHolder$1.init(toast_error_create_order);
                toastHolder$1.build(new Runnable() {


                    @Override
                    public void run() {
                        if (dialog!= null&&dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                }
                );
                toastHolder$1.execute();
            }

        }
        );
        // Starts the background put now with the holder's own done and failed runnables. If the
        // model has not finished loading yet, the resulting null dereference inside the task is
        // caught and reported through the failed runnable.
        _put_orderCreateYymgModel("","create","", putModelHolder$.getDone(), putModelHolder$.getFailed());
                    putModelHolder$.execute();
    }

    /**
     * putModel_ returning null counts as failure and is reported as a RuntimeException naming the
     * field. Any non-null result counts as success.
     */
    void _put_orderCreateYymgModel(final String query, final String orderBy, final String fields ,final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = _onFailed!= null?_onFailed:new OnFailedRunnable() {

            @Override
            public void run() {
            }
        }
        ;
        final Runnable putModelRunnable = new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                        public void execute() {
                            try {
                                if (orderCreateYymgModel.putModel_(query, orderBy,fields) == null) {
                                    if (onFailed!= null) {
                                        onFailed.onFailed(new RuntimeException("Put operation over field \"orderCreateYymgModel\" failed"));
                                    }
                                } else {
                                    if (onDone!= null) {
                                        onDone.run();
                                    }
                                }
                            } catch (Throwable e) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(e);
                                } else {
                                    Thread
                                        .getDefaultUncaughtExceptionHandler()
                                        .uncaughtException(Thread.currentThread(), e);
                                }
                            }
                        }

                    }
                );
            }

        };
        // The wrapper runnable runs at once on the calling thread; only the put itself runs in the
        // background task.
        putModelRunnable.run();
    }

    @Override
    public void putCreateOrderToServer() {
        $putCreateOrderToServer();
    }

    private void ensureImports() {
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PreSaleDetailJsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PreSaleDetailJsActivity_.class);
        }

        /**
         * Uses the fragment's activity as context and keeps the fragment so startForResult can
         * deliver the result to it. The fragment must be attached, or getActivity returns null.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PreSaleDetailJsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PreSaleDetailJsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the launchers in order: support fragment first, then framework fragment, then an
         * Activity context, then a plain start. The first one that is set is used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    // The overload that takes launch options exists only from API 16, so older
                    // devices start without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A non-Activity context cannot receive results, so the request code is
                    // dropped and the activity is started normally.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PreSaleDetailJsActivity_.IntentBuilder_ initType(String initType) {
            // Writes the same key as INIT_TYPE_EXTRA, so injectExtras_ finds the value in the
            // started activity.
            return super.extra("initType", initType);
        }

        public PreSaleDetailJsActivity_.IntentBuilder_ toolBatTitle(String toolBatTitle) {
            return super.extra("toolBatTitle", toolBatTitle);
        }

    }

}
