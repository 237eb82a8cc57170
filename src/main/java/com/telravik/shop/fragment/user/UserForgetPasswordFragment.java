/*
 * Shows a password-reset form with phone, SMS code and new-password inputs, each checked by a
 * regex validator added in initViews. Typing a valid 11-digit phone asks the server whether the
 * number is registered, which decides whether the send-code button is enabled. A successful send
 * starts the countdown helper. Submit sends the phone and password, hands them back through
 * setFragmentResult and closes the screen. Each server step shows a progress dialog, dismisses it,
 * then reacts to the model's code, and submit is enabled only while all three fields validate.
 */
package com.telravik.shop.fragment.user;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_user_forget_password_layout)
public class UserForgetPasswordFragment extends BaseFragment {

    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    @StringRes
    String toast_sms_success;
    /**
     * Used as the phone error when the check returns code 1; unlike the other messages it is a
     * literal, not a string resource.
     */
    String toast_error_phone_unregister = "此手机号还未注册！";

    @ViewById
    Button btnValite;
    @ViewById
    Button btn_submit;
    @ViewById
    MaterialEditText et_phone;
    @ViewById
    MaterialEditText et_password;
    @ViewById
    MaterialEditText et_msg;

    /**
     * The three server models are loaded lazily and asynchronously, each queried with a field's
     * current text; they differ in the field used and the orderBy value.
     */
    @Model(query = "{et_msg.getText().toString()}", orderBy = "reset", async = true, lazy = true)
    @ServerModel
    NoDataModel_ userResetModel;
    @Model(query = "{et_phone.getText().toString()}", orderBy = "verifySmsCode", async = true, lazy = true)
    @ServerModel
    NoDataModel_ sendMsgModel;
    @Model(query = "{et_phone.getText().toString()}", orderBy = "checkMobile", async = true, lazy = true)
    @ServerModel
    NoDataModel_ checkRegisterModel;
    @ViewById
    Toolbar toolbar;
    /**
     * Built in initViews with btnValite, a 60 000 ms total and a 1 000 ms step, and started only
     * after the send-code response returns code 1.
     */
    TimeHelper timeHelper;


    @AfterViews
    void initViews() {
        toolbar.setTitle("忘记密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // The phone must be 1 followed by 10 digits, so 13812345678 passes and 23812345678 fails;
        // the password is any 6 to 16 characters, and the code exactly 4.
        et_phone.addValidator(new RegexpValidator("请输入正确的手机号码", "^1[0-9]{10}$"));//添加正则验证(是否为手机号)
        et_password.addValidator(new RegexpValidator("请输入长度为6~16位的密码", "^.{6,16}$"));
        et_msg.addValidator(new RegexpValidator("请输入验证码", "^.{4,4}$"));

        timeHelper = new TimeHelper(60 * 1000, 1000, btnValite);
    }

    @AfterTextChange
    void et_phone(Editable editable) {
        // The length test holds back validation and the server call until 11 characters are typed;
        // any other length or a failed regex disables btnValite, e.g. after one digit is deleted.
        if (editable.length() == 11 && et_phone.validate()) {
            updateCheckPhoneModelFromServer();
        } else {
            btnValite.setEnabled(false);
        }
    }

    @AfterTextChange
    void et_msg(Editable editable) {
        // All three fields must validate, so a correct code alone cannot enable submit while the
        // phone or password is invalid; et_password below applies the same rule with a minimum of
        // 6 characters.
        if (editable.length() == 4 && et_msg.validate() && et_password.validate() && et_phone.validate()) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    @AfterTextChange
    void et_password(Editable editable) {
        if (editable.length() >= 6 && et_password.validate() && et_phone.validate() && et_msg.validate()) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    @CheckedChange
    void img_eye(boolean isChecked) {
        if (isChecked) {
            et_password.setInputType(145);
        } else {
            et_password.setInputType(129);
        }
        // Moves the cursor to the end, since changing the input type resets it.
        et_password.setSelection(et_password.getText().length());
    }

    @Click
    void btnValite() {
        updateSendMsgModelFromServer();
    }

    @Click
    void btn_submit() {
        uploadResetPasswordToServer();
    }

    @Click
    void img_wechat() {
        // Hands UserLoginFragment.CODE_START_WX_LOGIN back with no data, then pops after the 1 000
        // ms delay that popDelay's UiThread annotation sets.
        setFragmentResult(UserLoginFragment.CODE_START_WX_LOGIN, null);
        popDelay();
    }

    @Click
    void tv_back() {
        pop();
    }

    @UiThread(delay = 1000)
    public void popDelay() {
        super.pop();
    }

    void updateCheckPhoneModelFromServer() {
        // Outside touches cannot dismiss the dialog, so the user waits for the check to finish.
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        dialog.setCanceledOnTouchOutside(false);

        Action.$LoadModel(checkRegisterModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }

        dialog.dismiss();

        //当判断手机号并不注册过的时候，提示此手机号还未注册
        if (checkRegisterModel.getCode() == 1) {
            et_phone.setError(toast_error_phone_unregister);
            doPromptOrError(et_phone, true);
            btnValite.setEnabled(false);
        } else if (checkRegisterModel.getCode() == 2 || checkRegisterModel.getCode() == 3) {
            doPromptOrError(et_phone, false);
            btnValite.setEnabled(true);
        } else {
            btnValite.setEnabled(false);
            et_phone.setError(checkRegisterModel.getMsg());
            doPromptOrError(et_phone, true);
        }

        // Submit is re-evaluated after every check, since the phone result can change whether it
        // should be active.
        if (et_phone.validate() && et_msg.validate() && et_password.validate()) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }

    }

    void updateSendMsgModelFromServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        dialog.setCanceledOnTouchOutside(false);

        Action.$LoadModel(sendMsgModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }

        dialog.dismiss();

        // Only code 1 starts the countdown; any other code toasts the server's message, and
        // btnValite keeps its current state.
        if (sendMsgModel.getCode() == 1) {
            timeHelper.start();
            Action.$Toast(toast_sms_success);
        } else {
            Action.$Toast(sendMsgModel.getMsg());
        }
    }

    void uploadResetPasswordToServer() {
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();

        // A fresh model carrying the phone and the new password is built for every submit.
        userResetModel = new NoDataModel_();
        userResetModel.setTel(et_phone.getText().toString());
        userResetModel.setPassword(et_password.getText().toString());
        Action.$PutModel(userResetModel);
        if (Action.$PutModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }

        dialog.dismiss();

        if (userResetModel.getCode() == 1) {
            Action.$Toast(userResetModel.getMsg());
            Bundle bundle = new Bundle();
            bundle.putString("tel", et_phone.getText().toString());
            bundle.putString("password", et_password.getText().toString());
            // Result code 153 carries the tel and password strings to the fragment that opened
            // this one, and pop() then closes the screen.
            setFragmentResult(153, bundle);
            pop();
        } else {
            Action.$Toast(userResetModel.getMsg());
        }

    }

    /**
     * isError true selects the error colour and false the other colour; only the colour changes,
     * and any text already set on the field stays.
     */
    void doPromptOrError(MaterialEditText et, boolean isError) {
        if (isError) {
            et.setErrorColor(Color.parseColor("#e7492E"));
        } else {
            et.setErrorColor(Color.parseColor("#ff404040"));
        }
    }

}
