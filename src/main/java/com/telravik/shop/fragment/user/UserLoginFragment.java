/*
 * Runs the login screen for phone-and-password and WeChat sign-in. Text watchers validate the
 * fields and enable submit, and an 11-digit number triggers a server check of whether it is
 * registered. A WeChat result arrives as a WechatLoginPo event and is sent as an OAuth login.
 * Depending on the returned code, that login finishes or opens the register screen to bind a phone
 * or account. Results from the register and reset screens come back through onFragmentResult,
 * which refills the fields and picks the server call. Each successful call replaces the stored
 * user, saves authuser, sets GlobalConfig.user, calls initRongyun, and ends with setResult(153)
 * and pop.
 */
package com.telravik.shop.fragment.user;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.activeandroid.query.Delete;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.PreferencesUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NewsModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.SignUpModel_;
import com.telravik.shop.rpc.bean.NewsDataBean_;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.wxapi.po.WechatLoginPo;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static com.ixrilix.declex.Action.*;

@EFragment(R.layout.fragment_user_login_layout)
public class UserLoginFragment extends BaseFragment {
    /**
     * Compared against result codes, not used as a request code: when the reset-password or
     * register screen finishes with it, onFragmentResult starts WeChat authorization again.
     */
    public static final int CODE_START_WX_LOGIN = 0x10;
    /**
     * Request codes passed to Routers.openForResult and matched in onFragmentResult; they must
     * stay distinct because that switch picks its handling by them.
     */
    protected static final int CODE_START_REGISTER = 0x3;
    protected static final int CODE_START_BIND_TEL = 0x1;
    protected static final int CODE_START_RESET_PASSWORD = 0x2;
    @ViewById
    Toolbar toolbar;
    @ViewById
    MaterialEditText et_phone;
    @ViewById
    MaterialEditText et_password;
    @ViewById
    Button btn_submit;
    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    @StringRes
    String toast_no_wechat;
    /**
     * Fixed toast and error texts. They are shown for an unregistered phone, for a cancelled bind,
     * and for server codes 2 and 3 of the OAuth login.
     */
    String toast_error_phone_unregister = "此手机号还未注册！";
    String toast_error_login_cancel = "用户取消登录！";
    String toast_error_wx_unbind = "微信账号还未绑定手机号！";

    /**
     * The query reads et_phone when the model loads, so the check always covers the number
     * currently in the field.
     */
    @Model(async = true, lazy = true, orderBy = "checkMobile", query = "{et_phone.getText().toString()}")
    @ServerModel
    NoDataModel_ checkPhoneModel;
    /**
     * Replaced by a fresh SignUpModel_ in uploadLoginModelToServer before each put; its query adds
     * wechatLoginPo as JSON, which is null unless a WeChat login is pending.
     */
    @Model(async = true, lazy = true, orderBy = "login", query = "{new com.google.gson.Gson().toJson(wechatLoginPo)}")
    @ServerModel
    SignUpModel_ loginModel;
    /**
     * The query is built from GlobalConfig.user, so this model may only load after a login has set
     * that field, as every caller of updateNewsModelFromServer does first.
     */
    @Model(async = true, lazy = true, orderBy = "news", query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&ticket={com.telravik.shop.GlobalConfig.user.getTicket()}")
    @ServerModel
    NewsModel_ newsModel;

    /**
     * Set by the WechatLoginPo event and serialized into five model queries. A null value picks
     * plain sign-up over sign-up with auth, and it is cleared whenever a child screen returns
     * another result.
     */
    WechatLoginPo wechatLoginPo;
    @Model(async = true, lazy = true, orderBy = "oauthLogin", query = "{new com.google.gson.Gson().toJson(wechatLoginPo)}")
    @ServerModel
    SignUpModel_ oauthLoginModel;
    /**
     * Both bind queries combine code with wechatLoginPo, so onFragmentResult sets code from the
     * returned bundle before calling either upload.
     */
    @Model(async = true, lazy = true, orderBy = "bindAccount", query = "code={code}&auth_data={new com.google.gson.Gson().toJson(wechatLoginPo)}")
    @ServerModel
    SignUpModel_ bindAccountModel;
    @Model(async = true, lazy = true, orderBy = "bindMobile", query = "code={code}&auth_data={new com.google.gson.Gson().toJson(wechatLoginPo)}")
    @ServerModel
    SignUpModel_ bindMobileModel;

    @Model(async = true, lazy = true, orderBy = "signUp", query = "{code}")
    @ServerModel
    SignUpModel_ signUpModel;
    @Model(async = true, lazy = true, orderBy = "signUpWithAuth", query = "code={code}&auth_data={new com.google.gson.Gson().toJson(wechatLoginPo)}")
    @ServerModel
    SignUpModel_ signUpWithAuthModel;

    /**
     * Value returned under the "code" key by the register and bind screens; it feeds the bind and
     * sign-up queries.
     */
    String code;
    /**
     * When false, the next valid 11-character phone text skips the registration check once and
     * turns the flag back on. onFragmentResult clears it before filling et_phone from code so the
     * filled number is not checked.
     */
    boolean isCheckMobile = true;

    @AfterViews
    void initViews() {
        toolbar.setTitle("用户登录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Any 6 to 16 characters pass: "abc12" (5) fails, "abc123" (6) passes, and 17 characters
        // fail.
        et_password.addValidator(new RegexpValidator("请输入长度为6~16位的密码", "^.{6,16}$"));
    }

    @CheckedChange
    void img_eye(boolean isChecked) {
        if (isChecked) {
            // The variation flag only takes effect together with TYPE_CLASS_TEXT, so both are set
            // in each branch.
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType
                    .TYPE_CLASS_TEXT);
        } else {
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType
                    .TYPE_CLASS_TEXT);
        }
        // Keeps the cursor at the end of the text after the input type changes.
        et_password.setSelection(et_password.getText().length());
    }

