/*
 * Hosts the four login-related child fragments and carries out their server calls. Children call
 * the BaseUserView methods, which copy the phone, code or password into fields and then run one of
 * the upload or update methods. Each of these opens a progress dialog, puts or loads a model whose
 * query template reads those fields, dismisses the dialog and branches on the response code. A
 * successful login replaces the stored user, saves authuser to preferences, binds push, runs an
 * application-level init and pops with result 153. WeChat sign-in returns through EventBus, and
 * server codes 2 and 3 then lead to the bind-phone child.
 */
package com.telravik.shop.fragment.user;

import android.app.Dialog;
import android.view.View;

import com.activeandroid.query.Delete;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ixririx.libs.utils.PreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.SignUpModel_;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.wxapi.po.WechatLoginPo;

import me.yokeyword.fragmentation.ISupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Router("user_login")
@EFragment(R.layout.fragment_user_login_contain_layout)
public class UserLoginContainFragment extends BaseFragment implements BaseUserView {
    @ViewById
    View thirdLogin;
    /**
     * Set from the WechatLoginPo event and serialized to JSON inside the oauthLogin and bindPhone
     * queries.
     */
    WechatLoginPo wechatLoginPo;
    /**
     * Index into supportFragments of the visible child. It starts at 0, as
     * loadMultipleRootFragment shows, and the SMS-code request uses it to notify the child that
     * asked.
     */
    int position = 0;
    /**
     * The placeholders name fields of this class, so code and wechatLoginPo must be set before
     * this model is sent.
     */
    @Model(query = "code={code}&auth_data={new com.google.gson.Gson().toJson(wechatLoginPo)}", orderBy = "bindPhone", async = true, lazy = true)
    @ServerModel
    SignUpModel_ bindPhoneModel;
    @Model(query = "{code}", orderBy = "loginWithCode", async = true, lazy = true)
    @ServerModel
    SignUpModel_ loginWithCodeModel;
    @Model(query = "{phone}", orderBy = "verifySmsCode", async = true, lazy = true)
    @ServerModel
    NoDataModel_ verificationCodeModel;
    @Model(orderBy = "login", async = true, lazy = true)
    @ServerModel
    SignUpModel_ loginModel;
    @Model(orderBy = "oauthLogin", query = "{new com.google.gson.Gson().toJson(wechatLoginPo)}", async = true, lazy = true)
    @ServerModel
    SignUpModel_ oauthLoginModel;
    @Model(query = "{code}", orderBy = "reset", async = true, lazy = true)
    @ServerModel
    NoDataModel_ userResetModel;
    /**
     * Written by the BaseUserView methods just before each request; the values stay from one
     * request to the next.
     */
    String phone;
    String code;
    String password;

    /**
     * The order fixes the indices used by showFragment: 0 code login, 1 password login, 2 bind
     * phone, 3 reset password.
     */
    ISupportFragment[] supportFragments = new ISupportFragment[]{
            UserLoginWithCodeFragment_.builder().build(),
            UserLoginWithPasswordFragment_.builder().build(),
            UserLoginBindPhoneFragment_.builder().build(),
            UserResetPasswordFragment_.builder().build()
    };
    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    @StringRes
    String toast_sms_success;
    @StringRes
    String toast_no_wechat;

    @AfterViews
    void initViews() {
        // Adds all four children to R.id.container and shows index 0.
        loadMultipleRootFragment(R.id.container, 0, supportFragments);
    }

