/*
 * LiveEndFragment subclass that binds the fragment's views, reads the liveid argument and uploads
 * a live-stop record to the server. onCreate installs this fragment's own notifier while init_
 * registers the listener and injects arguments, so onViewCreated can later call onViewChanged to
 * bind the three stat TextViews and the back button. uploadLiveStopToServer builds a
 * LiveStopModel_ from the global user and liveid, passes the upload step to a progress-dialog
 * action, and puts the model on a background thread through putLiveStopModel. The result either
 * fills the stats, pops the fragment with a toast, or shows an alert. FragmentBuilder_ creates
 * instances that carry liveid in their arguments.
 */
package com.telravik.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.rpc.LiveStopModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveEndFragment_
    extends LiveEndFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder writes liveid under this key and injectFragmentArguments_ reads it back, so both
     * sides must use this same constant.
     */
    public final static String LIVEID_ARG = "liveid";
    /**
     * Listeners registered while this notifier is current are called back from onViewCreated, once
     * the content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private TextView tvBackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier the current one lets init_'s
        // registerOnViewChangedListener attach to it; the previous notifier is restored after
        // super.onCreate so later registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup made
        // through this method returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class takes precedence; fragment_live_end_layout is
        // inflated only when super returns null, and it is not attached because the fragment
        // manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_live_end_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references keeps the destroyed view hierarchy from being held by the
        // fragment.
        contentView_ = null;
        tvPeople = null;
        tvHot = null;
        tvQuan = null;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The message is read once at creation and later used as the text of the upload progress
        // dialog.
        this.progress_message = resources_.getString(R.string.progress_message);
        // Starting at null makes getLiveStopModel trigger a load on first access.
        this.liveStopModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the listeners registered in init_, so onViewChanged resolves ids against the
        // contentView_ set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LiveEndFragment_.FragmentBuilder_ builder() {
        return new LiveEndFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups return null if the layout lacks the id; only tvBack is null-checked before
        // it is used.
        tvPeople = ((TextView) hasViews.internalFindViewById(R.id.tvPeople));
        tvHot = ((TextView) hasViews.internalFindViewById(R.id.tvHot));
        tvQuan = ((TextView) hasViews.internalFindViewById(R.id.tvQuan));
        TextView view_tvBack = ((TextView) hasViews.internalFindViewById(R.id.tvBack));
        if (view_tvBack!= (null))
        {
            tvBackView = view_tvBack;
            tvBackView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveEndFragment_.this.tvBack();
                }

            }
            );
        }
        // initViews is called last, after the fields above have been bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        // When there are no arguments or no liveid key, liveid keeps whatever value the field
        // already holds.
        if (args!= (null)) {
            if (args.containsKey(LIVEID_ARG)) {
                liveid = args.getString(LIVEID_ARG);
            }
        }
    }

    /**
     * The load runs on BackgroundExecutor and returns at once, so right after the first call the
     * value returned may still be null.
     */
    public LiveStopModel_ getLiveStopModel() {
        if (this.liveStopModel == null) {
            this.loadLiveStopModel(this.getActivity(), "", "liveStop", "", null, null);
        }
        return this.liveStopModel;
    }

    /**
     * Copies the parameters into final locals so the background task can capture them, and uses an
     * empty failure handler when none is supplied.
     */
    void loadLiveStopModel(Context context, String query, String orderBy, String fields, Runnable _done_, OnFailedRunnable _onFailed) {
        final String query_final = query;
        final String orderBy_final = orderBy;
        final String fields_final = fields;
        final Context context_final = context;
        final Runnable done_final = _done_;
        OnFailedRunnable _toExec_;
        if (_onFailed!= (null)) {
            _toExec_ = _onFailed;
        } else {
            _toExec_ = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        final OnFailedRunnable onFailed = _toExec_;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The model is fetched with the annotation-type list, then initialised with
                    // the same query, orderBy and fields; done_final runs on the background
                    // thread, not the UI thread.
                    LiveEndFragment_.this.liveStopModel = LiveStopModel_.getModel_(context_final, query_final, orderBy_final, fields_final, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    LiveEndFragment_.this.liveStopModel.modelInit_(query_final, orderBy_final, fields_final);
                    if (done_final!= (null)) {
                        done_final.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= (null)) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        );
    }

    private void ensureImports() {
    }

    public void $uploadLiveStopToServer() {
        // Gives the nested callbacks one shared place to reach the progress-dialog action.
        class SharedVariablesHolder {


            ProgressDialogActionHolder_ dialog_action;

            public SharedVariablesHolder() {
            }

        }
        Runnable _body_ = new Runnable() {
            // Kept as fields of this runnable so the nested success and failure callbacks can
            // dismiss the dialog and show the alert.
            Dialog dialog;
            AlertDialog.Builder builder;

            public void run() {
                // Each call builds a fresh model, replacing any loaded one; GlobalConfig.user must
                // be set, because getUid is called on it.
                LiveEndFragment_.this.liveStopModel = new LiveStopModel_();
                LiveEndFragment_.this.liveStopModel.setUid(GlobalConfig.user.getUid());
                LiveEndFragment_.this.liveStopModel.setLiveId(LiveEndFragment_.this.liveid);
                final SharedVariablesHolder _sharedVariables_Maintainer_ = new SharedVariablesHolder();
                _sharedVariables_Maintainer_.dialog_action = ProgressDialogActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                _sharedVariables_Maintainer_.dialog_action.init();
                _sharedVariables_Maintainer_.dialog_action.message(LiveEndFragment_.this.progress_message);
                // The runnable passed here holds the whole upload step, and the dialog action is
                // given null for its other two callbacks.
                _sharedVariables_Maintainer_.dialog_action.build(new Runnable() {


                    public void run() {
                        // The put action holds the success and failure callbacks; putLiveStopModel
                        // receives them through getDone and getFailed, so the background put
                        // reports back through them.
                        final PutModelActionHolder_ put_LiveStopModel_action = PutModelActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                        put_LiveStopModel_action.init(LiveEndFragment_.this.liveStopModel);
                        put_LiveStopModel_action.build(new Runnable() {


                            public void run() {
                                // The progress dialog is dismissed first, in both the success
                                // branch and the error branch.
                                dialog.dismiss();
                                // A server code of 1 fills the three stats, for example a
                                // total_user of 12 shows "12人次观看"; any other code pops the
                                // fragment and toasts the server's message.
                                if (LiveEndFragment_.this.liveStopModel.getCode() == 1) {
                                    // The put's completion can be invoked from the background
                                    // task, so the setText calls are routed through the UI-thread
                                    // action.
                                    final UIThreadActionHolder_ uithread_action = UIThreadActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                                    uithread_action.init();
                                    uithread_action.build(new Runnable() {


                                        public void run() {
                                            LiveEndFragment_.this.tvPeople.setText((LiveEndFragment_.this.liveStopModel.getData().getTotal_user()+"人次观看"));
                                            LiveEndFragment_.this.tvHot.setText(("本场直播热度："+LiveEndFragment_.this.liveStopModel.getData().getTotal_jifen()));
                                            LiveEndFragment_.this.tvQuan.setText(("本场获云联券："+LiveEndFragment_.this.liveStopModel.getData().getTotal_quan()));
                                        }

                                    }
                                    );
                                    uithread_action.execute();
                                } else {
                                    // The fragment is popped before the toast; the toast is built
                                    // from the activity, not from the fragment's views.
                                    LiveEndFragment_.this.pop();
                                    final ToastActionHolder_ toast_action = ToastActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                                    toast_action.init(LiveEndFragment_.this.liveStopModel.getMsg());
                                    toast_action.build(null);
                                    toast_action.execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            public void run() {
                                // On failure, an alert is shown whose confirm button pops the
                                // fragment, and the progress dialog is then dismissed.
                                builder = new AlertDialog.Builder(LiveEndFragment_.this.getContext());
                                builder.setMessage("网络连接失败，请返回重试");
                                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LiveEndFragment_.this.pop();
                                    }
                                });
                                builder.show();
                                dialog.dismiss();
                            }

                        }
                        );
                        // Starts the background put with orderBy "liveStop", the same value
                        // getLiveStopModel loads with.
                        LiveEndFragment_.this.putLiveStopModel("", "liveStop", "", put_LiveStopModel_action.getDone(), put_LiveStopModel_action.getFailed());
                        put_LiveStopModel_action.execute();
                    }

                }
                , null, null);
                // The dialog reference is taken after build and before execute, so the callbacks
                // that dismiss it find it assigned.
                dialog = _sharedVariables_Maintainer_.dialog_action.dialog();
                _sharedVariables_Maintainer_.dialog_action.execute();
            }

        }
        ;
        _body_ .run();
    }

    @Override
    public void uploadLiveStopToServer() {
        // The public entry point delegates all of its work to $uploadLiveStopToServer.
        this.$uploadLiveStopToServer();
    }

    /**
     * Runs putModel_ on BackgroundExecutor and routes any thrown exception to onFailed; an empty
     * failure handler is used when none is given.
     */
    void putLiveStopModel(String query, String orderBy, String fields, Runnable _done_, OnFailedRunnable _onFailed) {
        final String query_final = query;
        final String orderBy_final = orderBy;
        final String fields_final = fields;
        final Runnable done_final = _done_;
        OnFailedRunnable _toExec_;
        if (_onFailed!= (null)) {
            _toExec_ = _onFailed;
        } else {
            _toExec_ = new OnFailedRunnable() {


                public void run() {
                }

            }
            ;
        }
        final OnFailedRunnable onFailed = _toExec_;
        Runnable _body_ = new Runnable() {


            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                    @Override
                    public void execute() {
                        try {
                            // A non-null result from putModel_ counts as success; a null result is
                            // reported as a RuntimeException that names the liveStopModel field.
                            if (LiveEndFragment_.this.liveStopModel.putModel_(query_final, orderBy_final, fields_final)!= (null)) {
                                if (done_final!= (null)) {
                                    done_final.run();
                                }
                            } else {
                                if (onFailed!= (null)) {
                                    onFailed.onFailed(new RuntimeException(("Put operation over field \"liveStopModel\" failed")));
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed!= (null)) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }

                }
                );
            }

        }
        ;
        // The body runs right away on the calling thread, and only the put itself goes to the
        // background.
        _body_ .run();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LiveEndFragment_.FragmentBuilder_, LiveEndFragment>
    {


        @Override
        public LiveEndFragment build() {
            LiveEndFragment_ fragment_ = new LiveEndFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores liveid under LIVEID_ARG, which is where injectFragmentArguments_ looks for it in
         * onCreate.
         */
        public LiveEndFragment_.FragmentBuilder_ liveid(String liveid) {
            args.putString(LIVEID_ARG, liveid);
            return this;
        }

    }

}
