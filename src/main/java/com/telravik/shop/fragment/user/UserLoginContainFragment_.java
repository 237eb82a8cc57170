/*
 * Adds view binding, lazily loaded server models and the request flows for WeChat login, password
 * login, code login, SMS verification, password reset and phone binding on top of the login
 * container fragment. onCreate installs this fragment's notifier so that init_ registers the
 * fragment as a listener. onViewCreated then fires onViewChanged, which binds thirdLogin and
 * img_wechat and calls initViews. Each upload flow shows a progress dialog, fills a new model from
 * the phone, password, code or wechatLoginPo fields, and sends it through a matching _put_ method
 * on a background task; the done callback then branches on the model's server code. The six model
 * fields are shared by the getters, the _load_/_put_ methods and the flows, and are assigned from
 * background tasks as well as from the flows.
 */
package com.telravik.shop.fragment.user;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.activeandroid.query.Delete;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.ixririx.libs.utils.PreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.SignUpModel_;
import com.telravik.shop.rpc.bean.UserLoginBean_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers this class with ActivityRouter under the route name user_login, so the router can open
 * this screen by that name.
 */
@Router(value={"user_login"})
public final class UserLoginContainFragment_ extends UserLoginContainFragment implements HasViews, OnViewChangedListener {
    // Holds the listeners that register while init_ runs, and tells them when the view exists;
    // onViewCreated is what triggers it.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Root view of the fragment: null before onCreateView and again after onDestroyView.
    // internalFindViewById depends on this to return null instead of throwing.
    private View contentView_;
    // Keeps the bound WeChat image view so its click listener, set in onViewChanged, stays
    // attached to a known view.
    private ImageView img_wechat$view;

    @Override
    public void onCreate(Bundle saveState) {
        // replaceNotifier makes this fragment's notifier the current one, so
        // registerOnViewChangedListener inside init_ adds the fragment to onViewChangedNotifier_
        // and not to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the resource strings and the nulled model fields
        // are in place before the superclass's onCreate code runs.
        this.init_(saveState);
        super.onCreate(saveState);
        // Puts back the notifier that was current before this call, so the static notifier state
        // is the same after onCreate as before it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups made while no view exists, such as after onDestroyView, give null rather than a
        // NullPointerException.
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; the layout below is inflated only
        // when super returns null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            this.contentView_ = inflater.inflate(R.layout.fragment_user_login_contain_layout, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, and the references are cleared afterwards, so the superclass still
        // sees its views while it tears down.
        super.onDestroyView();
        // Clearing the root and thirdLogin drops references to the destroyed view tree;
        // internalFindViewById returns null until onCreateView runs again.
        this.contentView_ = null;
        this.thirdLogin = null;
    }

