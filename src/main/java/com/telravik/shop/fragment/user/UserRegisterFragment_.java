/*
 * Subclass of UserRegisterFragment that connects the registration screen to its layout, its
 * arguments, its string resources and two server models. onCreate puts this fragment's own
 * OnViewChangedNotifier in place while init_ runs, so the fragment registers with it; init_ also
 * reads the type argument and loads the strings. After onViewCreated, the notifier calls
 * onViewChanged, which looks up the views, attaches listeners that forward to the superclass
 * handlers, and then calls initViews. Each server check shows a progress dialog and then runs a
 * LoadModel action, whose done and failed runnables go to a background loader that fills
 * checkRegisterModel or verifySmsCodeModel. onDestroyView clears the view references, and
 * onViewChanged assigns them again for the next view.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NoDataModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registered under the route name "user_register"; FragmentBuilder_ is the in-code way to create
 * the fragment with its type argument.
 */
@Router("user_register")
public final class UserRegisterFragment_ extends UserRegisterFragment implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for the type argument, written by FragmentBuilder_.type and read by
     * injectFragmentArguments_, so both sides stay in step through this one constant.
     */
    public static final String TYPE_ARG = "type";
    /**
     * These fields keep the views that received listeners in onViewChanged, and each is assigned
     * only when its view was found in the layout.
     */
    private Button btnValiteView;
    private Button btn_submitView;
    /**
     * Root view from onCreateView that internalFindViewById searches; onDestroyView sets it to
     * null, so lookups return null until a new view is created.
     */
    private View contentView_;
    private CheckBox img_eyeView;
    private ImageView img_wechatView;
    private TextView tv_backView;
    /**
     * Notifier owned by this fragment; onCreate makes it the current one while init_ runs, and
     * onViewCreated fires it to deliver onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier before init_, so the static registration inside init_
        // attaches this fragment to it; the previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the previous notifier back, so that listeners registered later by other components
        // are not added to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists yet or after onDestroyView, which
        // is why each lookup in onViewChanged is checked for null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; only a null result inflates the
        // registration layout, with attachToRoot false so that the container is not changed here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_register_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the superclass cleanup, drop every reference to the destroyed hierarchy;
        // onViewChanged sets these again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        this.toolbar = null;
        this.et_phone = null;
        this.et_msg = null;
        this.et_password = null;
        this.btnValite = null;
        this.btn_submit = null;
        this.authView = null;
    }

    /**
     * Runs before super.onCreate and reads resources through getActivity, so the fragment must be
     * attached by then; resetting both models to null makes the getters start a fresh load.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        this.progress_message = resources_.getString(R.string.progress_message);
        this.toast_sms_success = resources_.getString(R.string.toast_sms_success);
        this.toast_error_message = resources_.getString(R.string.toast_error_message);
        this.checkRegisterModel = null;
        this.verifySmsCodeModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after the superclass finishes, and onViewChanged then searches
        // contentView_, which onCreateView has already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, for example
     * builder().type(value).build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null instead of failing, and the later steps
        // check for null before attaching listeners.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        et_phone = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_phone));
        et_msg = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_msg));
        et_password = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_password));
        btnValite = ((Button) hasViews.internalFindViewById(R.id.btnValite));
        btn_submit = ((Button) hasViews.internalFindViewById(R.id.btn_submit));
        authView = hasViews.internalFindViewById(R.id.authView);
        // These three views are needed only for their listeners, so they stay in locals and are
        // copied into fields only when found.
        ImageView view_img_wechat = ((ImageView) hasViews.internalFindViewById(R.id.img_wechat));
        TextView view_tv_back = ((TextView) hasViews.internalFindViewById(R.id.tv_back));
        CheckBox view_img_eye = ((CheckBox) hasViews.internalFindViewById(R.id.img_eye));
        // Each click listener calls the superclass method that has the same name as the view id.
        if (btnValite != null) {
            btnValiteView = btnValite;
            btnValiteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserRegisterFragment_.this.btnValite();
                }
            });
        }
        if (btn_submit != null) {
            btn_submitView = btn_submit;
            btn_submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserRegisterFragment_.this.btn_submit();
                }
            });
        }
        if (view_img_wechat != null) {
            img_wechatView = view_img_wechat;
            img_wechatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserRegisterFragment_.this.img_wechat();
                }
            });
        }
        if (view_tv_back != null) {
            tv_backView = view_tv_back;
            tv_backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserRegisterFragment_.this.tv_back();
                }
            });
        }
        // The checkbox forwards its new state, so img_eye receives true when checked and false
        // when cleared.
        if (view_img_eye != null) {
            img_eyeView = view_img_eye;
            img_eyeView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserRegisterFragment_.this.img_eye(isChecked);
                }
            });
        }
        {
            // et_phone is looked up again as a TextView so that a watcher can be attached; only
            // afterTextChanged forwards, passing the whole edited text once per change.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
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
                        UserRegisterFragment_.this.et_phone(s);
                    }
                });
            }
        }
        {
            // Same watcher pattern for the SMS code field, calling et_msg after every edit.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_msg));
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
                        UserRegisterFragment_.this.et_msg(s);
                    }
                });
            }
        }
        {
            // Same watcher pattern for the password field, calling et_password after every edit.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_password));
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
                        UserRegisterFragment_.this.et_password(s);
                    }
                });
            }
        }
        // Called last, so initViews can rely on every field and listener above being in place.
        initViews();
    }

    /**
     * Reads type only when arguments exist and contain the key; otherwise type keeps the value the
     * superclass gave it.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getString(TYPE_ARG);
            }
        }
    }

    /**
     * Starts a background load when the model is null and returns the field as it stands, which
     * the background task may not have assigned yet.
     */
    public NoDataModel_ getCheckRegisterModel() {
        if (checkRegisterModel == null) {
            // The phone text becomes the query and "checkMobile" fills the orderBy parameter;
            // fields is empty, and there are no done or failure callbacks.
            _load_checkRegisterModel(getActivity(), ("" + et_phone.getText().toString()), "checkMobile", "", null, null);
        }
        return checkRegisterModel;
    }

    void _load_checkRegisterModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        // When no handler is passed, an empty one is used, so a failure still has a handler to go
        // to.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {
            public void run() {
            }
        });
        // The fetch runs off the UI thread, and the field is assigned before modelInit_ and
        // onDone, so any done callback reads the loaded model from checkRegisterModel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    UserRegisterFragment_.this.checkRegisterModel=NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    UserRegisterFragment_.this.checkRegisterModel.modelInit_(query, orderBy, fields);
                    // onDone is called directly on this background thread.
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
     * Same lazy pattern as getCheckRegisterModel, but with "verifySmsCode" as the orderBy value
     * and verifySmsCodeModel as the target.
     */
    public NoDataModel_ getVerifySmsCodeModel() {
        if (verifySmsCodeModel == null) {
            _load_verifySmsCodeModel(getActivity(), ("" + et_phone.getText().toString()), "verifySmsCode", "", null, null);
        }
        return verifySmsCodeModel;
    }

    /**
     * Mirrors _load_checkRegisterModel but stores into verifySmsCodeModel; the two loaders share
     * no state besides the fragment fields they read.
     */
    void _load_verifySmsCodeModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    UserRegisterFragment_.this.verifySmsCodeModel=NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    UserRegisterFragment_.this.verifySmsCodeModel.modelInit_(query, orderBy, fields);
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

    @Override
    public void popDelay() {
        // Runs the superclass popDelay on the UI thread after 1000 ms instead of at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserRegisterFragment_.super.popDelay();
            }

        }, 1000L);
    }

    private void ensureImports() {
    }

    /**
     * Checks the phone number with the server and sets up the form from the result code; the
     * Runnable holder exists so that the nested callbacks can share its dialog field.
     */
    public void $updateCheckPhoneModelFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserRegisterFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable() {
                    @Override
                    public void run() {
                        // Touching outside the dialog does not dismiss it while the check runs.
                        dialog.setCanceledOnTouchOutside(false);
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                        // The action's done and failed runnables are handed to the loader below,
                        // so the two callbacks built here run when that background load ends.
                        $LoadModel1.init(UserRegisterFragment_.this.checkRegisterModel);
                        $LoadModel1.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 clears the helper text, enables the send button and both
                                // input fields, and sets authType to the register value.
                                if ((UserRegisterFragment_.this.checkRegisterModel.getCode() == 1)) {
                                    UserRegisterFragment_.this.et_phone.setHelperText("");
                                    UserRegisterFragment_.this.btnValite.setEnabled(true);
                                    UserRegisterFragment_.this.enablePasswordAndMsg(true);
                                    UserRegisterFragment_.this.authType = "type_register_register";
                                } else {
                                    // Code 2 with the register type blocks the form and shows the
                                    // registered error; with any other type, authType switches to
                                    // the bind value, the inputs stay usable, and submit is
                                    // enabled only when both code and password validate.
                                    if ((UserRegisterFragment_.this.checkRegisterModel.getCode() == 2)) {
                                        if (UserRegisterFragment_.this.type.equals("type_register_register")) {
                                            UserRegisterFragment_.this.btnValite.setEnabled(false);
                                            UserRegisterFragment_.this.et_phone.setError(error_message_registered);
                                            UserRegisterFragment_.this.enablePasswordAndMsg(false);
                                            UserRegisterFragment_.this.btn_submit.setEnabled(false);
                                        } else {
                                            UserRegisterFragment_.this.et_phone.setHelperText(error_message_registered_wx);
                                            UserRegisterFragment_.this.authType = "type_register_bind_account";
                                            UserRegisterFragment_.this.btnValite.setEnabled(true);
                                            UserRegisterFragment_.this.enablePasswordAndMsg(true);
                                            if (et_msg.validate() && et_password.validate()) {
                                                btn_submit.setEnabled(true);
                                            } else {
                                                btn_submit.setEnabled(false);
                                            }
                                        }
                                    } else {
                                        // Code 3 matches code 2, except that its bind branch
                                        // clears both the helper text and the error instead of
                                        // showing the bind helper message.
                                        if ((UserRegisterFragment_.this.checkRegisterModel.getCode() == 3)) {
                                            if (UserRegisterFragment_.this.type.equals("type_register_register")) {
                                                UserRegisterFragment_.this.et_phone.setError(error_message_registered);
                                                UserRegisterFragment_.this.btnValite.setEnabled(false);
                                                UserRegisterFragment_.this.enablePasswordAndMsg(false);
                                                UserRegisterFragment_.this.btn_submit.setEnabled(false);
                                            } else {
                                                UserRegisterFragment_.this.authType = "type_register_bind_account";
                                                UserRegisterFragment_.this.et_phone.setHelperText("");
                                                UserRegisterFragment_.this.et_phone.setError("");
                                                UserRegisterFragment_.this.btnValite.setEnabled(true);
                                                UserRegisterFragment_.this.enablePasswordAndMsg(true);
                                                if (et_msg.validate() && et_password.validate()) {
                                                    btn_submit.setEnabled(true);
                                                } else {
                                                    btn_submit.setEnabled(false);
                                                }
                                            }
                                        } else {
                                            // Any other code disables the inputs and the send
                                            // button and shows the server's message as the phone
                                            // error; submit keeps its current state.
                                            UserRegisterFragment_.this.enablePasswordAndMsg(false);
                                            UserRegisterFragment_.this.et_phone.setError(UserRegisterFragment_.this.checkRegisterModel.getMsg());
                                            UserRegisterFragment_.this.btnValite.setEnabled(false);
                                        }
                                    }
                                }
                            }

                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                // A failed request closes the dialog and shows the generic error
                                // toast, and the form is left as it was.
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                                $Toast2.init(R.string.toast_error_message);
                                $Toast2.build(null);
                                $Toast2.execute();
                            }

                        });
                        // Starts a new background load instead of using the lazy getter, so every
                        // call queries the server with the current phone text.
                        UserRegisterFragment_.this._load_checkRegisterModel(UserRegisterFragment_.this.getActivity(), ("" + UserRegisterFragment_.this.et_phone.getText().toString()), "checkMobile", "", $LoadModel1.getDone(), $LoadModel1.getFailed());
                        $LoadModel1.execute();
                    }

                }, null, null);
                // The dialog is taken from the holder after build and before execute, and the
                // callbacks above dismiss it.
                dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }

        }
        ;
        // Runs the holder straight away on the calling thread.
        sharedVariablesHolder.run();

    }

    /**
     * The overridden hook points to the dialog-and-load flow above, so superclass code that calls
     * it gets the full check.
     */
    @Override
    public void updateCheckPhoneModelFromServer() {
        $updateCheckPhoneModelFromServer();
    }

    /**
     * Same dialog-then-load flow for requesting an SMS code, with verifySmsCodeModel as the model.
     */
    public void $updateSendMsgModelFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserRegisterFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setCanceledOnTouchOutside(false);
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                        $LoadModel1.init(UserRegisterFragment_.this.verifySmsCodeModel);
                        $LoadModel1.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 starts timeHelper and shows the success string as a
                                // toast; any other code shows the server's message instead.
                                if ((UserRegisterFragment_.this.verifySmsCodeModel.getCode() == 1)) {
                                    UserRegisterFragment_.this.timeHelper.start();
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                                    $Toast3.init(UserRegisterFragment_.this.toast_sms_success);
                                    $Toast3.build(null);
                                    $Toast3.execute();
                                } else {
                                    ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                                    $Toast4.init(UserRegisterFragment_.this.verifySmsCodeModel.getMsg());
                                    $Toast4.build(null);
                                    $Toast4.execute();
                                }
                            }

                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
                                $Toast2.init(R.string.toast_error_message);
                                $Toast2.build(null);
                                $Toast2.execute();
                            }

                        });
                        // Reloads verifySmsCodeModel with the current phone text, so each press
                        // sends a new request.
                        UserRegisterFragment_.this._load_verifySmsCodeModel(UserRegisterFragment_.this.getActivity(), ("" + UserRegisterFragment_.this.et_phone.getText().toString()), "verifySmsCode", "", $LoadModel1.getDone(), $LoadModel1.getFailed());
                        $LoadModel1.execute();
                    }

                }, null, null);
                dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }

        }
        ;
        sharedVariablesHolder.run();

    }

    /**
     * Overridden hook pointing to the SMS request flow above.
     */
    @Override
    public void updateSendMsgModelFromServer() {
        $updateSendMsgModelFromServer();
    }

    /**
     * Collects arguments in its bundle and attaches them to a new UserRegisterFragment_ on build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserRegisterFragment> {


        @Override
        public UserRegisterFragment build() {
            UserRegisterFragment_ fragment_ = new UserRegisterFragment_();
            // The collected bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the type under TYPE_ARG and returns this, so calls can be chained.
         */
        public FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

    }

}
