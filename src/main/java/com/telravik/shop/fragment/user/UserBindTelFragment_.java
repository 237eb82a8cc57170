/*
 * Extends UserBindTelFragment with the lifecycle wiring it relies on. onCreate registers this
 * object on its own view-change notifier and onCreateView inflates the layout. onViewCreated then
 * fires that notifier, so onViewChanged binds the toolbar, inputs and buttons, attaches click and
 * text listeners and calls initViews. The two NoDataModel_ fields are loaded on a background task
 * by the _load_ methods, with the current phone text as query. The $update methods chain a
 * progress dialog, a model load and a toast or field update, and onDestroyView drops every view
 * reference so a new view can be bound.
 */
package com.telravik.shop.fragment.user;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NoDataModel_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * HasViews lets onViewChanged look up views through internalFindViewById, and
 * OnViewChangedListener is the callback the notifier invokes once the content view exists.
 */
public final class UserBindTelFragment_
    extends UserBindTelFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView; it is null before creation and after onDestroyView, so
     * every lookup returns null in those windows.
     */
    private View contentView_;
    /**
     * Per-instance notifier that collects the listener registered in init_ and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the submit button the click listener was attached to, apart from btn_submit, and is
     * cleared with it in onDestroyView.
     */
    private Button btnSubmitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so registerOnViewChangedListener lands on this
        // fragment's notifier, and the one that was current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so strings and model resets are already in place when
        // the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null, and onViewChanged skips
        // any view that comes back null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; the layout is inflated only when
        // super returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_user_bind_tel_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every bound view is nulled after super, so the fragment holds nothing of the destroyed
        // hierarchy; onViewChanged rebinds them when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        et_phone = null;
        et_code = null;
        et_password = null;
        btnValite = null;
        btn_submit = null;
        btnSubmitView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here; init_ is called only from onCreate, while the
        // fragment is attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // String resources are resolved once per onCreate and used later as dialog and toast text.
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        toast_sms_success = resources_.getString(R.string.toast_sms_success);
        toast_bind_tel_success = resources_.getString(R.string.toast_bind_tel_success);
        // Both models start null, so the first getter call after creation queues a load rather
        // than returning an earlier result.
        verificationCodeModel = null;
        checkRegisterModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this object as the HasViews source, so every lookup goes
        // through the contentView_ stored by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; its build() returns this subclass
     * typed as UserBindTelFragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may be null if the layout lacks that id, and each cast assumes the id names
        // a view of that type, otherwise a ClassCastException is thrown here.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        et_phone = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_phone));
        et_code = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_code));
        et_password = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_password));
        btnValite = ((TextView) hasViews.internalFindViewById(R.id.btnValite));
        btn_submit = ((Button) hasViews.internalFindViewById(R.id.btn_submit));
        View.OnClickListener listener;
        // The click listener is attached only when the button exists; a click calls the superclass
        // btn_submit() handler.
        if (btn_submit!= null) {
            btnSubmitView = btn_submit;
            listener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserBindTelFragment_.this.btn_submit();
                }
            }
            ;
            btnSubmitView.setOnClickListener(listener);
        }
        TextView view;
        // Each watcher forwards only afterTextChanged, passing the Editable to the superclass
        // method of the same name, and the other two callbacks do nothing; et_password gets no
        // watcher here.
        view = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    UserBindTelFragment_.this.et_phone(s);
                }

            }
            );
        }
        view = ((TextView) hasViews.internalFindViewById(R.id.et_code));
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    UserBindTelFragment_.this.et_code(s);
                }

            }
            );
        }
        // initViews runs last, after every field above is bound and every listener attached, so it
        // can use any of them.
        initViews();
    }

    /**
     * Returns the cached model if present; otherwise it queues a background load and returns the
     * field as it stands, because the task fills the field in later rather than before this
     * return.
     */
    public NoDataModel_ getVerificationCodeModel() {
        if (verificationCodeModel!= null) {
            return verificationCodeModel;
        }
        // The current phone text is the query and "smscode" the orderBy; with no callbacks passed,
        // a failed load goes to the no-op handler built in _load_verificationCodeModel.
        _load_verificationCodeModel(getActivity(), ( ""+et_phone.getText().toString()), "smscode", "", null, null);
        return verificationCodeModel;
    }

    void _load_verificationCodeModel(final Context context, final String query, final String orderBy, final String fields, Runnable a_onDone, OnFailedRunnable _onFailed) {
        // A missing failure callback is replaced with a no-op, so when the caller supplies no
        // handler a failed load is dropped without notice.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        final Runnable onDone = a_onDone;
        // The model is fetched on a background thread, so the field is set and onDone runs on that
        // thread, not the UI thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // getModel_ receives the query, orderBy and fields together with the
                    // Annotation, Model and ServerModel types, and modelInit_ is then given the
                    // same three values.
                    verificationCodeModel = com.telravik.shop.rpc.NoDataModel_.getModel_(context, query, orderBy, fields, java.util.Arrays.asList(java.lang.annotation.Annotation.class, com.ixrilix.declex.api.model.Model.class, com.ixrilix.declex.api.server.ServerModel.class));
                    verificationCodeModel.modelInit_(query, orderBy, fields);
                    // onDone runs only after modelInit_ returns, so its callback sees the
                    // initialized model.
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        );
    }

    /**
     * Uses the same caching and background loading as getVerificationCodeModel, but with
     * "checkMobile" as orderBy and the result stored in checkRegisterModel.
     */
    public NoDataModel_ getCheckRegisterModel() {
        if (checkRegisterModel!= null) {
            return checkRegisterModel;
        }
        _load_checkRegisterModel(getActivity(), ( ""+et_phone.getText().toString()), "checkMobile", "", null, null);
        return checkRegisterModel;
    }

    /**
     * Mirrors _load_verificationCodeModel for checkRegisterModel; only the target field and the
     * order of the annotation list differ.
     */
    void _load_checkRegisterModel(final Context context, final String query, final String orderBy, final String fields, Runnable a_onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        final Runnable onDone = a_onDone;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    checkRegisterModel = com.telravik.shop.rpc.NoDataModel_.getModel_(context, query, orderBy, fields, java.util.Arrays.asList(java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class));
                    checkRegisterModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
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

    /**
     * Runs on the calling thread: it builds a progress dialog showing progress_message and passes
     * it a step that loads verificationCodeModel and toasts the outcome.
     */
    public void $updateVerificationCodeModelFromServer() {
        Runnable runnableHolder = new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_ progressDialogActionHolder_ = com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progress_message);
                progressDialogActionHolder_.build(new Runnable() {


                    @Override
                    public void run() {
                        com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelActionHolder_ = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                        // The load holder's done and failed callbacks are handed to
                        // _load_verificationCodeModel, so the background task's outcome decides
                        // which branch below runs; execute() is called after the load call.
                        loadModelActionHolder_.init(verificationCodeModel);
                        loadModelActionHolder_.build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 starts timeHelper and shows toast_sms_success; any other
                                // code, e.g. 0, toasts the server's getMsg() text instead.
                                if (verificationCodeModel.getCode() == 1) {
                                    timeHelper.start();
                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastActionHolder_ = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                                    toastActionHolder_.init(toast_sms_success);
                                    toastActionHolder_.build(null);
                                    toastActionHolder_.execute();
                                } else {
                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastActionHolder_ = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                                    toastActionHolder_.init(verificationCodeModel.getMsg());
                                    toastActionHolder_.build(null);
                                    toastActionHolder_.execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                // On failure the dialog is dismissed and toast_error_message is
                                // shown, and timeHelper is not started.
                                dialog.dismiss();
                                com.ixrilix.declex.action.builtin.ToastActionHolder_ toastActionHolder_ = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                                toastActionHolder_.init(toast_error_message);
                                toastActionHolder_.build(null);
                                toastActionHolder_.execute();
                            }

                        });
                        _load_verificationCodeModel(getActivity(), ( ""+et_phone.getText().toString()), "smscode", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
                        loadModelActionHolder_.execute();
                    }

                }, null, null);
                // Assigned between build and execute, so every callback above that reads dialog
                // finds it set.
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }

        }
        ;
        runnableHolder.run();
    }

    /**
     * Overrides the superclass hook so callers of updateVerificationCodeModelFromServer get the
     * dialog, load and toast chain.
     */
    @Override
    public void updateVerificationCodeModelFromServer() {
        $updateVerificationCodeModelFromServer();
    }

    /**
     * Follows the same dialog, load and callback chain as the verification-code update but for
     * checkRegisterModel; the dialog is also made non-cancellable by outside touches before
     * loading.
     */
    public void $updateCheckPhoneModelFromServer() {
        Runnable runnableHolder = new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_ progressDialogActionHolder_ = com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progress_message);
                progressDialogActionHolder_.build(new Runnable() {


                    @Override
                    public void run() {
                        dialog.setCanceledOnTouchOutside(false);
                        com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelActionHolder_ = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                        loadModelActionHolder_.init(checkRegisterModel);
                        loadModelActionHolder_.build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 changes nothing. Code 2 shows the message as helper text.
                                // Code 3 clears the helper text, applies the prompt colour,
                                // enables btnValite, and enables submit only if both et_code and
                                // et_password validate. Any other code, e.g. 5, shows the message
                                // as an error in the error colour.
                                if (checkRegisterModel.getCode()!=1) {
                                    if (checkRegisterModel.getCode()==2) {
                                        et_phone.setHelperText(checkRegisterModel.getMsg());
                                    } else if (checkRegisterModel.getCode()==3) {
                                        et_phone.setHelperText("");
                                        doPromptOrError(et_phone, false);
                                        btnValite.setEnabled(true);
                                        if (et_code.validate()&&et_password.validate()) {
                                            btn_submit.setEnabled(true);
                                        } else {
                                            btn_submit.setEnabled(false);
                                        }
                                    } else {
                                        et_phone.setError(checkRegisterModel.getMsg());
                                        doPromptOrError(et_phone, true);
                                    }
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                com.ixrilix.declex.action.builtin.ToastActionHolder_ toastActionHolder_ = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(UserBindTelFragment_.this.getActivity());
                                // This toast is given the resource id rather than the preloaded
                                // toast_error_message string.
                                toastActionHolder_.init(R.string.toast_error_message);
                                toastActionHolder_.build(null);
                                toastActionHolder_.execute();
                            }

                        });
                        _load_checkRegisterModel(getActivity(), ( ""+et_phone.getText().toString()), "checkMobile", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
                        loadModelActionHolder_.execute();
                    }

                }, null, null);
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }

        }
        ;
        runnableHolder.run();
    }

    @Override
    public void updateCheckPhoneModelFromServer() {
        $updateCheckPhoneModelFromServer();
    }

    /**
     * Creates a UserBindTelFragment_ and sets on it the argument Bundle collected through
     * FragmentBuilder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, UserBindTelFragment>
    {


        @Override
        public UserBindTelFragment build() {
            UserBindTelFragment_ fragment_ = new UserBindTelFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