    @Click
    void img_wechat() {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(),
                "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Sends a WeChat authorization request with the userinfo scope; the reply arrives later as
        // a WechatLoginPo event.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "namei_wx_login_ylmg";
            api.sendReq(req);
        } else {
//		      请先安装微信客户端
            Action.$Toast(toast_no_wechat);
        }
    }

    @Subscriber
    void getWechaData(WechatLoginPo data) {
        // Removes the sticky copy so the same login data is not delivered again.
        EventBus.getDefault().removeStickyEvent(WechatLoginPo.class);
        wechatLoginPo = data;
        uploadOauthLoginToServer();
    }

    void uploadOauthLoginToServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        oauthLoginModel = new SignUpModel_();
        // Only the auth type is set here; the serialized WeChat data travels through the query
        // template.
        oauthLoginModel.setAuth_type("wx");
        Action.$PutModel(oauthLoginModel);
        if (Action.$PutModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        // Code 1 logs the user in, codes 2 and 3 both open the bind-phone child at index 2, and
        // any other code shows the server message.
        if (oauthLoginModel.getCode() == 1) {
            // Deletes every stored UserLoginBean_ row before the new user is saved, so only one
            // remains.
            new Delete().from(UserLoginBean_.class).execute();
            oauthLoginModel.getData().getUser().save();
            PreferencesUtils.putString(getContext(), "authuser", oauthLoginModel.getData().getAuthuser());
            GlobalConfig.user = oauthLoginModel.getData().getUser();
            bindAccount(oauthLoginModel.getData().getUser().getUid());
            OGGWApplication_.getInstance().initRongyun();
            // Result 153 is handed back to the opener before this fragment pops.
            setResult(153);
            pop();
        } else if (oauthLoginModel.getCode() == 2) {
            showFragment(2);
        } else if(oauthLoginModel.getCode() == 3){
            showFragment(2);
        }else {
            Action.$Toast(oauthLoginModel.getMsg());
        }
    }

    void updateVerificationCodeModelFromServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(verificationCodeModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        // On success only the current child is told to start its timer, and only if it implements
        // BaseUserPresent, as UserLoginBindPhoneFragment does.
        if (verificationCodeModel.getCode() == 1) {
            if (supportFragments[position] instanceof BaseUserPresent) {
                ((BaseUserPresent) supportFragments[position]).onTimeStick();
            }
            Action.$Toast(toast_sms_success);
        } else {
            Action.$Toast(verificationCodeModel.getMsg());
        }
    }

    void uploadLoginWithCodeModelToServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        loginWithCodeModel = new SignUpModel_();
        // Only the phone is set on the model; the code goes in through the query template.
        loginWithCodeModel.setTel(phone);
        Action.$PutModel(loginWithCodeModel);
        if (Action.$PutModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (loginWithCodeModel.getCode() == 1) {
//			表明登录成功,保存数据，保存至prefrence
            new Delete().from(UserLoginBean_.class).execute();
            loginWithCodeModel.getData().getUser().save();
            GlobalConfig.user = loginWithCodeModel.getData().getUser();
            PreferencesUtils.putString(getContext(), "authuser", loginWithCodeModel.getData().getAuthuser());
            bindAccount(loginWithCodeModel.getData().getUser().getUid());
            OGGWApplication_.getInstance().initRongyun();

            setResult(153);
            pop();
        } else {
            Action.$Toast(loginWithCodeModel.getMsg());
        }
    }

    void uploadLoginModelToServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        loginModel = new SignUpModel_();
        loginModel.setTel(phone);
        // Phone and password both come from fields set by loginWithPassword.
        loginModel.setPassword(password);
        Action.$PutModel(loginModel);
        if (Action.$PutModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (loginModel.getCode() == 1) {
//			表明登录成功,保存数据，保存至prefrence
            new Delete().from(UserLoginBean_.class).execute();
            loginModel.getData().getUser().save();
            GlobalConfig.user = loginModel.getData().getUser();
            PreferencesUtils.putString(getContext(), "authuser", loginModel.getData().getAuthuser());
            bindAccount(loginModel.getData().getUser().getUid());
            OGGWApplication_.getInstance().initRongyun();
            setResult(153);
            pop();
        } else {
            Action.$Toast(loginModel.getMsg());
        }
    }

    void uploadResetPasswordToServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        userResetModel = new NoDataModel_();
        userResetModel.setTel(phone);
        userResetModel.setPassword(password);
        Action.$PutModel(userResetModel);
        if (Action.$PutModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        // The server message is shown either way; on success the password-login child at index 1
        // is brought up.
        if (userResetModel.getCode() == 1) {
            Action.$Toast(userResetModel.getMsg());
            showFragment(1);
        } else {
            Action.$Toast(userResetModel.getMsg());
        }
    }

    void uploadBindPhoneToServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        bindPhoneModel = new SignUpModel_();
        bindPhoneModel.setTel(phone);
        // Marks the bind as a WeChat one; the query adds code and the serialized wechatLoginPo.
        bindPhoneModel.setAuth_type("wx");
        Action.$PutModel(bindPhoneModel);
        if (Action.$PutModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();

        if (bindPhoneModel.getCode() == 1) {
            new Delete().from(UserLoginBean_.class).execute();
            bindPhoneModel.getData().getUser().save();
            GlobalConfig.user = bindPhoneModel.getData().getUser();
            PreferencesUtils.putString(getContext(), "authuser", bindPhoneModel.getData().getAuthuser());
            bindAccount(bindPhoneModel.getData().getUser().getUid());
            OGGWApplication_.getInstance().initRongyun();
            setResult(153);
            pop();
        } else {
            Action.$Toast(bindPhoneModel.getMsg());
        }
    }

    /**
     * Binds the user id to the cloud push service as its account; both callbacks are empty, so the
     * outcome is not acted on.
     */
    void bindAccount(String uid) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.bindAccount(uid, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    @Override
    public void getCodeAction(String phone) {
        // Each of these methods stores its arguments first, because the request methods and the
        // model queries read the fields, not parameters.
        this.phone = phone;
        updateVerificationCodeModelFromServer();
    }

    @Override
    public void loginWithCode(String phone, String code) {
        this.phone = phone;
        this.code = code;
        uploadLoginWithCodeModelToServer();
    }

    @Override
    public void loginWithPassword(String phone, String password) {
        this.phone = phone;
        this.password = password;
        uploadLoginModelToServer();
    }

    @Override
    public void resetPassword(String phone, String code, String password) {
        this.phone = phone;
        this.code = code;
        this.password = password;
        uploadResetPasswordToServer();
    }

    @Override
    public void bindPhone(String phone, String code) {
        this.phone = phone;
        this.code = code;
        uploadBindPhoneToServer();
    }

    @Override
    public void setThridLoginVisible(boolean isVisible) {
        // GONE also frees the row's space in the layout.
        thirdLogin.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFragment(int index) {
        // index must be 0 to 3. position is updated so that a later successful SMS request reaches
        // this child.
        position = index;
        showHideFragment(supportFragments[index]);
    }
}
