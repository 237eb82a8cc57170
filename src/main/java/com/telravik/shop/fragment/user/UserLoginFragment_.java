/*
 * Extends the login fragment by binding its views, wiring click, check and text listeners to the
 * superclass handlers, and running its server calls on background threads, the upload and update
 * calls behind a progress dialog. Lifecycle drives setup: onCreate installs this instance's
 * notifier while init_ loads strings and clears every model field, then onViewCreated fires
 * onViewChanged, which looks up views and ends with initViews. Each server call follows one shape:
 * a lazy getter or an upload method obtains a NoDataModel_, NewsModel_ or SignUpModel_, a _load_
 * or _put_ helper runs it through BackgroundExecutor, and done or failed callbacks update the UI.
 * A successful login, sign-up or binding replaces the stored user and then either refreshes news
 * or sets result 153 and pops. onFragmentResult sends results from the register, binding and reset
 * screens back into these uploads.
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

import com.activeandroid.query.Delete;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.ixririx.libs.utils.PreferencesUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NewsModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.SignUpModel_;
import com.telravik.shop.rpc.bean.NewsDataBean_;
import com.telravik.shop.rpc.bean.UserLoginBean_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that the builder creates. It implements HasViews so the notifier can find views
 * through internalFindViewById, and OnViewChangedListener so it receives onViewChanged once the
 * view hierarchy exists.
 */
