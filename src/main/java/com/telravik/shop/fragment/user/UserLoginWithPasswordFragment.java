/*
 * Drives the phone-and-password sign-in page inside a parent `BaseUserView`. `initViews` sets up
 * the toolbar and login button. The two text-change handlers enable login only for a valid
 * 11-digit number together with a 6 to 16 character password. Clicks forward the field text or
 * page switches to the parent. `imgEye` toggles password visibility, and `onHiddenChanged` hides
 * the third-party options while shown and clears both fields once hidden.
 */
package com.telravik.shop.fragment.user;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_login_with_password_layout)
@Router("user_login_with_password")
public class UserLoginWithPasswordFragment extends BaseFragment {

    @ViewById
    EditText etPhone;
    @ViewById
    EditText etPassword;
    @ViewById
    Toolbar toolbar;
    @ViewById
    Button btnLogin;

    @AfterViews
    void initViews() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation returns the parent to page index 0 instead of popping this
                // fragment.
                if (getParentFragment() instanceof BaseUserView) {
                    ((BaseUserView) getParentFragment()).showFragment(0);
                }
            }
        });
        toolbar.setTitle("密码登录");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#e40046"));
        btnLogin.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setDefaultBgColor(Color.parseColor("#e00046"))
                .setPressedBgColor(Color.parseColor("#5d5d5d"))
                .setDisabledBgColor(Color.parseColor("#D2D2D2"))
                .setCornerRadius(10)
                .create());

    }

    @AfterTextChange
    void etPhone(Editable charSequence) {
        // The phone must be 11 characters: a 1 followed by ten digits. Login then also needs 6 to
        // 16 password characters of any kind. A 5-character password such as "abc12" keeps the
        // button disabled.
        if (charSequence.length() == 11) {
            boolean match = Pattern.matches("^1[0-9]{10}$", charSequence);
            if (match) {
                String string = etPassword.getText().toString();
                match = Pattern.matches("^.{6,16}$", string);
                btnLogin.setEnabled(match);
                return;
            }
        }
        btnLogin.setEnabled(false);
    }

    @AfterTextChange
    void etPassword(Editable charSequence) {
        // Checks the password first and then re-checks the phone, so both handlers reach the same
        // enabled state whichever field changes last.
        boolean match = Pattern.matches("^.{6,16}$", charSequence);

        if (match) {
            String string = etPhone.getText().toString();
            match = Pattern.matches("^1[0-9]{10}$", string);
            btnLogin.setEnabled(match);
        } else {
            btnLogin.setEnabled(false);
        }

    }

    @Click
    void btnLogin() {
        if (getParentFragment() instanceof BaseUserView) {
            ((BaseUserView) getParentFragment()).loginWithPassword(etPhone.getText().toString(), etPassword.getText().toString());
        }
    }

    @Click
    void tvResetPassword() {
        if (getParentFragment() instanceof BaseUserView) {
            ((BaseUserView) getParentFragment()).showFragment(3);
        }
    }

    @CheckedChange
    void imgEye(boolean isChecked) {
        if (isChecked) {
            // Both variations keep the text class; only the visible or masked password variation
            // differs.
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type moves the cursor, so it is put back at the end of the current
        // text.
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getParentFragment() instanceof BaseUserView) {
                ((BaseUserView) getParentFragment()).setThridLoginVisible(false);
            }
        } else {
            // The views may not be bound yet when visibility changes, hence the null check.
            // Clearing the text fires the change handlers, which disable login.
            if (etPhone != null) {
                etPhone.setText("");
                etPassword.setText("");
            }
        }
    }
}
