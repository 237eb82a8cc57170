/*
 * Password reset screen: its buttons are enabled only while the inputs match fixed patterns, and
 * its actions go to a parent fragment that implements BaseUserView. initViews styles the toolbar
 * and both buttons and creates a TimeHelper bound to the code button. Each of the three text
 * handlers checks the other fields as well, so any edit works out the button states again. Back
 * and button actions do nothing unless the parent is a BaseUserView, and hiding the fragment
 * clears the inputs.
 */
package com.telravik.shop.fragment.user;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;
import com.telravik.shop.helper.TimeHelper;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Router("user_reset_password")
@EFragment(R.layout.fragment_user_reset_password_layout)
public class UserResetPasswordFragment extends BaseFragment implements BaseUserPresent{
    @ViewById
    Toolbar toolbar;

    @ViewById
    Button btnValite,btnLogin;

    @ViewById
    EditText etPhone,etCode,etPassword;

    /**
     * Created in initViews around btnValite; onTimeStick starts it when the parent asks.
     */
    TimeHelper timeHelper;

    @AfterViews
    void initViews(){
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow asks the parent to show fragment index 1, and only when the
                // parent is a BaseUserView.
                if(getParentFragment() instanceof BaseUserView){
                    ((BaseUserView)getParentFragment()).showFragment(1);
                }
            }
        });
        toolbar.setTitle("找回密码");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#e40046"));

        btnValite.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setDefaultBgColor(Color.parseColor("#e00046"))
                .setPressedBgColor(Color.parseColor("#5d5d5d"))
                .setDisabledBgColor(Color.parseColor("#D2D2D2"))
                .setCornerRadius(10)
                .create());

        btnLogin.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setDefaultBgColor(Color.parseColor("#e00046"))
                .setPressedBgColor(Color.parseColor("#5d5d5d"))
                .setDisabledBgColor(Color.parseColor("#D2D2D2"))
                .setCornerRadius(10)
                .create());

        timeHelper = new TimeHelper(120000L,1000L,btnValite);
    }

    @AfterTextChange
    void etPhone(Editable charSequence){
        // The send button needs 11 digits starting with 1, for example 12345678901; submit also
        // needs a code of exactly 4 characters and a password of 6 to 16 characters.
        if(charSequence.length() == 11){
            boolean result = Pattern.matches("^1[0-9]{10}$",charSequence);
            if(result) {
                btnValite.setEnabled(true);
                result = Pattern.matches("^.{4,4}$",etCode.getText().toString());
                if(result){
                    result = Pattern.matches("^.{6,16}$",etPassword.getText().toString());
                    btnLogin.setEnabled(result);
                }else{
                    btnLogin.setEnabled(false);
                }
                return;
            }
        }
        // Any other length or a failed pattern disables both buttons.
        btnValite.setEnabled(false);
        btnLogin.setEnabled(false);
    }

    @AfterTextChange
    void etCode(Editable charSequence){
        // Submit needs exactly 4 characters here plus a valid phone number and password; the send
        // button is left unchanged.
        if(charSequence.length() == 4){
            boolean result = Pattern.matches("^1[0-9]{10}$",etPhone.getText().toString());
            if(result){
                result = Pattern.matches("^.{6,16}$",etPassword.getText().toString());
                btnLogin.setEnabled(result);
            }else{
                btnLogin.setEnabled(false);
            }
        }else{
            btnLogin.setEnabled(false);
        }
    }

    @AfterTextChange
    void etPassword(Editable charSequence){
        // Password length must be 6 to 16 characters; for example, "abc12" fails and disables
        // submit.
        boolean result = Pattern.matches("^.{6,16}$",charSequence);
        if(result){
            result = Pattern.matches("^1[0-9]{10}$",etPhone.getText().toString());
            if(result){
                result = Pattern.matches("^.{4,4}$",etCode.getText().toString());
                btnLogin.setEnabled(result);
            }
        }else{
            btnLogin.setEnabled(false);
        }
    }

    @Click
    void btnValite(){
        if(getParentFragment() instanceof BaseUserView){
            ((BaseUserView)getParentFragment()).getCodeAction(etPhone.getText().toString());
        }
    }

    @Click
    void btnLogin(){
        if(getParentFragment() instanceof BaseUserView){
            ((BaseUserView)getParentFragment()).resetPassword(etPhone.getText().toString(),etCode.getText().toString(),etPassword.getText().toString());
        }
    }

    @CheckedChange
    void imgEye(boolean isChecked){
        if(isChecked){
            // The checkbox switches etPassword between two fixed input types.
            etPassword.setInputType(0x00000091);
        }else{
            etPassword.setInputType(0x00000081);
        }
        // Moves the cursor to the end of the text after the input type changes.
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the parent hides its third-party login; when hidden, the fields are cleared,
        // but only once the views exist.
        if(!hidden){
            if(getParentFragment() instanceof BaseUserView)
                ((BaseUserView)getParentFragment()).setThridLoginVisible(false);
        }else{
            if(etPhone != null){
                etPhone.setText("");
                etCode.setText("");
                etPassword.setText("");
            }
        }
    }

    /**
     * Parent callback that starts the timer on btnValite.
     */
    @Override
    public void onTimeStick() {
        timeHelper.start();
    }
}
