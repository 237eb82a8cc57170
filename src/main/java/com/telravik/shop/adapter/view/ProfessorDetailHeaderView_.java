/*
 * Binds ProfessorDetailHeaderView's six views and carries out its follow request asynchronously.
 * build constructs the view, which init_ registers with a private notifier. build then calls
 * onFinishInflate, which inflates the layout once and triggers onViewChanged to assign the fields
 * and run initViews, where the checkbox listener is set. $uploadFavJdsModelFromServer fills a
 * fresh NoDataModel_ and wires a PutModel action: its done runnable toasts the server message, and
 * its failed runnable sets the box back and toasts an error. _put_favJdsModel then runs the put on
 * a background executor and calls one of them.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NoDataModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorDetailHeaderView_
    extends ProfessorDetailHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfessorDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor alone leaves the views unbound. build inflates the layout so bindData and
     * the checkbox listener can be used.
     */
    public static ProfessorDetailHeaderView build(Context context) {
        ProfessorDetailHeaderView_ instance_ = new ProfessorDetailHeaderView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_professor_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The previous notifier is restored after registering, so this view is attached to its own
     * notifier. favJdsModel starts null because the model is lazy.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        favJdsModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        jds_detail_head = ((ImageView) hasViews.internalFindViewById(R.id.jds_detail_head));
        jds_detail_name = ((TextView) hasViews.internalFindViewById(R.id.jds_detail_name));
        jds_detail_id = ((TextView) hasViews.internalFindViewById(R.id.jds_detail_id));
        jds_des = ((TextView) hasViews.internalFindViewById(R.id.jds_des));
        num_saller = ((TextView) hasViews.internalFindViewById(R.id.num_saller));
        cbAttion = ((CheckBox) hasViews.internalFindViewById(R.id.cbAttion));
        // initViews needs cbAttion, so it runs after all fields are assigned.
        initViews();
    }

    private void ensureImports() {
    }


    /**
     * When the field is null, this starts a background load with an empty query and returns at
     * once, so it can return null.
     */
    public NoDataModel_ getFavJdsModel() {
        if (favJdsModel == null) {
            _load_favJdsModel(getContext(), "", "favJds", "", null, null);
        }
        return favJdsModel;
    }

    void _load_favJdsModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        // A null _onFailed becomes a no-op, so a load failure without a caller handler is dropped
        // without notice.
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {}
            };
        }
        // The load replaces favJdsModel on the background thread. A put that has already captured
        // the older instance keeps using that instance.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    favJdsModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{ Annotation.class, ServerModel.class, Model.class}));
                    favJdsModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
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

    /**
     * Needs GlobalConfig.user to be set, since both the uid and the ticket come from it. Each call
     * makes a new model for its own request.
     */
    public void $uploadFavJdsModelFromServer() {
        favJdsModel = new NoDataModel_();
        // model keeps this call's instance. If a later tap replaces favJdsModel before this put
        // ends, the toast still reads this call's message.
        final NoDataModel_ model = favJdsModel;
        favJdsModel.setUid(GlobalConfig.user.getUid());
        favJdsModel.setTicket(GlobalConfig.user.getTicket());
        final boolean uploadedChecked = cbAttion.isChecked();
        favJdsModel.setFlag(uploadedChecked ?1 : 2);
        if (jdsBean == null) {
            // No jds is bound (the detail has not loaded or came without one), so nothing is sent
            // and the box is set back as after a failed put. Posted, since this may run inside the
            // box's own listener, where setChecked would not fire it again.
            post(new Runnable() {
                @Override
                public void run() {
                    getCheckedData(!uploadedChecked);
                }
            });
            ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getContext());
            $Toast3.init("操作失败，请稍后重试");
            $Toast3.build(null);
            $Toast3.execute();
            return;
        }
        favJdsModel.setJdsid(jdsBean.getId()+"");

        // The done and failed runnables given to build are the ones handed to _put_favJdsModel
        // through getDone and getFailed.
        PutModelActionHolder_ $PutModel0 = PutModelActionHolder_.getInstance_(getContext());
        $PutModel0.init(favJdsModel);
        $PutModel0.keepCallingThread();

        // The toast reads the message from this call's model, so it runs only after the put has
        // finished.
        $PutModel0.build(new Runnable() {
            @Override
            public void run() {
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getContext());
                $Toast1.init(model.getMsg());
                $Toast1.build(null);
                $Toast1.execute();
            }
        }
        , new OnFailedRunnable() {
            @Override
            public void run() {
                // Failed runs on the background thread (keepCallingThread), so the box is set back
                // on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // getCheckedData sets isUpdate when the box changes, so setting it back
                        // does not send a new request.
                        getCheckedData(!uploadedChecked);
                    }
                });
                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getContext());
                $Toast2.init("操作失败，请稍后重试");
                $Toast2.build(null);
                $Toast2.execute();
            }
        });

        // The empty query and orderBy favJds match the @Model annotation. The put is already
        // queued on the executor when execute is called.
        _put_favJdsModel("", "favJds", "", $PutModel0.getDone(), $PutModel0.getFailed());
        $PutModel0.execute();
    }

    @Override
    public void uploadFavJdsModelFromServer() {
        $uploadFavJdsModelFromServer();
    }

    /**
     * Captures favJdsModel as it is now, then runs the put off the calling thread. A null result
     * from putModel_ counts as a failure, reported as a RuntimeException naming the field. A
     * non-null result runs onDone, and a thrown error goes to onFailed.
     */
    void _put_favJdsModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {}
            };
        }
        final NoDataModel_ model = favJdsModel;
        final java.lang.Runnable putModelRunnable = new java.lang.Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    public void execute() {
                        try {
                            if (model.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"favJdsModel\" failed"));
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
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        };
        // Invoked at once, so the background task is scheduled before this method returns.
        putModelRunnable.run();
    }
}