public final class UserLoginFragment_
    extends UserLoginFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the submit button after its click listener is attached. Like the other $view fields,
     * it is filled only when onViewChanged finds the view.
     */
    private Button btn_submit$view;
    /**
     * Root view returned from onCreateView. Every view lookup searches only under it and yields
     * null while it is null, which is the case before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private CheckBox img_eye$view;
    private ImageView img_wechat$view;
    private TextView tv_forget$view;
    private TextView tv_register$view;
    /**
     * Notifier owned by this instance. init_ registers this fragment on it, and onViewCreated
     * fires it so that onViewChanged runs exactly when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the static current one, so the
        // registerOnViewChangedListener call inside init_ attaches to it and not to a notifier
        // left by another component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so the strings and cleared model fields are already in
        // place for any setup the superclass does in onCreate.
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so the swap lasts only for this call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when the root view is absent, and callers skip a view they cannot find.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the superclass takes precedence. The layout is inflated only when
        // super returns null, with attachToRoot false because the fragment system adds the
        // returned view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_login_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the superclass teardown, the root and bound view fields are dropped so the
        // destroyed hierarchy is not kept. onViewChanged binds them again when a new view is
        // created.
        contentView_ = null;
        toolbar = null;
        et_phone = null;
        et_password = null;
        btn_submit = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Reads resources through getActivity(), so the fragment must be attached to an activity,
        // which holds during onCreate.
        Resources resources_ = getActivity().getResources();
        // Registers with whichever notifier is current; onCreate has just made that this
        // instance's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progress_message = resources_.getString(R.string.progress_message);
        toast_no_wechat = resources_.getString(R.string.toast_no_wechat);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // Every model field starts null. The get methods below read null as not loaded and start a
        // fetch, and each upload method replaces its field with a fresh instance before sending.
        checkPhoneModel = null;
        newsModel = null;
        oauthLoginModel = null;
        signUpModel = null;
        signUpWithAuthModel = null;
        bindAccountModel = null;
        bindMobileModel = null;
        loginModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source. It runs after
        // super.onViewCreated, so the superclass sees the view first.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Way to create the fragment: the returned builder gathers arguments, and its build() makes a
     * UserLoginFragment_ carrying them.
     */
    public static UserLoginFragment_.FragmentBuilder_ builder() {
        return new UserLoginFragment_.FragmentBuilder_();
    }

    /**
     * Binds views and listeners once the hierarchy exists. The toolbar, both input fields and the
     * submit button go into superclass fields, while the other views are kept only for their
     * listeners. initViews runs last, so it can rely on every binding made here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout yields null here; the matching listener is then skipped
        // below, and the superclass field stays null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        et_phone = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_phone));
        et_password = ((MaterialEditText) hasViews.internalFindViewById(R.id.et_password));
        btn_submit = ((Button) hasViews.internalFindViewById(R.id.btn_submit));
        TextView view_tv_forget = ((TextView) hasViews.internalFindViewById(R.id.tv_forget));
        TextView view_tv_register = ((TextView) hasViews.internalFindViewById(R.id.tv_register));
        ImageView view_img_wechat = ((ImageView) hasViews.internalFindViewById(R.id.img_wechat));
        CheckBox view_img_eye = ((CheckBox) hasViews.internalFindViewById(R.id.img_eye));
        // Each click or check listener forwards to the superclass method of the same name. The
        // view is stored in its $view field only when the lookup found it.
        if (view_tv_forget!= null) {
                tv_forget$view = view_tv_forget;
                tv_forget$view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserLoginFragment_.this.tv_forget();
                    }

                }
                );
        }
        if (view_tv_register!= null) {
                tv_register$view = view_tv_register;
                tv_register$view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserLoginFragment_.this.tv_register();
                    }

                }
                );
        }
        if (view_img_wechat!= null) {
                img_wechat$view = view_img_wechat;
                img_wechat$view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserLoginFragment_.this.img_wechat();
                    }

                }
                );
        }
        // This check uses the btn_submit field assigned above, so the submit listener depends on
        // that lookup coming first.
        if (btn_submit!= null) {
                btn_submit$view = btn_submit;
                btn_submit$view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserLoginFragment_.this.btn_submit();
                    }

                }
                );
        }
        if (view_img_eye!= null) {
                img_eye$view = view_img_eye;
                // Each change to the checkbox passes its new checked state to img_eye.
                img_eye$view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        UserLoginFragment_.this.img_eye(isChecked);
                    }

                }
                );
        }
        {
            // et_phone and et_password are looked up again as TextView to attach text watchers.
            // Only afterTextChanged forwards, passing the whole Editable, so each handler runs
            // once per change after the change is applied.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
            if (view!= null) {
                    view.addTextChangedListener(new TextWatcher() {


                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                UserLoginFragment_.this.et_phone(s);
                            }

                    }
                    );
            }
            TextView view0 = ((TextView) hasViews.internalFindViewById(R.id.et_password));
            if (view0!= null) {
                    view0.addTextChangedListener(new TextWatcher() {


                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                UserLoginFragment_.this.et_password(s);
                            }

                    }
                    );
            }
        }
        // Runs only after all fields and listeners above are bound.
        initViews();
    }

    /**
     * Lazy accessor. When checkPhoneModel is null it schedules a background load keyed by the
     * current phone text and returns at once, so the first call returns null and a later call sees
     * the model once the task has assigned it. It requires et_phone to be bound.
     */
    public NoDataModel_ getCheckPhoneModel() {
        if (checkPhoneModel == null) {
            // The query is the phone text and orderBy is checkMobile. With null callbacks, the end
            // of the load is not reported to anyone.
            _load_checkPhoneModel(getActivity(),("" + et_phone.getText().toString()), "checkMobile", "" , null, null);
        }
        return checkPhoneModel;
    }

    /**
     * On a BackgroundExecutor thread it fetches a NoDataModel_ with getModel_, initializes it with
     * the same query, orderBy and fields, assigns checkPhoneModel and then calls onDone. Any
     * Throwable goes to onFailed instead. This method calls both callbacks from the worker thread,
     * so moving work to the UI thread is up to the callbacks.
     */
    void _load_checkPhoneModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        // A null failure callback is replaced with an empty one, so load errors are dropped when
        // the caller passes none.
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned before onDone runs, so a done callback can read the
                    // loaded model through checkPhoneModel.
                    checkPhoneModel = NoDataModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    checkPhoneModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    /**
     * Lazy news accessor. The query carries the current user's uid and ticket, so
     * GlobalConfig.user must already be set; for example, uid 42 and ticket abc give
     * uid=42&ticket=abc.
     */
    public NewsModel_ getNewsModel() {
        if (newsModel == null) {
            _load_newsModel(getActivity(),("uid="+ GlobalConfig.user.getUid()+"&ticket="+ GlobalConfig.user.getTicket()), "news", "" , null, null);
        }
        return newsModel;
    }

    /**
     * Same background steps as the phone check loader, here producing a NewsModel_ and assigning
     * newsModel before onDone runs.
     */
    void _load_newsModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    newsModel = NewsModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    newsModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    /**
     * Lazy accessor for the WeChat login reply. The query is wechatLoginPo serialized by Gson, and
     * a null wechatLoginPo serializes to the text null.
     */
    public SignUpModel_ getOauthLoginModel() {
        if (oauthLoginModel == null) {
            _load_oauthLoginModel(getActivity(),("" + new Gson().toJson(wechatLoginPo)), "oauthLogin", "" , null, null);
        }
        return oauthLoginModel;
    }

    /**
     * Loads a SignUpModel_ into oauthLoginModel in the background. The other SignUpModel_ loaders
     * below follow the same steps and differ only in the field they assign.
     */
    void _load_oauthLoginModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    oauthLoginModel = SignUpModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    oauthLoginModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    /**
     * The query is only code converted to text, so a null code becomes the string null through
     * Java string concatenation.
     */
    public SignUpModel_ getSignUpModel() {
        if (signUpModel == null) {
            _load_signUpModel(getActivity(),("" + code), "signUp", "" , null, null);
        }
        return signUpModel;
    }

    /**
     * Background load that assigns signUpModel and then calls onDone; a failure at any step goes
     * to onFailed.
     */
    void _load_signUpModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    signUpModel = SignUpModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    signUpModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    /**
     * Builds the query as code=...&auth_data=... with both values inserted as they are; for
     * example, code 1234 gives code=1234&auth_data= followed by the WeChat data as JSON.
     */
    public SignUpModel_ getSignUpWithAuthModel() {
        if (signUpWithAuthModel == null) {
            _load_signUpWithAuthModel(getActivity(),("code="+ code+"&auth_data="+ new Gson().toJson(wechatLoginPo)), "signUpWithAuth", "" , null, null);
        }
        return signUpWithAuthModel;
    }

    /**
     * Background load that assigns signUpWithAuthModel before onDone runs.
     */
    void _load_signUpWithAuthModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    signUpWithAuthModel = SignUpModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    signUpWithAuthModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    /**
     * Uses the same query shape as the sign-up-with-auth accessor, with orderBy bindAccount.
     */
    public SignUpModel_ getBindAccountModel() {
        if (bindAccountModel == null) {
            _load_bindAccountModel(getActivity(),("code="+ code+"&auth_data="+ new Gson().toJson(wechatLoginPo)), "bindAccount", "" , null, null);
        }
        return bindAccountModel;
    }

    /**
     * Background load that assigns bindAccountModel before onDone runs.
     */
    void _load_bindAccountModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    bindAccountModel = SignUpModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    bindAccountModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    /**
     * Uses the same code and auth_data query shape, with orderBy bindMobile.
     */
    public SignUpModel_ getBindMobileModel() {
        if (bindMobileModel == null) {
            _load_bindMobileModel(getActivity(),("code="+ code+"&auth_data="+ new Gson().toJson(wechatLoginPo)), "bindMobile", "" , null, null);
        }
        return bindMobileModel;
    }

    /**
     * Background load that assigns bindMobileModel before onDone runs.
     */
    void _load_bindMobileModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    bindMobileModel = SignUpModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    bindMobileModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    /**
     * The query holds only the WeChat data JSON, with orderBy login; the phone and password are
     * not part of it here.
     */
    public SignUpModel_ getLoginModel() {
        if (loginModel == null) {
            _load_loginModel(getActivity(),("" + new Gson().toJson(wechatLoginPo)), "login", "" , null, null);
        }
        return loginModel;
    }

    /**
     * Background load that assigns loginModel before onDone runs.
     */
    void _load_loginModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    loginModel = SignUpModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class }));
                    loginModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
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

        }
        );
    }

    private void ensureImports() {
    }

    /**
     * Starts WeChat authorization. It creates the API client for the configured app id with
     * signature checking on and registers the app. If WeChat is installed, it sends a SendAuth
     * request with the user-info scope and a fixed state string; otherwise it shows
     * toast_no_wechat. The reply does not return through this method.
     */
    public void $img_wechat() {
        new Runnable() {


                    SendAuth.Req req;
                    IWXAPI wxapi;

            @Override
            public void run() {
                wxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID", true);

                wxapi.registerApp("WECHAT_APP_ID");
                // The install check decides between sending the request and warning the user; the
                // request is built only when WeChat is present.
                if (wxapi.isWXAppInstalled()) {
                    req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "namei_wx_login_ylmg";
                    wxapi.sendReq(req);
                } else {
                    ToastActionHolder_ $Toast0 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast0 .init(toast_no_wechat);
                    $Toast0 .build(null);
                    $Toast0 .execute();
                }
            }

        }
        .run();
    }

    /**
     * Overrides the superclass method, so its callers, including the click binding and
     * onFragmentResult, all go through $img_wechat.
     */
    @Override
    public void img_wechat() {
        $img_wechat();
    }

    /**
     * Handles results from screens this fragment opened. For bind-tel, 153 fills the phone and
     * password, takes code and uploads the mobile binding; any other result clears wechatLoginPo
     * and shows a cancel toast. For reset-password, 153 fills the fields and submits,
     * CODE_START_WX_LOGIN restarts WeChat auth, and anything else clears wechatLoginPo. For
     * register, 153 picks an upload from the returned type, and the other results match
     * reset-password.
     */
    public void $onFragmentResult(final int $requestCode, final int $resultCode, final Bundle $data) {
        new Runnable() {


                    int requestCode = $requestCode;
                    int resultCode = $resultCode;
                    Bundle data = $data;
                    String tel;
                    String password;
                    String type;

            @Override
            public void run() {
                // i defaults to 0, which is also its value for the bind-account type, since that
                // case leaves it unchanged.
                int i = 0;
                if (requestCode == CODE_START_BIND_TEL) {
                    // 153 is the value this fragment passes to setResult before pop() on success.
                    // With that result the data bundle is read without a null check, so it must be
                    // present.
                    if (resultCode == 153) {
                        {
                            tel = data.getString("tel");
                            password = data.getString("password");
                        }
                        {
                            // isCheckMobile is cleared before setText, and setText triggers the
                            // text watchers bound in onViewChanged.
                            isCheckMobile = false;
                            et_phone.setText(tel);
                            et_password.setText(password);
                            code = data.getString("code");
                            // The binding upload reads et_phone and et_password, so their text has
                            // to be set before this call.
                            uploadBindMobileModelToServer();
                        }
                    } else {
                        // Any result other than 153 from the binding screen discards the held
                        // WeChat data, so a later upload sends no auth data.
                        wechatLoginPo = null;
                        ToastActionHolder_ $Toast0 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast0 .init(toast_error_login_cancel);
                        $Toast0 .build(null);
                        $Toast0 .execute();
                    }
                } else {
                    if (requestCode == CODE_START_RESET_PASSWORD) {
                        if (resultCode == 153) {
                            {
                                tel = data.getString("tel");
                                password = data.getString("password");
                            }
                            {
                                isCheckMobile = false;
                                et_phone.setText(tel);
                                et_password.setText(password);
                                // Submits the filled fields through the superclass btn_submit, the
                                // same path that a tap on the button takes.
                                btn_submit();
                            }
                        } else {
                            // The reset screen can also ask for WeChat login; any other result
                            // clears the held WeChat data.
                            if (resultCode == CODE_START_WX_LOGIN) {
                                img_wechat();
                            } else {
                                wechatLoginPo = null;
                            }
                        }
                    } else {
                        if (requestCode == CODE_START_REGISTER) {
                            if (resultCode == 153) {
                                {
                                    tel = data.getString("tel");
                                    password = data.getString("password");
                                    type = data.getString("type");
                                }
                                {
                                    isCheckMobile = false;
                                    et_phone.setText(tel);
                                    et_password.setText(password);
                                    code = data.getString("code");
                                    String type = this.type;
                                    // type must be in the bundle, because a switch on a null
                                    // String throws NullPointerException. For example,
                                    // type_register_bind_tel sets i to 1 and the mobile binding is
                                    // uploaded; an unknown type sets i to -1 and no upload runs.
                                    switch (type) {
                                        case "type_register_register":
                                            i = 2;
                                            break;
                                        case "type_register_bind_account":
                                            break;
                                        case "type_register_bind_tel":
                                            i = 1;
                                            break;
                                        default:
                                            i = -1;
                                            break;
                                    }
                                    switch (i) {
                                        case 0:
                                            uploadBindAccountModelToServer();
                                            break;
                                        case 1:
                                            uploadBindMobileModelToServer();
                                            break;
                                        case 2:
                                            // The plain sign-up is used when no WeChat data is
                                            // held; otherwise the sign-up carries that data along
                                            // with code.
                                            if (wechatLoginPo == null) {
                                                uploadSignUpToServer();
                                            } else {
                                                uploadSignUpWithAuthToServer();
                                            }
                                            break;
                                    }
                                }
                            } else {
                                if (resultCode == CODE_START_WX_LOGIN) {
                                    img_wechat();
                                } else {
                                    wechatLoginPo = null;
                                }
                            }
                        }
                    }
                }
            }

        }
        .run();
    }

    /**
     * Sends every fragment result to $onFragmentResult.
     */
    @Override
    public void onFragmentResult(final int requestCode, final int resultCode, final Bundle data) {
        $onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Checks the typed phone on the server behind a progress dialog. It then sets the phone
     * field's error state from the reply code and enables submit only when both fields validate.
     */
    public void $uploadCheckPhoneModelFromServer() {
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
                        // Taps outside the dialog do not dismiss it while the check runs.
                        dialog.setCanceledOnTouchOutside(false);
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        // The holder receives the field as it stands, possibly still null; the
                        // fresh model arrives through the load call below, and the callbacks read
                        // checkPhoneModel after it is assigned.
                        $LoadModel1 .init(checkPhoneModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Reply codes: 1 marks the phone as unregistered and shows the
                                // error; 2 or 3 clear the error prompt; any other code shows the
                                // server message. For example, code 3 reaches doPromptOrError with
                                // false.
                                if (checkPhoneModel.getCode() == 1) {
                                    et_phone.setError(toast_error_phone_unregister);
                                    doPromptOrError(et_phone, true);
                                } else {
                                    if ((checkPhoneModel.getCode() == 2)||(checkPhoneModel.getCode() == 3)) {
                                        doPromptOrError(et_phone, false);
                                    } else {
                                        et_phone.setError(checkPhoneModel.getMsg());
                                        doPromptOrError(et_phone, true);
                                    }
                                }
                                // Submit is enabled only when both fields pass their validators,
                                // whichever branch ran above.
                                if (et_phone.validate()&&et_password.validate()) {
                                    btn_submit.setEnabled(true);
                                } else {
                                    btn_submit.setEnabled(false);
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                // On a failed load the dialog is dismissed first, then a generic
                                // error toast is shown.
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(R.string.toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        }
                        );
                        // Starts the background load with the holder's done and failed callbacks,
                        // so the runnables above run when it ends; the holder executes right
                        // after.
                        _load_checkPhoneModel(getActivity(),("" + et_phone.getText().toString()), "checkMobile", "" , $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }
                , null, null);
                // The nested runnables read dialog, so it is taken from the holder before execute
                // starts the progress action and the steps built into it.
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void uploadCheckPhoneModelFromServer() {
        $uploadCheckPhoneModelFromServer();
    }

    /**
     * Sends the held WeChat data as a wx login behind a progress dialog. Code 1 stores the
     * returned user and refreshes news. Codes 2 and 3 show a toast and open the register screen
     * with the bind-tel or bind-account type. Any other code shows the server message.
     */
    public void $uploadOauthLoginToServer() {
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
                        // A fresh model replaces any earlier reply, so getCode in the callback
                        // reads only this request's result.
                        oauthLoginModel = new SignUpModel_();
                        oauthLoginModel.setAuth_type("wx");
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(getActivity());
                        $PutModel1 .init(oauthLoginModel);
                        $PutModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (oauthLoginModel.getCode() == 1) {
                                    // On success every stored user row is deleted before the new
                                    // user is saved, leaving only that one. GlobalConfig.user and
                                    // the authuser preference are set before
                                    // updateNewsModelFromServer, which reads uid and ticket from
                                    // GlobalConfig.user.
                                    new Delete().from(UserLoginBean_.class).execute();
                                    oauthLoginModel.getData().getUser().save();
                                    PreferencesUtils.putString(getContext(),"authuser", oauthLoginModel.getData().getAuthuser());
                                    GlobalConfig.user = oauthLoginModel.getData().getUser();
                                    OGGWApplication_.getInstance().initRongyun();
                                    updateNewsModelFromServer();
                                } else {
                                    if (oauthLoginModel.getCode() == 2) {
                                        ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                        $Toast3 .init(toast_error_wx_unbind);
                                        $Toast3 .build(new Runnable() {


                                            @Override
                                            public void run() {
                                                // Opens the register route with the bind-tel type
                                                // for result CODE_START_REGISTER. When the screen
                                                // returns that type, onFragmentResult maps it to i 1
                                                // and the mobile binding upload.
                                                Routers.openForResult(UserLoginFragment_ .this, "ylmg://user_register?type=type_register_bind_tel", CODE_START_REGISTER);
                                            }

                                        }
                                        );
                                        $Toast3 .execute();
                                    } else {
                                        if (oauthLoginModel.getCode() == 3) {
                                            ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(getActivity());
                                            $Toast4 .init(toast_error_wx_unbind);
                                            $Toast4 .build(new Runnable() {


                                                @Override
                                                public void run() {
                                                    // Opens the register route with the bind-account
                                                    // type. When that type comes back, onFragmentResult
                                                    // leaves i at 0 and uploads the account binding.
                                                    Routers.openForResult(UserLoginFragment_ .this, "ylmg://user_register?type=type_register_bind_account", CODE_START_REGISTER);
                                                }

                                            }
                                            );
                                            $Toast4 .execute();
                                        } else {
                                            ToastActionHolder_ $Toast5 = ToastActionHolder_.getInstance_(getActivity());
                                            $Toast5 .init(oauthLoginModel.getMsg());
                                            $Toast5 .build(null);
                                            $Toast5 .execute();
                                        }
                                    }
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                // On this failure path the toast comes first, and the dialog is
                                // dismissed in the toast's follow-up runnable.
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(new Runnable() {


                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }

                                }
                                );
                                $Toast2 .execute();
                            }

                        }
                        );
                        // The put query is the WeChat data JSON with orderBy oauthLogin; its done
                        // and failed callbacks are the ones the holder built above.
                        _put_oauthLoginModel(("" + new Gson().toJson(wechatLoginPo)), "oauthLogin", "" , $PutModel1 .getDone(), $PutModel1 .getFailed());
                        $PutModel1 .execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void uploadOauthLoginToServer() {
        $uploadOauthLoginToServer();
    }

    /**
     * Runs putModel_ on oauthLoginModel in the background. A null result is sent to onFailed as a
     * RuntimeException naming the field, a thrown Throwable goes to onFailed, and only a non-null
     * result reaches onDone. The model must already be built and filled before this call.
     */
    void _put_oauthLoginModel(String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        // The Runnable runs inline straight away; only the BackgroundExecutor task leaves the
        // caller's thread.
        new Runnable() {


            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            // The returned model is only checked for null; the done callback reads
                            // the reply from oauthLoginModel itself.
                            SignUpModel_ model = (SignUpModel_) oauthLoginModel.putModel_(query, orderBy, fields);
                            if (model == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"oauthLoginModel\" failed"));
                                }
                                return ;
                            }
                            if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                            return ;
                        }
                    }

                }
                );
            }

        }
        .run();
    }

    /**
     * Registers the typed phone and password behind a progress dialog, with code as the put query.
     * Code 1 stores the new user the way the login flows do and refreshes news; other codes show
     * the server message.
     */
    public void $uploadSignUpToServer() {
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
                        // A new model is built each time, so fields from an earlier attempt are
                        // not carried over.
                        signUpModel = new SignUpModel_();
                        signUpModel.setTel(et_phone.getText().toString());
                        signUpModel.setPassword(et_password.getText().toString());
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(getActivity());
                        $PutModel1 .init(signUpModel);
                        $PutModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (signUpModel.getCode() == 1) {
                                    // Same order as the other success paths: clear the stored
                                    // users, save the new one, set GlobalConfig.user and authuser,
                                    // call initRongyun on the application, then refresh news,
                                    // which needs the user already set.
                                    new Delete().from(UserLoginBean_.class).execute();
                                    signUpModel.getData().getUser().save();
                                    GlobalConfig.user = signUpModel.getData().getUser();
                                    PreferencesUtils.putString(getContext(),"authuser", signUpModel.getData().getAuthuser());
                                    OGGWApplication_.getInstance().initRongyun();
                                    updateNewsModelFromServer();
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(signUpModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(new Runnable() {


                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }

                                }
                                );
                                $Toast2 .execute();
                            }

                        }
                        );
                        // The query is code as text, while tel and password travel in the model's
                        // own fields.
                        _put_signUpModel(("" + code), "signUp", "" , $PutModel1 .getDone(), $PutModel1 .getFailed());
                        $PutModel1 .execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void uploadSignUpToServer() {
        $uploadSignUpToServer();
    }

    /**
     * Same put steps as _put_oauthLoginModel, here acting on signUpModel, which must be filled
     * before the call.
     */
    void _put_signUpModel(String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        new Runnable() {


            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            SignUpModel_ model = (SignUpModel_) signUpModel.putModel_(query, orderBy, fields);
                            if (model == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"signUpModel\" failed"));
                                }
                                return ;
                            }
                            if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                            return ;
                        }
                    }

                }
                );
            }

        }
        .run();
    }

    /**
     * Signs up with the typed phone and password and auth type wx, sending code and the WeChat
     * data as the query. Success stores the user and refreshes news; other codes show the server
     * message; a failed put shows a toast and dismisses the dialog afterward.
     */
    public void $uploadSignUpWithAuthToServer() {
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
                        signUpWithAuthModel = new SignUpModel_();
                        signUpWithAuthModel.setTel(et_phone.getText().toString());
                        signUpWithAuthModel.setPassword(et_password.getText().toString());
                        signUpWithAuthModel.setAuth_type("wx");
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(getActivity());
                        $PutModel1 .init(signUpWithAuthModel);
                        $PutModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (signUpWithAuthModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    signUpWithAuthModel.getData().getUser().save();
                                    GlobalConfig.user = signUpWithAuthModel.getData().getUser();
                                    PreferencesUtils.putString(getContext(),"authuser", signUpWithAuthModel.getData().getAuthuser());
                                    OGGWApplication_.getInstance().initRongyun();
                                    updateNewsModelFromServer();
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(signUpWithAuthModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(new Runnable() {


                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }

                                }
                                );
                                $Toast2 .execute();
                            }

                        }
                        );
                        // The query joins code and the WeChat JSON as code=...&auth_data=..., with
                        // values inserted as they are.
                        _put_signUpWithAuthModel(("code="+ code+"&auth_data="+ new Gson().toJson(wechatLoginPo)), "signUpWithAuth", "" , $PutModel1 .getDone(), $PutModel1 .getFailed());
                        $PutModel1 .execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void uploadSignUpWithAuthToServer() {
        $uploadSignUpWithAuthToServer();
    }

    /**
     * Same put steps, acting on signUpWithAuthModel.
     */
    void _put_signUpWithAuthModel(String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        new Runnable() {


            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            SignUpModel_ model = (SignUpModel_) signUpWithAuthModel.putModel_(query, orderBy, fields);
                            if (model == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"signUpWithAuthModel\" failed"));
                                }
                                return ;
                            }
                            if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                            return ;
                        }
                    }

                }
                );
            }

        }
        .run();
    }

    /**
     * Fetches news for the current user behind a progress dialog. On success it replaces all
     * stored NewsDataBean_ rows with the new data, sets result 153 and pops. The login and both
     * sign-up uploads end here on success; the binding uploads skip this step.
     */
    public void $updateNewsModelFromServer() {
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
                        // newsModel may still be null here; the load below supplies the model that
                        // the done callback reads.
                        $LoadModel1 .init(newsModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Old news rows are deleted before saving, so the store holds only
                                // this reply.
                                new Delete().from(NewsDataBean_.class).execute();
                                newsModel.getData().save();
                                // setResult comes before pop, so the result is already in place
                                // when this fragment leaves the stack.
                                setResult(153);
                                pop();
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        }
                        );
                        // GlobalConfig.user must be set, as each success path does before calling
                        // here; with a null user the getUid call throws NullPointerException.
                        _load_newsModel(getActivity(),("uid="+ GlobalConfig.user.getUid()+"&ticket="+ GlobalConfig.user.getTicket()), "news", "" , $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void updateNewsModelFromServer() {
        $updateNewsModelFromServer();
    }

    /**
     * Binds the WeChat data to the typed phone account behind a progress dialog. Unlike login,
     * success sets result 153 and pops at once without fetching news. A failed put dismisses the
     * dialog before showing the toast.
     */
    public void $uploadBindAccountModelToServer() {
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
                        // Sends tel, password and auth type wx in the model, alongside the query
                        // built below.
                        bindAccountModel = new SignUpModel_();
                        bindAccountModel.setTel(et_phone.getText().toString());
                        bindAccountModel.setPassword(et_password.getText().toString());
                        bindAccountModel.setAuth_type("wx");
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(getActivity());
                        $PutModel1 .init(bindAccountModel);
                        $PutModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On code 1 it replaces the stored user, saves authuser, sets
                                // GlobalConfig.user and calls initRongyun before returning 153;
                                // any other code keeps the screen open and shows the server
                                // message.
                                if (bindAccountModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    bindAccountModel.getData().getUser().save();
                                    PreferencesUtils.putString(getContext(),"authuser", bindAccountModel.getData().getAuthuser());
                                    GlobalConfig.user = bindAccountModel.getData().getUser();
                                    OGGWApplication_.getInstance().initRongyun();
                                    setResult(153);
                                    pop();
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(bindAccountModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        }
                        );
                        // The query carries code and the WeChat JSON with orderBy bindAccount, in
                        // the same shape as the sign-up-with-auth query.
                        _put_bindAccountModel(("code="+ code+"&auth_data="+ new Gson().toJson(wechatLoginPo)), "bindAccount", "" , $PutModel1 .getDone(), $PutModel1 .getFailed());
                        $PutModel1 .execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void uploadBindAccountModelToServer() {
        $uploadBindAccountModelToServer();
    }

    /**
     * Same put steps, acting on bindAccountModel.
     */
    void _put_bindAccountModel(String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        new Runnable() {


            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            SignUpModel_ model = (SignUpModel_) bindAccountModel.putModel_(query, orderBy, fields);
                            if (model == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"bindAccountModel\" failed"));
                                }
                                return ;
                            }
                            if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                            return ;
                        }
                    }

                }
                );
            }

        }
        .run();
    }

    /**
     * Binds the typed phone to the WeChat data behind a progress dialog. Success stores the user
     * and returns 153 through pop without fetching news; other codes show the server message.
     */
    public void $uploadBindMobileModelToServer() {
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
                        // Sends tel, password and auth type wx in a new model, as the account
                        // binding does.
                        bindMobileModel = new SignUpModel_();
                        bindMobileModel.setTel(et_phone.getText().toString());
                        bindMobileModel.setPassword(et_password.getText().toString());
                        bindMobileModel.setAuth_type("wx");
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(getActivity());
                        $PutModel1 .init(bindMobileModel);
                        $PutModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (bindMobileModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    bindMobileModel.getData().getUser().save();
                                    PreferencesUtils.putString(getContext(),"authuser", bindMobileModel.getData().getAuthuser());
                                    GlobalConfig.user = bindMobileModel.getData().getUser();
                                    OGGWApplication_.getInstance().initRongyun();
                                    setResult(153);
                                    pop();
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(bindMobileModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        }
                        );
                        // The query has the code and auth_data shape, with orderBy bindMobile.
                        _put_bindMobileModel(("code="+ code+"&auth_data="+ new Gson().toJson(wechatLoginPo)), "bindMobile", "" , $PutModel1 .getDone(), $PutModel1 .getFailed());
                        $PutModel1 .execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void uploadBindMobileModelToServer() {
        $uploadBindMobileModelToServer();
    }

    /**
     * Same put steps, acting on bindMobileModel.
     */
    void _put_bindMobileModel(String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        new Runnable() {


            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            SignUpModel_ model = (SignUpModel_) bindMobileModel.putModel_(query, orderBy, fields);
                            if (model == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"bindMobileModel\" failed"));
                                }
                                return ;
                            }
                            if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                            return ;
                        }
                    }

                }
                );
            }

        }
        .run();
    }

    /**
     * Logs in with the typed phone and password, sent as model fields, while the query is
     * wechatLoginPo as JSON, which is the text null when no data is held. Success stores the user
     * and refreshes news; other codes show the server message; a failed put shows a toast and
     * dismisses the dialog afterward.
     */
    public void $uploadLoginModelToServer() {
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
                        // A new model holds this attempt's credentials, so getCode in the callback
                        // reflects only this request.
                        loginModel = new SignUpModel_();
                        loginModel.setTel(et_phone.getText().toString());
                        loginModel.setPassword(et_password.getText().toString());
                        PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(getActivity());
                        $PutModel1 .init(loginModel);
                        $PutModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 is success here; unlike the phone check, where code 1
                                // means the phone is unregistered.
                                if (loginModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    loginModel.getData().getUser().save();
                                    GlobalConfig.user = loginModel.getData().getUser();
                                    PreferencesUtils.putString(getContext(),"authuser", loginModel.getData().getAuthuser());
                                    OGGWApplication_.getInstance().initRongyun();
                                    updateNewsModelFromServer();
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(loginModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(new Runnable() {


                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }

                                }
                                );
                                $Toast2 .execute();
                            }

                        }
                        );
                        _put_loginModel(("" + new Gson().toJson(wechatLoginPo)), "login", "" , $PutModel1 .getDone(), $PutModel1 .getFailed());
                        $PutModel1 .execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        .run();
    }

    @Override
    public void uploadLoginModelToServer() {
        $uploadLoginModelToServer();
    }

    /**
     * Same put steps, acting on loginModel, which must be filled before the call.
     */
    void _put_loginModel(String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        };
        new Runnable() {


            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            SignUpModel_ model = (SignUpModel_) loginModel.putModel_(query, orderBy, fields);
                            if (model == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"loginModel\" failed"));
                                }
                                return ;
                            }
                            if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                            return ;
                        }
                    }

                }
                );
            }

        }
        .run();
    }

    /**
     * Gathers arguments through the inherited FragmentBuilder and creates the fragment from them.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<UserLoginFragment_.FragmentBuilder_, UserLoginFragment>
    {


        @Override
        public UserLoginFragment build() {
            UserLoginFragment_ fragment_ = new UserLoginFragment_();
            // Arguments are attached before the fragment is returned, so they can be read from its
            // onCreate onward.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
