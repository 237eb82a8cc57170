/*
 * Lets a user enter a mobile number and a four-character SMS code to bind the phone, and enables
 * the request-code and submit buttons only when the input looks valid. It does no network work
 * itself. Both clicks forward the entered text to a parent fragment implementing BaseUserView,
 * which sends the request and, after a successful code request, calls onTimeStick back here.
 * Showing the fragment hides the parent's third-party login row, and hiding it clears both fields.
 */
package com.telravik.shop.fragment.user;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;
import com.telravik.shop.helper.TimeHelper;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Router("user_login_bind_phone")
@EFragment(R.layout.fragment_user_login_with_code_layout)
public class UserLoginBindPhoneFragment extends BaseFragment implements BaseUserPresent {
    @ViewById
    TextView tvDesc;
    @ViewById
    Button btnLogin;
    @ViewById
    Button btnValite;
    @ViewById
    EditText etPhone;
    @ViewById
    EditText etCode;
    @ViewById
    Toolbar toolbar;
    /**
     * Created in initViews and started only by onTimeStick, so onTimeStick must not arrive before
     * the views are injected.
     */
    TimeHelper timeHelper;

    @AfterViews
    void initViews() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow returns the parent to its child at index 0; with any other kind
                // of parent it does nothing.
                if (getParentFragment() instanceof BaseUserView) {
                    ((BaseUserView) getParentFragment()).showFragment(0);
                }
            }
        });
        toolbar.setTitle("绑定手机号");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#e40046"));
        // Both buttons get the same state selector, so the grey disabled color shows whenever the
        // text handlers below disable them.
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
        SpannableString spannableString = new SpannableString(tvDesc.getText());
        // Colors the eight characters that end one before the last: for a 20-character
        // description, indices 11 through 18 are colored and index 19 is not. The text needs at
        // least 9 characters or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e00046")), spannableString.length() - 9, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableString);
        // Hands TimeHelper a 120000 ms total and a 1000 ms step along with the code button;
        // nothing starts until onTimeStick.
        timeHelper = new TimeHelper(1000 * 120, 1000, btnValite);
    }

    /**
     * Runs after every edit of the view whose id matches the method name.
     */
    @AfterTextChange
    void etPhone(Editable charSequence) {
        // Only an 11-character value of 1 followed by ten digits counts: 13800000000 passes, while
        // 23800000000 or any 10-digit value disables both buttons.
        if (charSequence.length() == 11) {
            boolean isCorrect = Pattern.matches("^1[0-9]{10}$", charSequence);
            if (isCorrect) {
                btnValite.setEnabled(true);
                String code = etCode.getText().toString();
                // Login also needs the code field to hold exactly four characters of any kind, so
                // entering the phone last can still enable login.
                isCorrect = Pattern.matches("^.{4,4}$", code);
                btnLogin.setEnabled(isCorrect);
                return;
            }
        }
        btnValite.setEnabled(false);
        btnLogin.setEnabled(false);
    }

    @AfterTextChange
    void etCode(Editable charSequence) {
        // Mirrors the phone check from the code side: login is enabled only with a four-character
        // code and a valid phone, and the code button is left as it is.
        if (charSequence.length() == 4) {
            String phone = etPhone.getText().toString();
            boolean isCorrect = Pattern.matches("^1[0-9]{10}$", phone);
            btnLogin.setEnabled(isCorrect);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Click
    void btnValite() {
        // Sends the raw phone text; the parent stores it and requests an SMS code.
        if (getParentFragment() instanceof BaseUserView) {
            ((BaseUserView) getParentFragment()).getCodeAction(etPhone.getText().toString());
        }
    }

    @Click
    void btnLogin() {
        // The parent stores both values and sends the bind request, which also carries the WeChat
        // data it holds.
        if (getParentFragment() instanceof BaseUserView) {
            ((BaseUserView) getParentFragment()).bindPhone(etPhone.getText().toString(), etCode.getText().toString());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While binding, the parent's third-party login row is hidden.
        if (!hidden) {
            if (getParentFragment() instanceof BaseUserView) {
                ((BaseUserView) getParentFragment()).setThridLoginVisible(false);
            }
        } else {
            // etPhone is null before the views are injected; clearing the fields re-runs both text
            // handlers, which then disable the buttons.
            if (etPhone != null) {
                etPhone.setText("");
                etCode.setText("");
            }
        }
    }

    @Override
    public void onTimeStick() {
        // Called by the parent after an SMS code request succeeds while this fragment is the
        // current child.
        timeHelper.start();
    }
}
