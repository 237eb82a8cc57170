/*
 * Screen that binds a phone number to the account. initViews sets the toolbar, adds regex
 * validators to the phone and code fields, and creates a 60-second countdown on btnValite.
 * Entering a valid 11-digit phone runs a server check, and its result code sets the helper text,
 * error colour and button states. The code field enables submit only when a 4-character code is
 * paired with a valid phone. Requesting a code loads verificationCodeModel and starts the
 * countdown on result code 1. Submit returns tel, code and password as the fragment result under
 * request code 153, then pops the screen.
 */
package com.telravik.shop.fragment.user;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_user_bind_tel_layout)
public class UserBindTelFragment extends BaseFragment {
    @ViewById
    Toolbar toolbar;
    @ViewById
    MaterialEditText et_phone;

    @ViewById
    Button btn_submit;

    @ViewById
    MaterialEditText et_code,et_password;

    @ViewById
    TextView btnValite;
    @StringRes
    String progress_message, toast_error_message, toast_sms_success, toast_bind_tel_success;

    TimeHelper timeHelper;

    /**
     * Lazy asynchronous server model with orderBy "smscode"; its query is the phone field's text
     * at load time.
     */
    @Model(async = true, lazy = true, orderBy = "smscode", query = "{et_phone.getText().toString()}")
    @ServerModel
    NoDataModel_ verificationCodeModel;

    /**
     * Same kind of model with orderBy "checkMobile", also queried with the phone text at load
     * time.
     */
    @Model(async = true, lazy = true, orderBy = "checkMobile", query = "{et_phone.getText().toString()}")
    @ServerModel
    NoDataModel_ checkRegisterModel;

    @AfterViews
    void initViews() {
        toolbar.setTitle("绑定手机");
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Accepts exactly 11 digits starting with 1: "13800000000" passes, while "23800000000" and
        // "1380000000" fail.
        et_phone.addValidator(new RegexpValidator("请输入正确的手机号码", "^1[0-9]{10}$"));
        // Accepts exactly four characters of any kind, digits or not.
        et_code.addValidator(new RegexpValidator("请输入长度为4位的验证码", "^.{4,4}$"));
        // Countdown of 60000 ms in 1000 ms ticks, shown on btnValite.
        timeHelper = new TimeHelper(60 * 1000, 1000, btnValite);
    }

    @AfterTextChange
    void et_phone(Editable editable) {
        // The length test comes first, so the server check runs only when the text reaches 11
        // characters, not on every keystroke.
        if (editable.length() == 11 && et_phone.validate()) {
            updateCheckPhoneModelFromServer();
        }
    }
    @AfterTextChange
    void et_code(Editable editable) {
        // Re-checks the phone as well, so a 4-character code next to a 10-digit phone leaves
        // submit disabled.
        if (editable.length() == 4 && et_code.validate()&&et_phone.validate()) {
             btn_submit.setEnabled(true);
        }else {
            btn_submit.setEnabled(false);
        }
    }

    @Click
    void tv_getcode_bind() {
        updateVerificationCodeModelFromServer();
    }

    @Click
    void btn_submit(){
        Bundle result = new Bundle();
        result.putString("tel",et_phone.getText().toString());
        result.putString("code",et_code.getText().toString());
        result.putString("password",et_password.getText().toString());
        // Hands the three raw field values back under request code 153; nothing here checks the
        // password.
        setFragmentResult(153, result);
        pop();
    }

    void updateVerificationCodeModelFromServer() {
        // The progress dialog is dismissed in the failure branch and again after it, before the
        // result code is read.
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(verificationCodeModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        if (verificationCodeModel.getCode() == 1) {
            timeHelper.start();
            Action.$Toast(toast_sms_success);
        } else {
            Action.$Toast(verificationCodeModel.getMsg());
        }
    }

    void updateCheckPhoneModelFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        dialog.setCanceledOnTouchOutside(false);
        Action.$LoadModel(checkRegisterModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }
        dialog.dismiss();
        // Code 1 leaves the views as they are, and code 2 shows the server message as helper text.
        // Code 3 clears the helper text, applies the prompt colour and enables the code button;
        // submit then depends on the code and password validators. Any other code shows the
        // message as an error in the error colour.
        if (checkRegisterModel.getCode() == 1) {
            // code 1 leaves the views unchanged
        }else if (checkRegisterModel.getCode() == 2){
            et_phone.setHelperText(checkRegisterModel.getMsg());
        }else if (checkRegisterModel.getCode() == 3){
            et_phone.setHelperText("");
            doPromptOrError(et_phone,false);
            btnValite.setEnabled(true);
            if(et_code.validate()&&et_password.validate()){
                btn_submit.setEnabled(true);
            }else {
                btn_submit.setEnabled(false);
            }
        } else {
            et_phone.setError(checkRegisterModel.getMsg());
            doPromptOrError(et_phone, true);
        }

    }
    /**
     * Sets the field's error colour: one colour when isError is true and another for plain
     * prompts.
     */
    void doPromptOrError(MaterialEditText et, boolean isError) {
        if (isError)
            et.setErrorColor(Color.parseColor("#e7492E"));
        else
            et.setErrorColor(Color.parseColor("#ff404040"));
    }


}
