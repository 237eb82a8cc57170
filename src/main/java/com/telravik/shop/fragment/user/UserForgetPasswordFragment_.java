/*
 * Subclass of the password-reset fragment that binds its layout views, sends clicks, checkbox
 * changes and text edits to the parent's handler methods, and runs three server exchanges: a
 * phone-number check, an SMS-code request and the password reset. During onCreate a per-instance
 * notifier is made current so that init_ can register the fragment with it; onViewCreated later
 * fires that notifier, which calls onViewChanged to look up views, attach listeners and then call
 * initViews. Each server exchange shows a progress dialog, loads or puts a NoDataModel_ on a
 * BackgroundExecutor thread, and finishes through done and failed callbacks that dismiss the
 * dialog and update the views or show a toast. The model fields are set to null in init_ and
 * filled by the background tasks, so code that reads them should wait for the done callback.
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
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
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
 * Adds view binding, listener wiring and server calls on top of UserForgetPasswordFragment. Create
 * it through builder() so that this subclass, and not the bare parent, is the instance that gets
 * used.
 */
public final class UserForgetPasswordFragment_
    extends UserForgetPasswordFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the SMS-code button once a click listener is attached to it. This field is set only
     * when the view exists in the layout.
     */
    private Button btnValiteView;
    private Button btnSubmitView;
    /**
     * Root view returned by onCreateView. It is null before the view exists and after
     * onDestroyView, and internalFindViewById depends on it.
     */
    private View contentView_;
    private CheckBox imgEyeView;
    private ImageView imgWechatView;
    private TextView tvBackView;
    /**
     * Notifier owned by this instance. onCreate makes it current while init_ registers the
     * fragment, and onViewCreated fires it to start view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this instance's notifier in as the current one, so the
        // registerOnViewChangedListener call inside init_ lands on it and not on another
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the resource strings and null model fields are
        // ready for anything the parent does in onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so that nesting of other components is
        // not disturbed.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, so callers in
        // onViewChanged must treat any looked-up view as possibly missing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout returned by the parent takes priority. The fixed layout is inflated only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_user_forget_password_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops every reference to the destroyed view hierarchy, so a fragment kept on the back
        // stack does not hold old views. onViewChanged binds them again when a new view is
        // created.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        et_phone = null;
        et_msg = null;
        et_password = null;
        btnValite = null;
        btn_submit = null;
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced here to read resources; it
     * is called from onCreate, where the activity is available.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loads the progress, SMS-success and generic error texts once per creation. The later
        // dialogs and toasts use these fields.
        progress_message = resources_.getString(R.string.progress_message);
        toast_sms_success = resources_.getString(R.string.toast_sms_success);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // Clearing the three models makes each getter start a fresh background load the first time
        // it is called.
        checkRegisterModel = null;
        sendMsgModel = null;
        userResetModel = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, once the view exists, calls onViewChanged with this fragment
        // as the HasViews source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; arguments put on the returned builder are attached by
     * build().
     */
    public static UserForgetPasswordFragment_.FragmentBuilder_ builder() {
        return new UserForgetPasswordFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so each field is null when its id is not
        // found in the current view.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        et_phone = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_phone));
        et_msg = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_msg));
        et_password = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_password));
        btnValite = ((Button) hasViews.internalFindViewById(R.id.btnValite));
        btn_submit = ((Button) hasViews.internalFindViewById(R.id.btn_submit));
        ImageView view_img_wechat = ((ImageView) hasViews.internalFindViewById(R.id.img_wechat));
        TextView view_tv_back = ((TextView) hasViews.internalFindViewById(R.id.tv_back));
        CheckBox view_img_eye = ((CheckBox) hasViews.internalFindViewById(R.id.img_eye));
        // Every listener block is skipped when its view is missing. A layout without one of these
        // ids still binds the other views.
        if (btnValite != null) {
            btnValiteView = btnValite;
            btnValiteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls the parent's handler directly with super, so an override in this class
                    // would not be called from here.
                    UserForgetPasswordFragment_.super.btnValite();
                }
            });
        }
        if (btn_submit != null) {
            btnSubmitView = btn_submit;
            btnSubmitView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserForgetPasswordFragment_.super.btn_submit();
                }
            });
        }
        if (view_img_wechat!= null) {
            imgWechatView = view_img_wechat;
            imgWechatView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserForgetPasswordFragment_.super.img_wechat();
                }
            });
        }
        if (view_tv_back!= null) {
            tvBackView = view_tv_back;
            tvBackView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserForgetPasswordFragment_.super.tv_back();
                }
            });
        }
        if (view_img_eye!= null) {
            imgEyeView = view_img_eye;
            imgEyeView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Passes the new checked state on to the parent, which receives true when the
                    // box becomes checked.
                    UserForgetPasswordFragment_.super.img_eye(isChecked);
                }
            });
        }
        // The phone field is looked up again as a plain TextView, only to attach a text watcher.
        // The watcher fires once after each edit and passes the resulting Editable to the parent.
        TextView view_et_phone2 = ((TextView)hasViews.internalFindViewById(R.id.et_phone));
        if (view_et_phone2!= null) {
            view_et_phone2 .addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    UserForgetPasswordFragment_.super.et_phone(editable);
                }
            });
        }
        TextView view_et_msg3 = ((TextView)hasViews.internalFindViewById(R.id.et_msg));
        if (view_et_msg3!= null) {
            view_et_msg3 .addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    UserForgetPasswordFragment_.super.et_msg(editable);
                }
            });
        }
        TextView view_et_password4 = ((TextView)hasViews.internalFindViewById(R.id.et_password));
        if (view_et_password4!= null) {
            view_et_password4 .addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    UserForgetPasswordFragment_.super.et_password(editable);
                }
            });
        }
        // Runs last, after every view field is assigned and every listener is attached, so
        // initViews can use all of them.
        initViews();
    }

    /**
     * When the field is null this starts a background load and returns at once. Because the load
     * runs on another thread, the value returned right after starting it can still be null.
     */
    public NoDataModel_ getCheckRegisterModel() {
        if (checkRegisterModel == null) {
            // The phone text, prefixed with an empty string, is passed as the query, and
            // "checkMobile" goes in the orderBy slot.
            loadCheckRegisterModel(getActivity(), ""+et_phone.getText().toString(), "checkMobile", "", null, null);
        }
        return checkRegisterModel;
    }

    void loadCheckRegisterModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        // A missing failure callback is replaced with an empty one, so the catch block below
        // always has a handler to call.
        final OnFailedRunnable onFailed = _onFailed!= null?_onFailed: new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Builds the model on the background thread and stores it in the field before
                    // modelInit_ runs. A reader on another thread may see the field set before
                    // initialisation has finished.
                    checkRegisterModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class}));
                    checkRegisterModel.modelInit_(query, orderBy, fields);
                    // onDone runs on the background thread, right after the field has been
                    // assigned.
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                    }
                }
            }
        });
    }

    public NoDataModel_ getSendMsgModel() {
        if (sendMsgModel == null) {
            // Same lazy pattern as getCheckRegisterModel, using the phone text as the query and
            // "verifySmsCode" as the orderBy value.
            loadSendMsgModel(getActivity(), ""+et_phone.getText().toString(), "verifySmsCode", "", null, null);
        }
        return sendMsgModel;
    }

    void loadSendMsgModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = _onFailed!= null?_onFailed: new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    sendMsgModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class}));
                    sendMsgModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                    }
                }
            }
        });
    }

    public NoDataModel_ getUserResetModel() {
        if (userResetModel == null) {
            // Here the query is the SMS-code text from et_msg, not the phone number, and "reset"
            // is the orderBy value.
            loadUserResetModel(getActivity(), ""+et_msg.getText().toString(), "reset", "", null, null);
        }
        return userResetModel;
    }

    void loadUserResetModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = _onFailed!= null?_onFailed: new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    userResetModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class}));
                    userResetModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                    }
                }
            }
        });
    }

    @Override
    public void popDelay() {
        // Waits 1000 ms and then calls the parent's popDelay on the UI thread. The caller returns
        // at once and does not wait for the pop.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserForgetPasswordFragment_.super.popDelay();
            }
        }, 1000L);
    }

    private void ensureImports() {
    }

    /**
     * Asks the server whether the entered phone number is registered and
     * enables the SMS button and the submit button accordingly.
     */
    public void $updateCheckPhoneModelFromServer() {
        // The anonymous Runnable exists only to hold dialog as a field that all the nested
        // callbacks below can read and write. It is run once, straight away, at the end of the
        // method.
        Runnable sharedVariablesHolder = new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialog.init();
                progressDialog.message(progress_message);
                // This callback reads dialog, which is assigned just before
                // progressDialog.execute(), so the dialog must be built before the callback runs.
                progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        // Stops a touch outside the dialog from closing it while the check is in
                        // progress.
                        dialog.setCanceledOnTouchOutside(false);
                        final LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
                        // Gets the model field as it is now, which may still be null. The result
                        // is read from the field again in the done callback.
                        loadModel.init(checkRegisterModel);
                        loadModel.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Branch on the server code. Code 1 shows the unregistered-phone
                                // error and disables the SMS button. Codes 2 and 3 clear the error
                                // and enable it. Any other value, for example 5, shows the
                                // server's message and disables it.
                                if (checkRegisterModel.getCode() == 1) {
                                    et_phone.setError(toast_error_phone_unregister);
                                    doPromptOrError(et_phone, true);
                                    btnValite.setEnabled(false);
                                } else if (checkRegisterModel.getCode() != 2 && checkRegisterModel.getCode() != 3) {
                                    btnValite.setEnabled(false);
                                    et_phone.setError(checkRegisterModel.getMsg());
                                    doPromptOrError(et_phone, true);
                                } else {
                                    doPromptOrError(et_phone, false);
                                    btnValite.setEnabled(true);
                                }
                                // The submit button is enabled only when all three inputs pass
                                // their MaterialEditText validators. The call is reached whichever
                                // code branch ran.
                                if (et_phone.validate() && et_msg.validate() && et_password.validate()) {
                                    btn_submit.setEnabled(true);
                                } else {
                                    btn_submit.setEnabled(false);
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                toast.init(R.string.toast_error_message);
                                toast.build(null);
                                toast.execute();
                            }
                        });
                        // Starts the background load and hands it the load action's own done and
                        // failed callbacks, so the branches above run when the load completes.
                        loadCheckRegisterModel(getActivity(), ""+et_phone.getText().toString(), "checkMobile", "", loadModel.getDone(), loadModel.getFailed());
                        loadModel.execute();
                    }
                }, null, null);
                // The dialog is stored here, after build() and before execute(), so the callback
                // above finds it set when it runs.
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }
        };
        sharedVariablesHolder.run();
    }

    @Override
    public void updateCheckPhoneModelFromServer() {
        $updateCheckPhoneModelFromServer();
    }

    /**
     * Requests an SMS verification code for the entered phone number.
     */
    public void $updateSendMsgModelFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialog.init();
                progressDialog.message(progress_message);
                progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setCanceledOnTouchOutside(false);
                        final LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
                        loadModel.init(sendMsgModel);
                        loadModel.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 starts the countdown helper and shows the SMS-success
                                // text. Any other code shows the server's message and does not
                                // start the countdown.
                                if (sendMsgModel.getCode() == 1) {
                                    timeHelper.start();
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                    toast.init(toast_sms_success);
                                    toast.build(null);
                                    toast.execute();
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                    toast.init(sendMsgModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                toast.init(R.string.toast_error_message);
                                toast.build(null);
                                toast.execute();
                            }
                        });
                        // Sends the phone number as the query. The response is handled by the done
                        // and failed callbacks built just above.
                        loadSendMsgModel(getActivity(), ""+et_phone.getText().toString(), "verifySmsCode", "", loadModel.getDone(), loadModel.getFailed());
                        loadModel.execute();
                    }
                }, null, null);
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }
        };
        sharedVariablesHolder.run();
    }

    @Override
    public void updateSendMsgModelFromServer() {
        $updateSendMsgModelFromServer();
    }

    /**
     * Sends the new password; on success returns phone and password to the
     * calling fragment and closes this one.
     */
    public void $uploadResetPasswordToServer() {
        // Holds bundle and dialog as fields so the nested toast and put callbacks can share them.
        Runnable sharedVariablesHolder = new Runnable() {
            Bundle bundle;
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialog.init();
                progressDialog.message(progress_message);
                progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        // Each attempt uses a new model filled with the current phone and new
                        // password, so no response from an earlier attempt is carried over.
                        userResetModel = new NoDataModel_();
                        userResetModel.setTel(et_phone.getText().toString());
                        userResetModel.setPassword(et_password.getText().toString());
                        final PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(getActivity());
                        putModel.init(userResetModel);
                        putModel.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On code 1 the server's message is shown first. The toast's
                                // completion callback then returns phone and password to the
                                // previous fragment and closes this one; any other code only shows
                                // the message.
                                if (userResetModel.getCode() == 1) {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                    toast.init(userResetModel.getMsg());
                                    toast.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            bundle = new Bundle();
                                            bundle.putString("tel", et_phone.getText().toString());
                                            bundle.putString("password", et_password.getText().toString());
                                            // The result is set before pop() so it is already in
                                            // place when this fragment leaves the stack. The value
                                            // 153 is passed unchanged.
                                            setFragmentResult(153, bundle);
                                            pop();
                                        }
                                    });
                                    toast.execute();
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                    toast.init(userResetModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                toast.init(toast_error_message);
                                toast.build(null);
                                toast.execute();
                            }
                        });
                        // The SMS code is passed as the query with "reset" as the orderBy value.
                        // The put completes through the callbacks of putModel.
                        putUserResetModel(""+et_msg.getText().toString(), "reset", "", putModel.getDone(), putModel.getFailed());
                        putModel.execute();
                    }
                }, null, null);
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }
        };
        sharedVariablesHolder.run();
    }

    @Override
    public void uploadResetPasswordToServer() {
        $uploadResetPasswordToServer();
    }

    /**
     * Runs the put on a background thread. A null return from putModel_ is treated as a failure:
     * the failed callback gets a RuntimeException that names the field. Any non-null return runs
     * onDone.
     */
    void putUserResetModel(final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = _onFailed!= null?_onFailed: new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        Runnable putModelRunnable = new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // Reads userResetModel when the task runs, so it must already be
                            // assigned, as $uploadResetPasswordToServer does before calling this
                            // method.
                            if (userResetModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"userResetModel\" failed"));
                                }
                            } else if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable e) {
                            // Exceptions thrown by putModel_ or by onDone take the same failure
                            // path as a null result.
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                            }
                        }
                    }
                });
            }
        };
        putModelRunnable.run();
    }

    /**
     * Builder returned by builder(). build() always creates this subclass, so the view wiring and
     * server calls are in place.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, UserForgetPasswordFragment>
    {


        @Override
        public UserForgetPasswordFragment build() {
            UserForgetPasswordFragment_ fragment_ = new UserForgetPasswordFragment_();
            // Passes on the builder's accumulated arguments bundle, which the fragment reads
            // through getArguments().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
