/*
 * Hosts the phone registration and binding form and returns what the user typed to the screen that
 * opened it. The type argument chooses the title, button text and password hint, and whether
 * authView shows. Each edit re-checks the three fields to enable or disable the submit button. A
 * valid phone number usually triggers a server check whose result code sets authType and enables
 * the SMS and password fields. Submitting packs phone, code, password and authType into a fragment
 * result and closes the screen.
 */
package com.telravik.shop.fragment.user;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.helper.TimeHelper;
import com.telravik.shop.rpc.NoDataModel_;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router("user_register")
@EFragment(R.layout.fragment_user_register_layout)
public class UserRegisterFragment extends BaseFragment {
    public static final String TYPE_REGISTER_REGISTER = "type_register_register";//注册
    public static final String TYPE_REGISTER_BIND_TEL = "type_register_bind_tel";//绑定手机号
    public static final String TYPE_REGISTER_BIND_ACCOUNT = "type_register_bind_account";//绑定账号
    @ViewById
    Button btnValite;
    @ViewById
    MaterialEditText et_phone;
    @ViewById
    MaterialEditText et_msg;
    @ViewById
    MaterialEditText et_password;
    @ViewById
    Button btn_submit;
    @StringRes
    String progress_message;
    @StringRes
    String toast_sms_success;
    @StringRes
    String toast_error_message;
    @ViewById
    Toolbar toolbar;

    @ViewById
    View authView;

    /**
     * Mode chosen by the caller; it falls back to register when no argument is given.
     */
    @FragmentArg
    String type = TYPE_REGISTER_REGISTER;
    /**
     * Flow actually sent back on submit; the phone check can change it, so it may differ from
     * type.
     */
    String authType = TYPE_REGISTER_REGISTER;
    String error_message_registered = "该手机号码已注册，请返回登录！";
    String error_message_registered_wx = "该手机号已经绑定过其他微信";

    /**
     * Declared lazy, so it is fetched only when a load is called explicitly; its query uses the
     * current phone text.
     */
    @Model(async = true, lazy = true, orderBy = "verifySmsCode", query = "{et_phone.getText().toString()}")
    @ServerModel
    NoDataModel_ verifySmsCodeModel;

    @Model(async = true, lazy = true, orderBy = "checkMobile", query = "{et_phone.getText().toString()}")
    @ServerModel
    NoDataModel_ checkRegisterModel;
    TimeHelper timeHelper;