    @AfterTextChange
    void et_phone(Editable editable) {
        // The check fires only at exactly 11 characters and only if the field's validators pass.
        // Typing the 11th digit triggers it, while a 10th or 12th character does not.
        if (editable.length() == 11 && et_phone.validate()) {
            if (isCheckMobile) {
                uploadCheckPhoneModelFromServer();
            } else {
                isCheckMobile = true;
            }
        }
    }

    @AfterTextChange
    void et_password(Editable editable) {
        // Re-evaluated on each password change. Phone changes re-evaluate the button only after
        // the registration check in uploadCheckPhoneModelFromServer.
        if (editable.length() >= 6 && et_password.validate() && et_phone.validate()) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    @Click
    void tv_forget() {
        Routers.openForResult(this, "ylmg://user_reset_password", CODE_START_RESET_PASSWORD);
    }

    @Click
    void tv_register() {
        Routers.openForResult(this, "ylmg://user_register", CODE_START_REGISTER);
    }

    @Click
    void img_wechat() {
        // The app id is registered with the WeChat API before sending the auth request. Without an
        // installed WeChat client, only a toast is shown and wechatLoginPo stays as it was.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "namei_wx_login_ylmg";
            api.sendReq(req);
        } else {
            $Toast(toast_no_wechat);
        }
    }

    @Click
    void btn_submit() {
        uploadLoginModelToServer();
    }

    @Subscriber
    void getData(WechatLoginPo data) {
        // The sticky event is removed first so the same auth data is not delivered again when the
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(WechatLoginPo.class);
        wechatLoginPo = data;
        uploadOauthLoginToServer();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        switch (requestCode) {
            case CODE_START_BIND_TEL:
                // Result 153, the same code this fragment sets after its own login completes,
                // brings tel, password and code in the bundle.
                if (resultCode == 153) {
                    String tel = data.getString("tel");
                    String password = data.getString("password");
                    // The flag is cleared before setText so the et_phone watcher skips the server
                    // check for this filled number.
                    isCheckMobile = false;
                    et_phone.setText(tel);
                    et_password.setText(password);
                    code = data.getString("code");
                    // Runs after the fields and code are set, because the bind call reads tel and
                    // password from the fields and code through its query.
                    uploadBindMobileModelToServer();
                } else {
                    // Any other result drops the pending WeChat data so a later register result
                    // will take the plain sign-up path.
                    wechatLoginPo = null;
                    $Toast(toast_error_login_cancel);
                }
                break;
            case CODE_START_RESET_PASSWORD:
                if (resultCode == 153) {
                    String tel = data.getString("tel");
                    String password = data.getString("password");
                    isCheckMobile = false;
                    et_phone.setText(tel);
                    et_password.setText(password);
                    // After a password reset, logs in immediately with the returned credentials
                    // through the normal submit path.
                    btn_submit();
                } else if (resultCode == CODE_START_WX_LOGIN) {
                    img_wechat();
                } else {
                    wechatLoginPo = null;
                }
                break;
            case CODE_START_REGISTER:
                if (resultCode == 153) {
                    String tel = data.getString("tel");
                    String password = data.getString("password");
                    // The type picks the server call. The bind types match those placed in the
                    // register URL by uploadOauthLoginToServer, and any other type string makes no
                    // call.
                    String type = data.getString("type");
                    isCheckMobile = false;
                    et_phone.setText(tel);
                    et_password.setText(password);
                    code = data.getString("code");
                    switch (type) {
                        case "type_register_bind_tel":
                            uploadBindMobileModelToServer();
                            break;
                        case "type_register_bind_account":
                            uploadBindAccountModelToServer();
                            break;
                        case "type_register_register":
                            // A pending WeChat login is attached to the new account through
                            // signUpWithAuth; without one, a plain sign-up is sent.
                            if (wechatLoginPo == null)
                                uploadSignUpToServer();
                            else
                                uploadSignUpWithAuthToServer();
                            break;
                    }
                } else if (resultCode == CODE_START_WX_LOGIN) {
                    img_wechat();
                } else {
                    wechatLoginPo = null;
                }
                break;
        }
    }

