/*
 * Binds the cashier-center screen's views and click handlers, and loads three server models on
 * background tasks for the CashierCenterFragment parent. In onCreate, init_ registers this
 * fragment as a view-change listener, reads string resources and clears the model fields.
 * onViewCreated then triggers onViewChanged, which looks up every view, attaches click listeners
 * that call the parent's handlers, and finally calls initViews. Each update method builds a
 * load-model action whose done and failed callbacks branch on getCode() == 1, then starts the
 * background load with those callbacks. viewDestroyed_ is shared between the lifecycle methods and
 * the callbacks so that UI updates arriving while no view exists are dropped.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.CashierCenterAuthModel_;
import com.telravik.shop.rpc.CashierCenterAuthOutModel_;
import com.telravik.shop.rpc.CashierCenterIsAuthModel_;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("cashier_center")
public final class CashierCenterFragment_
    extends CashierCenterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier, and is fired from
     * onViewCreated once the content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true so callbacks that arrive before onCreateView do nothing, and volatile so a write
     * on one thread is seen by callbacks reading it on another.
     */
    private volatile boolean viewDestroyed_ = true;
    private TextView tv_cashier_center_mx$view;
    private TextView tv_cashier_center_recharge$view;
    private TextView tv_ylh_auth$view;
    private TextView tv_ylh_auth_out$view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that init_ registers the listener with it, and
        // restores the previous notifier afterwards; init_ must run before super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so onViewChanged then finds no
        // views and attaches no click listeners.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence, and the fixed layout is inflated only
        // when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cashier_center_layout, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is torn down, and sets the flag so that later
        // load callbacks skip their UI updates.
        contentView_ = null;
        toolbar = null;
        tv_cashier_center_mx = null;
        tv_cashier_center_recharge = null;
        tv_ylh_auth = null;
        tv_ylh_authed = null;
        tv_jf_store = null;
        tv_ylh_auth_out = null;
        tv_cashier_type_one = null;
        tv_cashier_type_two = null;
        all_ylh_unauth = null;
        all_ylh_authed = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Relies on getActivity() being non-null, which holds because this runs from onCreate
        // while the fragment is attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toast_cashier_center_auth_false = resources_.getString(R.string.toast_cashier_center_auth_false);
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // The models start as null so that the first call to each getter starts a load.
        centerIsAuthModel = null;
        centerAuthModel = null;
        centerAuthOutModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only now, because internalFindViewById needs contentView_, which
        // onCreateView has just set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tv_cashier_center_mx = ((TextView) hasViews.internalFindViewById(R.id.tv_cashier_center_mx));
        tv_cashier_center_recharge = ((TextView) hasViews.internalFindViewById(R.id.tv_cashier_center_recharge));
        tv_ylh_auth = ((TextView) hasViews.internalFindViewById(R.id.tv_ylh_auth));
        tv_ylh_authed = ((TextView) hasViews.internalFindViewById(R.id.tv_ylh_authed));
        tv_jf_store = ((TextView) hasViews.internalFindViewById(R.id.tv_jf_store));
        tv_ylh_auth_out = ((TextView) hasViews.internalFindViewById(R.id.tv_ylh_auth_out));
        tv_cashier_type_one = ((TextView) hasViews.internalFindViewById(R.id.tv_cashier_type_one));
        tv_cashier_type_two = ((TextView) hasViews.internalFindViewById(R.id.tv_cashier_type_two));
        all_ylh_unauth = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.all_ylh_unauth));
        all_ylh_authed = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.all_ylh_authed));
        // A click listener is attached only when the layout actually contains that view.
        if (tv_ylh_auth!= null) {
            tv_ylh_auth$view = tv_ylh_auth;
            tv_ylh_auth$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashierCenterFragment_.this.tv_ylh_auth();
                }

            });
        }
        if (tv_ylh_auth_out!= null) {
            tv_ylh_auth_out$view = tv_ylh_auth_out;
            tv_ylh_auth_out$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashierCenterFragment_.this.tv_ylh_auth_out();
                }

            });
        }
        if (tv_cashier_center_mx!= null) {
            tv_cashier_center_mx$view = tv_cashier_center_mx;
            tv_cashier_center_mx$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashierCenterFragment_.this.tv_cashier_center_mx();
                }

            });
        }
        if (tv_cashier_center_recharge!= null) {
            tv_cashier_center_recharge$view = tv_cashier_center_recharge;
            tv_cashier_center_recharge$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashierCenterFragment_.this.tv_cashier_center_recharge();
                }

            });
        }
        // Runs after all view fields are assigned, so initViews can use any of them.
        initViews();
    }

    @Override
    void initCashierCenterInfoError() {
        // Skips the error UI when no view exists, for example when a load finishes after
        // onDestroyView.
        if (viewDestroyed_) {
            return;
        }
        super.initCashierCenterInfoError();
    }

    @Override
    void initCashierCenterInfo() {
        // Same guard as initCashierCenterInfoError: success UI is applied only while a view
        // exists.
        if (viewDestroyed_) {
            return;
        }
        super.initCashierCenterInfo();
    }

    /**
     * Starts a load only while the field is null and returns the current value right away, so the
     * first call may still return null; the field is filled later by the background task.
     */
    public CashierCenterIsAuthModel_ getCenterIsAuthModel() {
        if (centerIsAuthModel == null) {
            // The query is built from uid: a uid of 42 gives "uid=42". The fixed name "isauth" is
            // passed in the orderBy slot.
            _load_centerIsAuthModel(getActivity(), (("uid="+ uid)), "isauth", "", null, null);
        }
        return centerIsAuthModel;
    }

    void _load_centerIsAuthModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // Substitutes an empty handler when the caller gives none, so in that case a failed load
        // is silently ignored.
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned and initialised on the background thread before onDone
                    // runs, so the done callback reads the freshly loaded model.
                    centerIsAuthModel = CashierCenterIsAuthModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    centerIsAuthModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Same lazy pattern as getCenterIsAuthModel: the first call may return null while the load
     * runs.
     */
    public CashierCenterAuthModel_ getCenterAuthModel() {
        if (centerAuthModel == null) {
            _load_centerAuthModel(getActivity(), (("uid="+ uid)), "cashier_auth", "", null, null);
        }
        return centerAuthModel;
    }

    void _load_centerAuthModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Assigns and initialises the model before onDone, as in the is-auth loader.
                    centerAuthModel = CashierCenterAuthModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    centerAuthModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Same lazy pattern, for the sign-out model.
     */
    public CashierCenterAuthOutModel_ getCenterAuthOutModel() {
        if (centerAuthOutModel == null) {
            _load_centerAuthOutModel(getActivity(), (("uid="+ uid)), "cashier_auth_out", "", null, null);
        }
        return centerAuthOutModel;
    }

    void _load_centerAuthOutModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Assigns and initialises the model before onDone, as in the other two
                    // loaders.
                    centerAuthOutModel = CashierCenterAuthOutModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    centerAuthOutModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * The holder is initialised with the current model and given its callbacks. The load is then
     * started with the holder's own done and failed runnables, so completion is routed into the
     * callbacks defined here.
     */
    public void $updateCashierCenterIsAuthModelFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(centerIsAuthModel);
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {
                // A code of 1 is treated as success, and any other code shows the error state
                // together with the server's message.
                if (centerIsAuthModel.getCode() == 1) {
                    initCashierCenterInfo();
                } else {
                    initCashierCenterInfoError();
                    ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast1 .init(centerIsAuthModel.getMsg());
                    $Toast1 .build(null);
                    $Toast1 .execute();
                }
            }

        }, new OnFailedRunnable() {


            @Override
            public void run() {
                // A failed request only switches to the error state and shows no toast.
                initCashierCenterInfoError();
            }

        });
        // getDone() and getFailed() are read after build, so they wrap the callbacks just
        // supplied.
        _load_centerIsAuthModel(getActivity(), (("uid="+ uid)), "isauth", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    @Override
    public void updateCashierCenterIsAuthModelFromServer() {
        $updateCashierCenterIsAuthModelFromServer();
    }

    public void $updateCashierCenterAuthModelFromServer() {
        // An anonymous Runnable that is run at once, giving this call its own shouquanUrl field.
        new Runnable() {

            String shouquanUrl;

            @Override
            public void run() {
                LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
                $LoadModel0 .init(centerAuthModel);
                $LoadModel0 .build(new Runnable() {


                    @Override
                    public void run() {
                        if (centerAuthModel.getCode() == 1) {
                            // Escapes the URL before nesting it as a parameter: "a=1&b=2" becomes
                            // "a=1%26b=2", which Uri.encode then turns into "a%3D1%2526b%3D2". The
                            // code assumes getData() is non-null whenever the code is 1.
                            shouquanUrl = centerAuthModel.getData().getShouquanUrl().replace("&", "%26");
                            ContainerActivity_.intent(getContext()).url("ylmg://hybrid?title=云联惠&type=hybrid_type_normal_back_url&urlParam=" + Uri.encode(shouquanUrl)).start();
                        } else {
                            // Both a non-1 code and a failed request show the same fixed
                            // auth-failure toast.
                            ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                            $Toast2 .init(toast_cashier_center_auth_false);
                            $Toast2 .build(null);
                            $Toast2 .execute();
                        }
                    }

                }, new OnFailedRunnable() {


                    @Override
                    public void run() {
                        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast1 .init(toast_cashier_center_auth_false);
                        $Toast1 .build(null);
                        $Toast1 .execute();
                    }

                });
                _load_centerAuthModel(getActivity(), (("uid="+ uid)), "cashier_auth", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
                $LoadModel0 .execute();
            }

        }
        .run();
    }

    @Override
    public void updateCashierCenterAuthModelFromServer() {
        $updateCashierCenterAuthModelFromServer();
    }

    private void ensureImports() {
    }

    /**
     * Shows a progress dialog, and its build runnable starts the sign-out load. Both load
     * callbacks dismiss the dialog before showing a toast.
     */
    public void $updateCashierAuthOutFromServer() {
        new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                $ProgressDialog0 .build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        $LoadModel1 .init(centerAuthOutModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                // dialog is assigned from the progress holder before that holder
                                // executes, so it is set by the time a load callback runs.
                                dialog.dismiss();
                                if (centerAuthOutModel.getCode() == 1) {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(toast_success_Authout);
                                    $Toast3 .build(new Runnable() {


                                        @Override
                                        public void run() {
                                            // Runs as the success toast's completion and
                                            // re-queries the auth status, so the screen reflects
                                            // the sign-out.
                                            updateCashierCenterIsAuthModelFromServer();
                                        }

                                    });
                                    $Toast3 .execute();
                                } else {
                                    ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast4 .init(centerAuthOutModel.getMsg());
                                    $Toast4 .build(null);
                                    $Toast4 .execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                // A request failure shows the generic error string, while a non-1
                                // code shows the server's own message.
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        });
                        _load_centerAuthOutModel(getActivity(), (("uid="+ uid)), "cashier_auth_out", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }, null, null);
                // Must be read after build and before execute, because the callbacks above depend
                // on this field.
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void updateCashierAuthOutFromServer() {
        $updateCashierAuthOutFromServer();
    }

    /**
     * build() creates this subclass, not the plain parent, and attaches the arguments collected in
     * args.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CashierCenterFragment>
    {


        @Override
        public CashierCenterFragment build() {
            CashierCenterFragment_ fragment_ = new CashierCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