    @AfterViews
    void initViews() {
        // An unknown type falls into default and behaves exactly like register.
        switch (type) {
            case TYPE_REGISTER_REGISTER:
                toolbar.setTitle("注册");
                btn_submit.setText("注册");
                et_password.setHint("请设置登录密码");
                authView.setVisibility(View.VISIBLE);
                break;
            case TYPE_REGISTER_BIND_TEL:
                toolbar.setTitle("绑定手机号码");
                btn_submit.setText("绑定");
                et_password.setHint("请设置登录密码");
                authView.setVisibility(View.GONE);
                break;
            case TYPE_REGISTER_BIND_ACCOUNT:
                toolbar.setTitle("绑定账号");
                btn_submit.setText("绑定");
                et_password.setHint("请输入登录密码");
                authView.setVisibility(View.GONE);
                break;
            default:
                toolbar.setTitle("注册");
                btn_submit.setText("注册");
                et_password.setHint("请设置登录密码");
                authView.setVisibility(View.VISIBLE);
                break;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Requires 1 followed by ten digits, 11 characters in all. The password must be 6 to 16 of
        // any character, and the SMS code exactly 4.
        et_phone.addValidator(new RegexpValidator("请输入正确的手机号码", "^1[0-9]{10}$"));
        et_password.addValidator(new RegexpValidator("请输入长度为6~16位的密码", "^.{6,16}$"));
        et_msg.addValidator(new RegexpValidator("请输入验证码", "^.{4,4}$"));
        // Built with 60 000 ms, 1 000 ms and the send-code button; it is started only after the
        // server accepts an SMS request.
        timeHelper = new TimeHelper(60 * 1000L, 1000L, btnValite);
    }

    @AfterTextChange
    void et_phone(Editable s) {
        // The length test runs first, so validate() and any server call happen only once the
        // number reaches 11 characters.
        if (s.length() == 11 && et_phone.validate()) {
            // Binding a phone skips the server check: the send button is enabled at once and
            // authType becomes bind-phone.
            if (TextUtils.equals(type, TYPE_REGISTER_BIND_TEL)) {
                authType = TYPE_REGISTER_BIND_TEL;
                et_phone.setHelperText("");
                btnValite.setEnabled(true);
            } else {
                updateCheckPhoneModelFromServer();
            }
            // The phone is already valid here, so submit depends only on the code and password
            // rules.
            if (et_msg.validate() && et_password.validate()) {
                btn_submit.setEnabled(true);
            }else{
                btn_submit.setEnabled(false);
            }
        } else {
            btnValite.setEnabled(false);
            btn_submit.setEnabled(false);
        }
    }

    @AfterTextChange
    void et_msg(Editable s) {
        // Submit needs all three fields valid at once; this handler and the other two each repeat
        // the full test.
        if (s.length() == 4 && et_msg.validate() && et_password.validate() && et_phone.validate()) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    @AfterTextChange
    void et_password(Editable s) {
        if (s.length() >= 6 && et_password.validate() && et_phone.validate() && et_msg.validate()) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    @CheckedChange
    void img_eye(boolean isChecked) {
        if (isChecked) {
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the caret, so it is put back after the last character.
        et_password.setSelection(et_password.getText().length());
    }

    @Click
    void btnValite() {
        updateSendMsgModelFromServer();
    }

    @Click
    void btn_submit() {
        Bundle args = new Bundle();
        args.putString("tel", et_phone.getText().toString());
        args.putString("code", et_msg.getText().toString());
        args.putString("password", et_password.getText().toString());
        args.putString("type", authType);
        setFragmentResult(153, args);
        pop();
    }

    @Click
    void img_wechat() {
        // Passes no arguments; the opener only reads the code to start WeChat login.
        setFragmentResult(UserLoginFragment.CODE_START_WX_LOGIN, null);
        popDelay();
    }

    @Click
    void tv_back() {
        pop();
    }

    /**
     * Runs on the UI thread one second after the call, so the WeChat result is set before the
     * screen closes.
     */
    @UiThread(delay = 1000)
    public void popDelay() {
        super.pop();
    }

    /**
     * Shows a progress dialog the user cannot dismiss by touching outside, then loads the phone
     * check synchronously in this method. A failed load dismisses the dialog and shows an error
     * toast.
     */
    void updateCheckPhoneModelFromServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        dialog.setCanceledOnTouchOutside(false);
        Action.$LoadModel(checkRegisterModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }
        dialog.dismiss();

        // Code 1 means the number is free. The fields open and the flow becomes register, whatever
        // the launch type.
        if (checkRegisterModel.getCode() == 1) {
            //可以使用
            et_phone.setHelperText("");
            btnValite.setEnabled(true);
            enablePasswordAndMsg(true);
            authType = TYPE_REGISTER_REGISTER;
        } else if (checkRegisterModel.getCode() == 2) {
            if (type.equals(TYPE_REGISTER_REGISTER)) {
                btnValite.setEnabled(false);
                et_phone.setError(error_message_registered);
                enablePasswordAndMsg(false);
                btn_submit.setEnabled(false);
            } else {
                //使用非微信登录来绑定 ，手机号已注册，直接绑定，但是已绑定微信 需提示
                et_phone.setHelperText(error_message_registered_wx);
                authType = TYPE_REGISTER_BIND_ACCOUNT;
                btnValite.setEnabled(true);
                enablePasswordAndMsg(true);
                if (et_msg.validate() && et_password.validate()) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }
            }
        } else if (checkRegisterModel.getCode() == 3) {
            if (type.equals(TYPE_REGISTER_REGISTER)) {
                et_phone.setError(error_message_registered);
                btnValite.setEnabled(false);
                enablePasswordAndMsg(false);
                btn_submit.setEnabled(false);
            } else {
                authType = TYPE_REGISTER_BIND_ACCOUNT;
                et_phone.setHelperText("");
                et_phone.setError("");
                btnValite.setEnabled(true);
                enablePasswordAndMsg(true);
                if (et_msg.validate() && et_password.validate()) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }
            }
        } else {
            // For any other code the server message is shown as the phone error, and the SMS and
            // password fields stay disabled.
            enablePasswordAndMsg(false);
            et_phone.setError(checkRegisterModel.getMsg());
            btnValite.setEnabled(false);
        }
    }

    void updateSendMsgModelFromServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        dialog.setCanceledOnTouchOutside(false);
        Action.$LoadModel(verifySmsCodeModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }
        dialog.dismiss();
        // Only code 1 starts the timer; any other code shows the server's message as a toast.
        if (verifySmsCodeModel.getCode() == 1) {
            timeHelper.start();
            Action.$Toast(toast_sms_success);
        } else {
            //ServerError 服务器错误
            Action.$Toast(verifySmsCodeModel.getMsg());
        }
    }

    void enablePasswordAndMsg(boolean isEnable) {
        et_msg.setEnabled(isEnable);
        et_password.setEnabled(isEnable);
        // Disabling also clears the code field's error, so no stale message stays on a field the
        // user cannot edit.
        if (!isEnable) {
            et_msg.setError("");
        }
    }
}