    /**
     * Shows a progress dialog that outside touches cannot dismiss, then loads checkPhoneModel.
     * Code 1 marks the phone unregistered, codes 2 and 3 switch the field to the prompt color, and
     * any other code shows the server message as an error.
     */
    void uploadCheckPhoneModelFromServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        dialog.setCanceledOnTouchOutside(false);

        $LoadModel(checkPhoneModel);
        if ($LoadModel.Failed) {
            dialog.dismiss();
            $Toast(R.string.toast_error_message);
        }
        dialog.dismiss();

        if (checkPhoneModel.getCode() == 1) {
            et_phone.setError(toast_error_phone_unregister);
            doPromptOrError(et_phone, true);
        } else if (checkPhoneModel.getCode() == 2 || checkPhoneModel.getCode() == 3) {
            // For codes 2 and 3, setError is not called; only the color changes.
            doPromptOrError(et_phone, false);
        } else {
            et_phone.setError(checkPhoneModel.getMsg());
            doPromptOrError(et_phone, true);
        }

        // The phone result can change field validity, so the submit button is recomputed here as
        // well as in the password watcher.
        if (et_phone.validate() && et_password.validate()) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    /**
     * Sends the stored WeChat auth data, from the query, with auth_type "wx". Code 1 logs in; 2
     * and 3 open the register screen with a bind_tel or bind_account type that onFragmentResult
     * later dispatches on.
     */
    void uploadOauthLoginToServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        oauthLoginModel = new SignUpModel_();
        oauthLoginModel.setAuth_type("wx");
        $PutModel(oauthLoginModel);
        if ($PutModel.Failed) {
            $Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (oauthLoginModel.getCode() == 1) {
            // All stored UserLoginBean_ rows are deleted before the new user is saved, so one
            // local user record remains.
            new Delete().from(UserLoginBean_.class).execute();
            oauthLoginModel.getData().getUser().save();
            PreferencesUtils.putString(getContext(), "authuser", oauthLoginModel.getData().getAuthuser());
            // GlobalConfig.user is set before updateNewsModelFromServer because the news query
            // reads its uid and ticket.
            GlobalConfig.user = oauthLoginModel.getData().getUser();
            OGGWApplication_.getInstance().initRongyun();
            updateNewsModelFromServer();
        } else if (oauthLoginModel.getCode() == 2) {
            $Toast(toast_error_wx_unbind);
            Routers.openForResult(this, "ylmg://user_register?type=type_register_bind_tel", CODE_START_REGISTER);
        } else if (oauthLoginModel.getCode() == 3) {
            $Toast(toast_error_wx_unbind);
            Routers.openForResult(this, "ylmg://user_register?type=type_register_bind_account", CODE_START_REGISTER);
        } else {
            $Toast(oauthLoginModel.getMsg());
        }
    }

    /**
     * Tel and password come from the fields, and code comes through the query, so it must already
     * be set by onFragmentResult.
     */
    void uploadSignUpToServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        signUpModel = new SignUpModel_();
        signUpModel.setTel(et_phone.getText().toString());
        signUpModel.setPassword(et_password.getText().toString());
        $PutModel(signUpModel);
        if ($PutModel.Failed) {
            $Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (signUpModel.getCode() == 1) {
            new Delete().from(UserLoginBean_.class).execute();
            signUpModel.getData().getUser().save();
            GlobalConfig.user = signUpModel.getData().getUser();
            PreferencesUtils.putString(getContext(), "authuser", signUpModel.getData().getAuthuser());
            OGGWApplication_.getInstance().initRongyun();
            updateNewsModelFromServer();
        } else {
            $Toast(signUpModel.getMsg());
        }
    }

