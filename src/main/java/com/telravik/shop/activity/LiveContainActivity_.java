/*
 * Concrete subclass of LiveContainActivity, registered with the router under "live". onCreate
 * injects the extras and string resources before the base onCreate runs; setting the content view
 * then notifies listeners, so initViews runs once the views exist. _load_liveJoinModel loads the
 * join model on a background thread. $uploadLiveJoinModelToServer turns the parent's sequential
 * steps into nested callbacks: progress dialog, then model load, then either the fragment choice
 * or an error toast. IntentBuilder_ carries liveid and isAnchor as extras and starts the activity
 * from a context or from either kind of fragment.
 */
package com.telravik.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.fragment.live.LiveBackFragment_;
import com.telravik.shop.fragment.live.LiveLivingFragment_;
import com.telravik.shop.rpc.LiveJoinModel_;
import com.telravik.shop.rpc.bean.LiveJoinBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(booleanParams = "isAnchor", value = "live")
public final class LiveContainActivity_
    extends LiveContainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the literal names injectExtras_ reads and the router's boolean parameter,
     * so renaming one means renaming all of them.
     */
    public final static String IS_ANCHOR_EXTRA = "isAnchor";
    public final static String LIVEID_EXTRA = "liveid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ and the base onCreate run, so init_
        // registers this activity with it. The previous notifier is restored before setContentView
        // fires the notification.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, and so initViews, after the extras and
        // resources are already injected.
        setContentView(R.layout.activity_live_layout);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        injectExtras_();
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // Left null so the model is created only on demand, by getLiveJoinModel or by the upload
        // flow.
        liveJoinModel = null;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies listeners after the view is set, so initViews runs
     * whichever form is used.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    public static LiveContainActivity_.IntentBuilder_ intent(Context context) {
        return new LiveContainActivity_.IntentBuilder_(context);
    }

    public static LiveContainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LiveContainActivity_.IntentBuilder_(fragment);
    }

    public static LiveContainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LiveContainActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Reads only keys that are present, so a missing liveid or isAnchor keeps the field's current
     * value, which is null or false by default.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("liveid")) {
                liveid = extras_.getString("liveid");
            }
            if (extras_.containsKey("isAnchor")) {
                isAnchor = extras_.getBoolean("isAnchor");
            }
        }
    }

    /**
     * Re-injects the extras so a replacement intent updates liveid and isAnchor.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * if this method returns null then, it is being used asynchronously <br>
     * NOTE: this method can return null
     */
    public LiveJoinModel_ getLiveJoinModel() {
        if (liveJoinModel == null) {
            // Starts a background load with no callbacks and returns at once, so the field stays
            // null until that task assigns it. For uid 42 and liveid "7" the query is
            // uid=42&live_id=7.
            _load_liveJoinModel(
                this, 
                ("uid=" + GlobalConfig.user.getUid()+ "&" +
                "live_id=" + liveid),
                 "liveJoin", "", null, null
            );
        }
        return liveJoinModel;
    }

    void _load_liveJoinModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        // A null _onFailed is replaced by an anonymous OnFailedRunnable whose run is empty.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            public void run() {
            }

        });
        // Runs with no delay on BackgroundExecutor, so onDone and the failure callback are called
        // from that background thread, not the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    // The field is assigned before modelInit_ and onDone run, so onDone sees the
                    // loaded model. Any exception, including one thrown by onDone, goes to the
                    // failure callback.
                    LiveContainActivity_.this.liveJoinModel = LiveJoinModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(Annotation.class, Model.class));
                    LiveContainActivity_.this.liveJoinModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_ != null) {
                        onDone_.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on each notification, that is, after every setContentView call.
        initViews();
    }

    private void ensureImports() {
    }

    /**
     * Chains the steps with callbacks. The progress dialog's done callback starts the model load.
     * The load's done callback dismisses the dialog and picks a fragment. Its failed callback
     * shows the toast and dismisses the dialog once the toast action is done.
     */
    public void $uploadLiveJoinModelToServer() {
        class Task
            implements Runnable
        {

            /**
             * Kept as fields of the local class so the anonymous callbacks can assign and read
             * them after run has returned.
             */
            Dialog dialog;
            LiveJoinBean liveJoinBean;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(LiveContainActivity_.this);
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                $ProgressDialog0 .build(new Runnable() {


                    public void run() {
                        final LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(LiveContainActivity_.this);
                        $LoadModel1 .init(liveJoinModel);
                        $LoadModel1 .build(new Runnable() {


                            public void run() {
                                dialog.dismiss();
                                // Code 1 leads to a fragment choice; any other code only dismisses
                                // the dialog and loads nothing.
                                if (liveJoinModel.getCode() == 1) {
                                    liveJoinBean = liveJoinModel.getData();
                                    // An is_huifang value of 1 selects LiveBackFragment_ and any
                                    // other value selects LiveLivingFragment_; both receive the
                                    // join data and liveid.
                                    if (liveJoinBean.getIs_huifang() == 1) {
                                        loadRootFragment(R.id.container, LiveBackFragment_.builder().data(liveJoinModel.getData()).liveid(liveid).build());
                                    } else {
                                        loadRootFragment(R.id.container, LiveLivingFragment_.builder().data(liveJoinModel.getData()).liveid(liveid).build());
                                    }
                                }
                            }

                        }, new OnFailedRunnable() {


                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(LiveContainActivity_.this);
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(new Runnable() {


                                    public void run() {
                                        dialog.dismiss();
                                    }

                                });
                                $Toast2 .execute();
                            }

                        });
                        // The load action's own done and failed callbacks are handed to the
                        // background loader, so the loader's outcome drives the two callbacks
                        // above.
                        _load_liveJoinModel(LiveContainActivity_.this, ("uid=" + GlobalConfig.user.getUid()+ "&" +
                "live_id=" + liveid), "liveJoin", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }, null, null);
                // The dialog is captured here, before execute, so the later callbacks dismiss this
                // same dialog.
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        final Task task_ = new Task();
        task_.run();
    }

    @Override
    public void uploadLiveJoinModelToServer() {
        this.$uploadLiveJoinModelToServer();
    }

    /**
     * Builds the Intent for this class. The fragment constructors use fragment.getActivity() as
     * the context, so the fragment must be attached when one is passed.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LiveContainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LiveContainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LiveContainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LiveContainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, then framework fragment, then an
         * Activity context. A plain Context cannot receive results, so it only starts the activity
         * and the request code is not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // lastOptions is passed only on Jelly Bean and later, where the overload that
                    // takes options exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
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

        /**
         * Stored under LIVEID_EXTRA, the same key injectExtras_ reads.
         */
        public LiveContainActivity_.IntentBuilder_ liveid(String liveid) {
            return super.extra(LIVEID_EXTRA, liveid);
        }

        public LiveContainActivity_.IntentBuilder_ isAnchor(boolean isAnchor) {
            return super.extra(IS_ANCHOR_EXTRA, isAnchor);
        }

    }

}