    // Needs getActivity() to be non-null, which holds when called from onCreate. It reads the four
    // message strings once, and nulls all six model fields so that each getter starts a fresh load
    // on first use.
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        // Registers with the notifier that onCreate has just made current, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.progress_message = resources_.getString(R.string.progress_message);
        this.toast_no_wechat = resources_.getString(R.string.toast_no_wechat);
        this.toast_error_message = resources_.getString(R.string.toast_error_message);
        this.toast_sms_success = resources_.getString(R.string.toast_sms_success);
        // Every model field starts as null; the getters test exactly this to decide whether to
        // start a background load.
        this.oauthLoginModel = null;
        this.verificationCodeModel = null;
        this.loginWithCodeModel = null;
        this.loginModel = null;
        this.bindPhoneModel = null;
        this.userResetModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notification comes after super.onViewCreated, and contentView_ was already set by
        // onCreateView, so every lookup in onViewChanged finds the new views.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    // Returns a builder whose build() produces this subclass with the builder's arguments
    // attached.
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // thirdLogin is assigned even when the layout lacks the id, in which case it becomes null.
        this.thirdLogin = hasViews.internalFindViewById(R.id.thirdLogin);
        View view_img_wechat = hasViews.internalFindViewById(R.id.img_wechat);
        // The click listener is attached only when the layout contains img_wechat; without it,
        // WeChat login cannot be started from this view.
        if (view_img_wechat != null) {
            this.img_wechat$view = (ImageView)view_img_wechat;
            this.img_wechat$view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // Goes through img_wechat(), which this class overrides to call $img_wechat,
                    // so the WeChat request runs on the UI thread at click time.
                    UserLoginContainFragment_.this.img_wechat();
                }
            });
        }
        // initViews runs last, after thirdLogin and the image view are bound, so the superclass's
        // view setup can rely on them.
        this.initViews();
    }

    // Starts a background load only when the field is null and returns the field at once. Because
    // the load is asynchronous, the value returned right after starting it may still be null; a
    // later call returns the loaded model.
    public SignUpModel_ getOauthLoginModel() {
        if (this.oauthLoginModel == null) {
            // The query is the JSON form of wechatLoginPo, and orderBy carries the operation name
            // oauthLogin. Gson writes a null wechatLoginPo as the text null, so the query is then
            // the string null.
            this._load_oauthLoginModel(this.getActivity(), "" + new Gson().toJson(this.wechatLoginPo), "oauthLogin", "", null, null);
        }
        return this.oauthLoginModel;
    }

    // Builds the model on a background task and stores it in oauthLoginModel; onDone and onFailed
    // report the result. The other _load_ methods below follow the same steps and differ only in
    // model type, target field and annotation list.
    void _load_oauthLoginModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null _onFailed is replaced by a handler whose run body is empty, so failures without a
        // caller-supplied handler are passed to that handler and dropped.
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        // Runs the body off the calling thread with a delay of 0L, so the caller returns before
        // the model exists.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    // getModel_ receives the context, the query, the orderBy operation name, the
                    // fields and the annotation classes; the field is assigned on the background
                    // thread.
                    UserLoginContainFragment_.this.oauthLoginModel = SignUpModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    // modelInit_ gets the same query, orderBy and fields that built the model,
                    // right after creation.
                    UserLoginContainFragment_.this.oauthLoginModel.modelInit_(query, orderBy, fields);
                    // onDone runs on the same background thread, and only after getModel_ and
                    // modelInit_ both return without throwing.
                    if (onDone != null) {
                        onDone.run();
                    }
                }
                catch (Throwable e) {
                    if (processedOnFailed_ != null) {
                        processedOnFailed_.onFailed(e);
                    } else {
                        // Passes the error to the thread's default uncaught-exception handler with
                        // the current thread.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Same lazy pattern: when the field is null, starts a background load and returns the field,
    // which may still be null.
    public NoDataModel_ getVerificationCodeModel() {
        if (this.verificationCodeModel == null) {
            // The query is the phone field turned into a string, so a null phone becomes the text
            // null; orderBy is verifySmsCode.
            this._load_verificationCodeModel(this.getActivity(), "" + this.phone, "verifySmsCode", "", null, null);
        }
        return this.verificationCodeModel;
    }

    // Same steps as _load_oauthLoginModel, but it builds a NoDataModel_ into verificationCodeModel
    // and lists Model before ServerModel. $updateVerificationCodeModelFromServer calls it directly
    // with the LoadModel callbacks.
    void _load_verificationCodeModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    // Assigned on the background thread; a getter call made before this line runs
                    // still sees the earlier value.
                    UserLoginContainFragment_.this.verificationCodeModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    UserLoginContainFragment_.this.verificationCodeModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                }
                catch (Throwable e) {
                    if (processedOnFailed_ != null) {
                        processedOnFailed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Lazy getter for the code-login model; when the field is null, starts a load and returns the
    // field, which may still be null.
    public SignUpModel_ getLoginWithCodeModel() {
        if (this.loginWithCodeModel == null) {
            // The query is the code field as a string, and orderBy is loginWithCode.
            this._load_loginWithCodeModel(this.getActivity(), "" + this.code, "loginWithCode", "", null, null);
        }
        return this.loginWithCodeModel;
    }

    // Same background build as the other _load_ methods, with a SignUpModel_ stored in
    // loginWithCodeModel.
    void _load_loginWithCodeModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    // Assigned on the background thread; onDone only runs after modelInit_
                    // succeeds.
                    UserLoginContainFragment_.this.loginWithCodeModel = SignUpModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    UserLoginContainFragment_.this.loginWithCodeModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                }
                catch (Throwable e) {
                    if (processedOnFailed_ != null) {
                        processedOnFailed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Lazy getter for the password-login model; when the field is null, starts a load and returns
    // the field, which may still be null.
    public SignUpModel_ getLoginModel() {
        if (this.loginModel == null) {
            // The query is empty and orderBy is login; tel and password go into the model itself
            // in $uploadLoginModelToServer.
            this._load_loginModel(this.getActivity(), "", "login", "", null, null);
        }
        return this.loginModel;
    }

    // Same background build as the other _load_ methods, with a SignUpModel_ stored in loginModel.
    void _load_loginModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    // Assigned on the background thread; any exception from getModel_ or
                    // modelInit_ goes to the failure handler.
                    UserLoginContainFragment_.this.loginModel = SignUpModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    UserLoginContainFragment_.this.loginModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                }
                catch (Throwable e) {
                    if (processedOnFailed_ != null) {
                        processedOnFailed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Lazy getter for the phone-binding model; when the field is null, starts a load and returns
    // the field, which may still be null.
    public SignUpModel_ getBindPhoneModel() {
        if (this.bindPhoneModel == null) {
            // Builds a form-style query. For example, a code of 1234 and a null wechatLoginPo give
            // code=1234&auth_data=null. The values are joined as they are, with no escaping.
            this._load_bindPhoneModel(this.getActivity(), "code=" + this.code + "&auth_data=" + new Gson().toJson(this.wechatLoginPo), "bindPhone", "", null, null);
        }
        return this.bindPhoneModel;
    }

    // Same background build as the other _load_ methods, with a SignUpModel_ stored in
    // bindPhoneModel.
    void _load_bindPhoneModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    // Assigned on the background thread before onDone runs.
                    UserLoginContainFragment_.this.bindPhoneModel = SignUpModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    UserLoginContainFragment_.this.bindPhoneModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                }
                catch (Throwable e) {
                    if (processedOnFailed_ != null) {
                        processedOnFailed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Lazy getter for the password-reset model; when the field is null, starts a load and returns
    // the field, which may still be null.
    public NoDataModel_ getUserResetModel() {
        if (this.userResetModel == null) {
            // The query is the code field as a string, and orderBy is reset.
            this._load_userResetModel(this.getActivity(), "" + this.code, "reset", "", null, null);
        }
        return this.userResetModel;
    }

    // Same background build as the other _load_ methods, with a NoDataModel_ stored in
    // userResetModel.
    void _load_userResetModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    // Assigned on the background thread; failures go to the handler prepared
                    // above.
                    UserLoginContainFragment_.this.userResetModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    UserLoginContainFragment_.this.userResetModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                }
                catch (Throwable e) {
                    if (processedOnFailed_ != null) {
                        processedOnFailed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void ensureImports() {
    }

    // Starts WeChat authorization from the click handler. The anonymous Runnable is run at once on
    // the calling thread, so all of this happens synchronously. No request is sent when WeChat is
    // not installed; a toast is shown instead.
    public void $img_wechat() {
        new Runnable(){
            SendAuth.Req req;
            IWXAPI wxapi;

            @Override
            public void run() {
                // The third argument, true, asks the WeChat SDK to check the app signature; the
                // same app id string is passed to registerApp next.
                this.wxapi = WXAPIFactory.createWXAPI(UserLoginContainFragment_.this.getContext(), "YOUR_WECHAT_APP_ID", true);
                this.wxapi.registerApp("YOUR_WECHAT_APP_ID");
                // The request is sent only when the WeChat app is installed. The return then skips
                // the toast below.
                if (this.wxapi.isWXAppInstalled()) {
                    this.req = new SendAuth.Req();
                    // Asks for the snsapi_userinfo scope and attaches a fixed state string that
                    // travels with the request.
                    this.req.scope = "snsapi_userinfo";
                    this.req.state = "namei_wx_login_ylmg";
                    this.wxapi.sendReq(this.req);
                    return;
                }
                // Reached only when WeChat is not installed; shows toast_no_wechat through the
                // toast action holder.
                ToastActionHolder_ $Toast0 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                $Toast0.init(UserLoginContainFragment_.this.toast_no_wechat);
                $Toast0.build(null);
                $Toast0.execute();
            }
        }.run();
    }

    // Overrides the superclass's click method and forwards it to $img_wechat.
    @Override
    public void img_wechat() {
        this.$img_wechat();
    }

    // Sends the WeChat login data to the server under a progress dialog. dialog is a field of this
    // Runnable because the callbacks are built before dialog() is read; they read the field after
    // it has been set. The steps are passed to the dialog holder's build and start with its
    // execute.
    public void $uploadOauthLoginToServer() {
        new Runnable(){
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserLoginContainFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable(){

                    @Override
                    public void run() {
                        // A new SignUpModel_ replaces any earlier one, so the put and the done
                        // callback both read this instance, with auth_type set to wx.
                        UserLoginContainFragment_.this.oauthLoginModel = new SignUpModel_();
                        UserLoginContainFragment_.this.oauthLoginModel.setAuth_type("wx");
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                        $PutModel1.init(UserLoginContainFragment_.this.oauthLoginModel);
                        // Done callback: dismisses the dialog, then branches on getCode. 1
                        // completes the login, 2 and 3 switch to child fragment 2, and any other
                        // value shows the server's message.
                        $PutModel1.build(new Runnable(){

                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (UserLoginContainFragment_.this.oauthLoginModel.getCode() == 1) {
                                    // Deletes every stored UserLoginBean_ row before saving the
                                    // returned user, so rows from an earlier login do not remain
                                    // next to the new one.
                                    new Delete().from(UserLoginBean_.class).execute();
                                    UserLoginContainFragment_.this.oauthLoginModel.getData().getUser().save();
                                    // Stores the returned authuser value in preferences under the
                                    // key authuser, and sets GlobalConfig.user for app-wide
                                    // access.
                                    PreferencesUtils.putString(UserLoginContainFragment_.this.getContext(), "authuser", UserLoginContainFragment_.this.oauthLoginModel.getData().getAuthuser());
                                    GlobalConfig.user = UserLoginContainFragment_.this.oauthLoginModel.getData().getUser();
                                    // Binds the account using the returned user's uid, then calls
                                    // initRongyun. After that, setResult(153) and pop close this
                                    // screen.
                                    UserLoginContainFragment_.this.bindAccount(UserLoginContainFragment_.this.oauthLoginModel.getData().getUser().getUid());
                                    OGGWApplication_.getInstance().initRongyun();
                                    UserLoginContainFragment_.this.setResult(153);
                                    UserLoginContainFragment_.this.pop();
                                    return;
                                } else if (UserLoginContainFragment_.this.oauthLoginModel.getCode() == 2) {
                                    UserLoginContainFragment_.this.showFragment(2);
                                    return;
                                } else if (UserLoginContainFragment_.this.oauthLoginModel.getCode() == 3) {
                                    UserLoginContainFragment_.this.showFragment(2);
                                    return;
                                } else {
                                    // Any code other than 1, 2 or 3 shows the server's message
                                    // from getMsg.
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                    $Toast3.init(UserLoginContainFragment_.this.oauthLoginModel.getMsg());
                                    $Toast3.build(null);
                                    $Toast3.execute();
                                    return;
                                }
                            }
                        }, new OnFailedRunnable(){

                            // Failure path: shows toast_error_message. The dialog is dismissed in
                            // the toast's build callback, not before the toast as in the
                            // verification and reset flows.
                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast2.init(UserLoginContainFragment_.this.toast_error_message);
                                $Toast2.build(new Runnable(){

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                $Toast2.execute();
                            }
                        });
                        // Sends the JSON form of wechatLoginPo as the query and oauthLogin as
                        // orderBy. It is passed the PutModel holder's own done and failed
                        // runnables, so the callbacks registered on the holder are the ones that
                        // fire.
                        UserLoginContainFragment_.this._put_oauthLoginModel(new Gson().toJson(UserLoginContainFragment_.this.wechatLoginPo), "oauthLogin", "", $PutModel1.getDone(), $PutModel1.getFailed());
                        // The holder is executed after _put_ has queued the background request.
                        $PutModel1.execute();
                    }
                }, null, null);
                this.dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }
        }.run();
    }

    // Overrides the superclass method and forwards it to $uploadOauthLoginToServer.
    @Override
    public void uploadOauthLoginToServer() {
        this.$uploadOauthLoginToServer();
    }

    // Posts the current oauthLoginModel on a background task. oauthLoginModel must be non-null
    // when the task runs; the upload flow assigns a new model just before calling here. A null
    // result from putModel_ counts as failure, and any other value leads to onDone.
    void _put_oauthLoginModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // As in the _load_ methods, a missing failure handler becomes one whose run body is empty.
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        Runnable putModelRunnable = new Runnable(){

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

                    @Override
                    public void execute() {
                        try {
                            // A null return is turned into a RuntimeException that names the
                            // field, so callers see one failure path for both a null result and a
                            // thrown error.
                            if (UserLoginContainFragment_.this.oauthLoginModel.putModel_(query, orderBy, fields) == null) {
                                if (processedOnFailed_ != null) {
                                    processedOnFailed_.onFailed(new RuntimeException("Put operation over field \"oauthLoginModel\" failed"));
                                }
                            } else if (onDone != null) {
                                onDone.run();
                            }
                        }
                        catch (Throwable e) {
                            if (processedOnFailed_ != null) {
                                processedOnFailed_.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        };
        // The wrapper Runnable is run at once, so the background task is queued during this call.
        putModelRunnable.run();
    }

    // Asks the server to send a verification SMS for phone, under a progress dialog. Unlike the
    // upload flows, it does not create a model first: LoadModel receives the field's current
    // value, which may be null, and _load_verificationCodeModel then replaces it on the background
    // thread.
    public void $updateVerificationCodeModelFromServer() {
        new Runnable(){
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserLoginContainFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable(){

                    @Override
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                        $LoadModel1.init(UserLoginContainFragment_.this.verificationCodeModel);
                        $LoadModel1.build(new Runnable(){

                            @Override
                            public void run() {
                                // The dialog is dismissed before branching, so it closes whatever
                                // the server code is.
                                dialog.dismiss();
                                // Code 1: if the active child fragment implements BaseUserPresent,
                                // its onTimeStick is called, then toast_sms_success is shown.
                                if (UserLoginContainFragment_.this.verificationCodeModel.getCode() == 1) {
                                    // position indexes supportFragments; a null entry fails
                                    // instanceof and is skipped, but a position outside the array
                                    // would throw.
                                    if (UserLoginContainFragment_.this.supportFragments[UserLoginContainFragment_.this.position] instanceof BaseUserPresent) {
                                        ((BaseUserPresent)UserLoginContainFragment_.this.supportFragments[UserLoginContainFragment_.this.position]).onTimeStick();
                                    }
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                    $Toast3.init(UserLoginContainFragment_.this.toast_sms_success);
                                    $Toast3.build(null);
                                    $Toast3.execute();
                                    return;
                                } else {
                                    // Any code other than 1 shows the server's message instead.
                                    ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                    $Toast4.init(UserLoginContainFragment_.this.verificationCodeModel.getMsg());
                                    $Toast4.build(null);
                                    $Toast4.execute();
                                    return;
                                }
                            }
                        }, new OnFailedRunnable(){

                            @Override
                            public void run() {
                                // Failure: the dialog is dismissed first, then the generic error
                                // toast is shown.
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast2.init(UserLoginContainFragment_.this.toast_error_message);
                                $Toast2.build(null);
                                $Toast2.execute();
                            }
                        });
                        // Loads with the phone as query and verifySmsCode as orderBy, and passes
                        // the LoadModel holder's callbacks so the ones built above fire.
                        UserLoginContainFragment_.this._load_verificationCodeModel(UserLoginContainFragment_.this.getActivity(), "" + UserLoginContainFragment_.this.phone, "verifySmsCode", "", $LoadModel1.getDone(), $LoadModel1.getFailed());
                        $LoadModel1.execute();
                    }

                }, null, null);
                this.dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }
        }.run();
    }

    @Override
    public void updateVerificationCodeModelFromServer() {
        this.$updateVerificationCodeModelFromServer();
    }

    // Logs in with an SMS code. It creates a new SignUpModel_ holding the phone and puts it with
    // the code as query. Code 1 runs the same login completion as the WeChat flow; here
    // GlobalConfig.user is set before the authuser preference. Any other code shows the server's
    // message.
    public void $uploadLoginWithCodeModelToServer() {
        new Runnable(){
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserLoginContainFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable(){

                    @Override
                    public void run() {
                        // A new model is built for each attempt, so data from an earlier response
                        // is not reused.
                        UserLoginContainFragment_.this.loginWithCodeModel = new SignUpModel_();
                        UserLoginContainFragment_.this.loginWithCodeModel.setTel(UserLoginContainFragment_.this.phone);
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                        $PutModel1.init(UserLoginContainFragment_.this.loginWithCodeModel);
                        $PutModel1.build(new Runnable(){

                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On code 1, deletes every stored UserLoginBean_ row before saving
                                // the returned user, so rows from an earlier login do not remain
                                // next to the new one. It then binds the uid, calls initRongyun,
                                // and closes with result 153.
                                if (UserLoginContainFragment_.this.loginWithCodeModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    UserLoginContainFragment_.this.loginWithCodeModel.getData().getUser().save();
                                    GlobalConfig.user = UserLoginContainFragment_.this.loginWithCodeModel.getData().getUser();
                                    PreferencesUtils.putString(UserLoginContainFragment_.this.getContext(), "authuser", UserLoginContainFragment_.this.loginWithCodeModel.getData().getAuthuser());
                                    UserLoginContainFragment_.this.bindAccount(UserLoginContainFragment_.this.loginWithCodeModel.getData().getUser().getUid());
                                    OGGWApplication_.getInstance().initRongyun();
                                    UserLoginContainFragment_.this.setResult(153);
                                    UserLoginContainFragment_.this.pop();
                                    return;
                                }
                                // Reached for every code other than 1; shows the server's message,
                                // and the dialog has already been dismissed.
                                ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast3.init(UserLoginContainFragment_.this.loginWithCodeModel.getMsg());
                                $Toast3.build(null);
                                $Toast3.execute();
                            }
                        }, new OnFailedRunnable(){

                            // Failure toast; the dialog closes from the toast's build callback.
                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast2.init(UserLoginContainFragment_.this.toast_error_message);
                                $Toast2.build(new Runnable(){

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                $Toast2.execute();
                            }
                        });
                        // The query is the code as a string and orderBy is loginWithCode; the
                        // holder's callbacks are passed through so the ones built above run.
                        UserLoginContainFragment_.this._put_loginWithCodeModel("" + UserLoginContainFragment_.this.code, "loginWithCode", "", $PutModel1.getDone(), $PutModel1.getFailed());
                        $PutModel1.execute();
                    }

                }, null, null);
                this.dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }
        }.run();
    }

    // Overrides the superclass method and forwards it to $uploadLoginWithCodeModelToServer.
    @Override
    public void uploadLoginWithCodeModelToServer() {
        this.$uploadLoginWithCodeModelToServer();
    }

    // Same background put as _put_oauthLoginModel, applied to loginWithCodeModel; a null result
    // from putModel_ is reported as a failure.
    void _put_loginWithCodeModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        Runnable putModelRunnable = new Runnable(){

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

                    @Override
                    public void execute() {
                        try {
                            // loginWithCodeModel is read when the task runs, so it is whatever the
                            // field holds at that moment.
                            if (UserLoginContainFragment_.this.loginWithCodeModel.putModel_(query, orderBy, fields) == null) {
                                if (processedOnFailed_ != null) {
                                    processedOnFailed_.onFailed(new RuntimeException("Put operation over field \"loginWithCodeModel\" failed"));
                                }
                            } else if (onDone != null) {
                                onDone.run();
                            }
                        }
                        catch (Throwable e) {
                            if (processedOnFailed_ != null) {
                                processedOnFailed_.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        };
        // Runs the wrapper at once, queueing the task during this call.
        putModelRunnable.run();
    }

    // Password login. It creates a new SignUpModel_ with tel and password and puts it with an
    // empty query and login as orderBy. Code 1 runs the same login completion as the other login
    // flows, and any other code shows the server's message.
    public void $uploadLoginModelToServer() {
        new Runnable(){
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserLoginContainFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable(){

                    @Override
                    public void run() {
                        UserLoginContainFragment_.this.loginModel = new SignUpModel_();
                        // Both the phone and the password travel in the model body; nothing is
                        // added to the query.
                        UserLoginContainFragment_.this.loginModel.setTel(UserLoginContainFragment_.this.phone);
                        UserLoginContainFragment_.this.loginModel.setPassword(UserLoginContainFragment_.this.password);
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                        $PutModel1.init(UserLoginContainFragment_.this.loginModel);
                        $PutModel1.build(new Runnable(){

                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On code 1, deletes every stored UserLoginBean_ row before saving
                                // the returned user, so rows from an earlier login do not remain
                                // next to the new one. It then sets GlobalConfig.user, stores
                                // authuser, binds the uid and calls initRongyun.
                                if (UserLoginContainFragment_.this.loginModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    UserLoginContainFragment_.this.loginModel.getData().getUser().save();
                                    GlobalConfig.user = UserLoginContainFragment_.this.loginModel.getData().getUser();
                                    PreferencesUtils.putString(UserLoginContainFragment_.this.getContext(), "authuser", UserLoginContainFragment_.this.loginModel.getData().getAuthuser());
                                    UserLoginContainFragment_.this.bindAccount(UserLoginContainFragment_.this.loginModel.getData().getUser().getUid());
                                    OGGWApplication_.getInstance().initRongyun();
                                    // Result 153 is set before pop so it is in place when this
                                    // screen closes.
                                    UserLoginContainFragment_.this.setResult(153);
                                    UserLoginContainFragment_.this.pop();
                                    return;
                                }
                                // Any code other than 1 shows the server's message.
                                ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast3.init(UserLoginContainFragment_.this.loginModel.getMsg());
                                $Toast3.build(null);
                                $Toast3.execute();
                            }
                        }, new OnFailedRunnable(){

                            // Failure toast; the dialog closes from the toast's build callback.
                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast2.init(UserLoginContainFragment_.this.toast_error_message);
                                $Toast2.build(new Runnable(){

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                $Toast2.execute();
                            }
                        });
                        // The query is empty and orderBy is login; the holder's done and failed
                        // runnables are passed on.
                        UserLoginContainFragment_.this._put_loginModel("", "login", "", $PutModel1.getDone(), $PutModel1.getFailed());
                        $PutModel1.execute();
                    }

                }, null, null);
                this.dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }
        }.run();
    }

    // Overrides the superclass method and forwards it to $uploadLoginModelToServer.
    @Override
    public void uploadLoginModelToServer() {
        this.$uploadLoginModelToServer();
    }

    // Same background put as _put_oauthLoginModel, applied to loginModel; a null result from
    // putModel_ is reported as a failure.
    void _put_loginModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        Runnable putModelRunnable = new Runnable(){

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

                    @Override
                    public void execute() {
                        try {
                            // loginModel is read when the task runs, after the flow has assigned
                            // the new instance.
                            if (UserLoginContainFragment_.this.loginModel.putModel_(query, orderBy, fields) == null) {
                                if (processedOnFailed_ != null) {
                                    processedOnFailed_.onFailed(new RuntimeException("Put operation over field \"loginModel\" failed"));
                                }
                            } else if (onDone != null) {
                                onDone.run();
                            }
                        }
                        catch (Throwable e) {
                            if (processedOnFailed_ != null) {
                                processedOnFailed_.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        };
        // Runs the wrapper at once, queueing the task during this call.
        putModelRunnable.run();
    }

    // Resets the password. It puts a new NoDataModel_ holding tel and the new password, with the
    // code as query and reset as orderBy. Success shows the server's message and then switches to
    // child fragment 1; it does not close the screen or store any user data.
    public void $uploadResetPasswordToServer() {
        new Runnable(){
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserLoginContainFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable(){

                    @Override
                    public void run() {
                        // A new model is created for each attempt, so no earlier response data is
                        // reused.
                        UserLoginContainFragment_.this.userResetModel = new NoDataModel_();
                        UserLoginContainFragment_.this.userResetModel.setTel(UserLoginContainFragment_.this.phone);
                        UserLoginContainFragment_.this.userResetModel.setPassword(UserLoginContainFragment_.this.password);
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                        $PutModel1.init(UserLoginContainFragment_.this.userResetModel);
                        $PutModel1.build(new Runnable(){

                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On code 1, the switch to fragment 1 is placed in the toast's
                                // build callback, so it is tied to the toast's handling and is not
                                // done directly here.
                                if (UserLoginContainFragment_.this.userResetModel.getCode() == 1) {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                    $Toast3.init(UserLoginContainFragment_.this.userResetModel.getMsg());
                                    $Toast3.build(new Runnable(){

                                        @Override
                                        public void run() {
                                            UserLoginContainFragment_.this.showFragment(1);
                                        }
                                    });
                                    $Toast3.execute();
                                    return;
                                }
                                // Any code other than 1 shows the server's message and stays on
                                // the current fragment.
                                ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast4.init(UserLoginContainFragment_.this.userResetModel.getMsg());
                                $Toast4.build(null);
                                $Toast4.execute();
                            }
                        }, new OnFailedRunnable(){

                            @Override
                            public void run() {
                                // Failure: the dialog is dismissed first, then the generic error
                                // toast is shown.
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast2.init(UserLoginContainFragment_.this.toast_error_message);
                                $Toast2.build(null);
                                $Toast2.execute();
                            }
                        });
                        // The query is the code as a string and orderBy is reset; the holder's
                        // callbacks are passed on.
                        UserLoginContainFragment_.this._put_userResetModel("" + UserLoginContainFragment_.this.code, "reset", "", $PutModel1.getDone(), $PutModel1.getFailed());
                        $PutModel1.execute();
                    }

                }, null, null);
                this.dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }
        }.run();
    }

    // Overrides the superclass method and forwards it to $uploadResetPasswordToServer.
    @Override
    public void uploadResetPasswordToServer() {
        this.$uploadResetPasswordToServer();
    }

    // Same background put as _put_oauthLoginModel, applied to userResetModel; a null result from
    // putModel_ is reported as a failure.
    void _put_userResetModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        Runnable putModelRunnable = new Runnable(){

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

                    @Override
                    public void execute() {
                        try {
                            // userResetModel is read when the task runs, after the flow has
                            // assigned the new instance.
                            if (UserLoginContainFragment_.this.userResetModel.putModel_(query, orderBy, fields) == null) {
                                if (processedOnFailed_ != null) {
                                    processedOnFailed_.onFailed(new RuntimeException("Put operation over field \"userResetModel\" failed"));
                                }
                            } else if (onDone != null) {
                                onDone.run();
                            }
                        }
                        catch (Throwable e) {
                            if (processedOnFailed_ != null) {
                                processedOnFailed_.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        };
        // Runs the wrapper at once, queueing the task during this call.
        putModelRunnable.run();
    }

    // Binds a phone number to a WeChat login. It puts a new SignUpModel_ with tel and auth_type
    // wx, and a query combining the code and the wechatLoginPo JSON. Code 1 runs the same login
    // completion as the other login flows, and any other code shows the server's message.
    public void $uploadBindPhoneToServer() {
        new Runnable(){
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(UserLoginContainFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable(){

                    @Override
                    public void run() {
                        UserLoginContainFragment_.this.bindPhoneModel = new SignUpModel_();
                        UserLoginContainFragment_.this.bindPhoneModel.setTel(UserLoginContainFragment_.this.phone);
                        // auth_type is wx, as in the WeChat login flow, and the WeChat data itself
                        // goes in the query below.
                        UserLoginContainFragment_.this.bindPhoneModel.setAuth_type("wx");
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                        $PutModel1.init(UserLoginContainFragment_.this.bindPhoneModel);
                        $PutModel1.build(new Runnable(){

                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On code 1, deletes every stored UserLoginBean_ row before saving
                                // the returned user, so rows from an earlier login do not remain
                                // next to the new one. It then sets GlobalConfig.user, stores
                                // authuser, binds the uid, calls initRongyun and closes with
                                // result 153.
                                if (UserLoginContainFragment_.this.bindPhoneModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    UserLoginContainFragment_.this.bindPhoneModel.getData().getUser().save();
                                    GlobalConfig.user = UserLoginContainFragment_.this.bindPhoneModel.getData().getUser();
                                    PreferencesUtils.putString(UserLoginContainFragment_.this.getContext(), "authuser", UserLoginContainFragment_.this.bindPhoneModel.getData().getAuthuser());
                                    UserLoginContainFragment_.this.bindAccount(UserLoginContainFragment_.this.bindPhoneModel.getData().getUser().getUid());
                                    OGGWApplication_.getInstance().initRongyun();
                                    UserLoginContainFragment_.this.setResult(153);
                                    UserLoginContainFragment_.this.pop();
                                    return;
                                }
                                // Any code other than 1 shows the server's message.
                                ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast3.init(UserLoginContainFragment_.this.bindPhoneModel.getMsg());
                                $Toast3.build(null);
                                $Toast3.execute();
                            }
                        }, new OnFailedRunnable(){

                            // Failure toast; the dialog closes from the toast's build callback.
                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(UserLoginContainFragment_.this.getActivity());
                                $Toast2.init(UserLoginContainFragment_.this.toast_error_message);
                                $Toast2.build(new Runnable(){

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                $Toast2.execute();
                            }
                        });
                        // Builds the same code=...&auth_data=... query as getBindPhoneModel, for
                        // example code=1234&auth_data=null when wechatLoginPo is null, with
                        // bindPhone as orderBy.
                        UserLoginContainFragment_.this._put_bindPhoneModel("code=" + UserLoginContainFragment_.this.code + "&auth_data=" + new Gson().toJson(UserLoginContainFragment_.this.wechatLoginPo), "bindPhone", "", $PutModel1.getDone(), $PutModel1.getFailed());
                        $PutModel1.execute();
                    }

                }, null, null);
                this.dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }
        }.run();
    }

    // Overrides the superclass method and forwards it to $uploadBindPhoneToServer.
    @Override
    public void uploadBindPhoneToServer() {
        this.$uploadBindPhoneToServer();
    }

    // Same background put as _put_oauthLoginModel, applied to bindPhoneModel; a null result from
    // putModel_ is reported as a failure.
    void _put_bindPhoneModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable(){

            @Override
            public void run() {
            }
        };
        final OnFailedRunnable processedOnFailed_ = onFailed;
        Runnable putModelRunnable = new Runnable(){

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

                    @Override
                    public void execute() {
                        try {
                            // bindPhoneModel is read when the task runs, after the flow has
                            // assigned the new instance.
                            if (UserLoginContainFragment_.this.bindPhoneModel.putModel_(query, orderBy, fields) == null) {
                                if (processedOnFailed_ != null) {
                                    processedOnFailed_.onFailed(new RuntimeException("Put operation over field \"bindPhoneModel\" failed"));
                                }
                            } else if (onDone != null) {
                                onDone.run();
                            }
                        }
                        catch (Throwable e) {
                            if (processedOnFailed_ != null) {
                                processedOnFailed_.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        };
        // Runs the wrapper at once, queueing the task during this call.
        putModelRunnable.run();
    }

    // Builder returned by builder(); its build always creates this subclass, so fragments made
    // through it get the view binding and request flows above.
    public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, UserLoginContainFragment> {
        @Override
        public UserLoginContainFragment build() {
            // Although the declared return type is the base class, the instance is
            // UserLoginContainFragment_, and the builder's args become its arguments.
            UserLoginContainFragment_ fragment_ = new UserLoginContainFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }

}