    /**
     * Same flow as uploadSignUpToServer, but auth_type "wx" and the query's wechatLoginPo JSON tie
     * the new account to the pending WeChat login.
     */
    void uploadSignUpWithAuthToServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        signUpWithAuthModel = new SignUpModel_();
        signUpWithAuthModel.setTel(et_phone.getText().toString());
        signUpWithAuthModel.setPassword(et_password.getText().toString());
        signUpWithAuthModel.setAuth_type("wx");
        $PutModel(signUpWithAuthModel);
        if ($PutModel.Failed) {
            $Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (signUpWithAuthModel.getCode() == 1) {
            new Delete().from(UserLoginBean_.class).execute();
            signUpWithAuthModel.getData().getUser().save();
            GlobalConfig.user = signUpWithAuthModel.getData().getUser();
            PreferencesUtils.putString(getContext(), "authuser", signUpWithAuthModel.getData().getAuthuser());
            OGGWApplication_.getInstance().initRongyun();
            updateNewsModelFromServer();
        } else {
            $Toast(signUpWithAuthModel.getMsg());
        }
    }

    /**
     * Final step of the login, sign-up and OAuth paths: replaces the stored news data, then sets
     * result 153 and pops back to the caller.
     */
    void updateNewsModelFromServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        $LoadModel(newsModel);
        if ($LoadModel.Failed) {
            dialog.dismiss();
            $Toast(toast_error_message);
        }
        dialog.dismiss();
        // Deleting before saving keeps a single stored NewsDataBean_ copy.
        new Delete().from(NewsDataBean_.class).execute();
        newsModel.getData().save();
        setResult(153);
        pop();
    }

    /**
     * Unlike the login paths, both bind calls finish with setResult(153) and pop without fetching
     * news.
     */
    void uploadBindAccountModelToServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        bindAccountModel = new SignUpModel_();
        bindAccountModel.setTel(et_phone.getText().toString());
        bindAccountModel.setPassword(et_password.getText().toString());
        bindAccountModel.setAuth_type("wx");
        $PutModel(bindAccountModel);
        if ($PutModel.Failed) {
            dialog.dismiss();
            $Toast(toast_error_message);
        }
        dialog.dismiss();
        if (bindAccountModel.getCode() == 1) {
            new Delete().from(UserLoginBean_.class).execute();
            bindAccountModel.getData().getUser().save();
            PreferencesUtils.putString(getContext(), "authuser", bindAccountModel.getData().getAuthuser());
            GlobalConfig.user = bindAccountModel.getData().getUser();
            OGGWApplication_.getInstance().initRongyun();
            setResult(153);
            pop();
        } else {
            $Toast(bindAccountModel.getMsg());
        }
    }

    void uploadBindMobileModelToServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        bindMobileModel = new SignUpModel_();
        bindMobileModel.setTel(et_phone.getText().toString());
        bindMobileModel.setPassword(et_password.getText().toString());
        bindMobileModel.setAuth_type("wx");
        $PutModel(bindMobileModel);
        if ($PutModel.Failed) {
            dialog.dismiss();
            $Toast(toast_error_message);
        }
        dialog.dismiss();
        if (bindMobileModel.getCode() == 1) {
            new Delete().from(UserLoginBean_.class).execute();
            bindMobileModel.getData().getUser().save();
            PreferencesUtils.putString(getContext(), "authuser", bindMobileModel.getData().getAuthuser());
            GlobalConfig.user = bindMobileModel.getData().getUser();
            OGGWApplication_.getInstance().initRongyun();
            setResult(153);
            pop();
        } else {
            $Toast(bindMobileModel.getMsg());
        }
    }

    /**
     * Tel and password come from the fields; on code 1 the same user-storing sequence as the other
     * paths runs, followed by the news fetch.
     */
    void uploadLoginModelToServer() {
        Dialog dialog = $ProgressDialog()
                .message(progress_message)
                .dialog();
        loginModel = new SignUpModel_();
        loginModel.setTel((et_phone.getText().toString()));
        loginModel.setPassword(et_password.getText().toString());
        $PutModel(loginModel);
        if ($PutModel.Failed) {
            $Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (loginModel.getCode() == 1) {
            new Delete().from(UserLoginBean_.class).execute();
            loginModel.getData().getUser().save();
            GlobalConfig.user = loginModel.getData().getUser();
            PreferencesUtils.putString(getContext(), "authuser", loginModel.getData().getAuthuser());
            OGGWApplication_.getInstance().initRongyun();
            updateNewsModelFromServer();
        } else {
            $Toast(loginModel.getMsg());
        }
    }

    /**
     * Only the error color changes; the error text comes from setError. Color.parseColor accepts
     * #RRGGBB or #AARRGGBB, and the second value has a full ff alpha.
     */
    void doPromptOrError(MaterialEditText et, boolean isError) {
        if (isError) {
            et.setErrorColor(Color.parseColor("#e7492E"));
        } else {
            et.setErrorColor(Color.parseColor("#ff404040"));
        }
    }
}
