/*
 * Drives the sign-in screen that uses a phone number and a four-character code, and leaves the
 * real work to the parent fragment. `initViews` builds the toolbar, the button backgrounds, the
 * highlighted agreement text and the countdown helper. The two text-change handlers then keep the
 * send-code and login buttons enabled only while the inputs match the expected patterns. Button
 * clicks hand the raw field text to the parent when it is a `BaseUserView`. The parent can later
 * call `onTimeStick` to start the countdown, which only works after `initViews` has created
 * `timeHelper`.
 */
package com.telravik.shop.fragment.user;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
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

@SuppressWarnings("ConstantConditions")
@EFragment(R.layout.fragment_user_login_with_code_layout)
@Router("user_login_with_code")
public class UserLoginWithCodeFragment extends BaseFragment implements BaseUserPresent {

    @ViewById
    EditText etPhone;
    @ViewById
    EditText etCode;
    @ViewById
    Toolbar toolbar;
    @ViewById
    Button btnValite;
    @ViewById
    Button btnLogin;
    @ViewById
    TextView tvDesc;
    /**
     * Created in `initViews`, so it stays null until the views are bound.
     */
    TimeHelper timeHelper;

    @AfterViews
    void initViews() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        toolbar.setTitle("登录");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#e40046"));
        toolbar.inflateMenu(R.menu.menu_hybird_item);
        // The menu item may be missing from the inflated menu, so a null check guards it; when
        // present it shows a custom text view instead of an icon.
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_left);
        if (menuItem != null) {
            menuItem.setVisible(true);
            TextView item = new TextView(getContext());
            item.setPadding(20, 10, 20, 10);
            item.setText("密码登录");
            item.setTextColor(Color.WHITE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the parent to its page index 1; the password fragment below uses
                    // index 0 to come back here and index 3 for reset.
                    if (getParentFragment() instanceof BaseUserView) {
                        ((BaseUserView) getParentFragment()).showFragment(1);
                    }
                }
            });
            menuItem.setActionView(item);
        }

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
        // The span covers the 8 characters just before the last one: for a 20-character text it
        // colours indices 11 to 18. The text therefore needs at least 9 characters, or `setSpan`
        // gets a negative start.
        SpannableString spannableString = new SpannableString(tvDesc.getText());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e00046")), spannableString.length() - 9, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableString);
        // The arguments work out to 120000 ms in total and a 1000 ms interval, tied to the
        // send-code button.
        timeHelper = new TimeHelper(2 * 60 * 1000, 1000, btnValite);
    }

    @AfterTextChange
    void etPhone(Editable charSequence) {
        // Only an 11-character value starting with 1 followed by ten digits enables the send-code
        // button, such as 13800000000. Login also needs the code field to hold exactly four
        // characters, of any kind. Every other phone value disables both buttons.
        if (charSequence.length() == 11) {
            boolean match = Pattern.matches("^1[0-9]{10}$", charSequence);
            if (match) {
                btnValite.setEnabled(true);
                String string = etCode.getText().toString();
                match = Pattern.matches("^.{4,4}$", string);
                btnLogin.setEnabled(match);
                return;
            }
        }
        btnValite.setEnabled(false);
        btnLogin.setEnabled(false);
    }

    @AfterTextChange
    void etCode(Editable charSequence) {
        // Mirrors the phone check from the other side, so login is enabled whichever field is
        // completed last.
        if (charSequence.length() == 4) {
            String string = etPhone.getText().toString();
            boolean match = Pattern.matches("^1[0-9]{10}$", string);
            btnLogin.setEnabled(match);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Click
    void btnValite() {
        // The raw phone text goes to the parent; nothing happens if the parent is not a
        // `BaseUserView`.
        if (getParentFragment() instanceof BaseUserView) {
            ((BaseUserView) getParentFragment()).getCodeAction(etPhone.getText().toString());
        }
    }

    @Click
    void btnLogin() {
        if (getParentFragment() instanceof BaseUserView) {
            ((BaseUserView) getParentFragment()).loginWithCode(etPhone.getText().toString(), etCode.getText().toString());
        }
    }

    @Click
    void tvDesc() {
        // `Uri.encode` escapes the inner `?`, `&` and `=` so the whole inner route reaches the
        // container as a single url value.
        Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_normal_local_back&title=用户服务协议&urlParam=about.html"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this page becomes visible it asks the parent to show the third-party login
        // options; the password page turns them off.
        if (!hidden) {
            if (getParentFragment() instanceof BaseUserView) {
                ((BaseUserView) getParentFragment()).setThridLoginVisible(true);
            }
        }
    }

    /**
     * Part of `BaseUserPresent`; calling it before `initViews` would dereference a null
     * `timeHelper`.
     */
    @Override
    public void onTimeStick() {
        timeHelper.start();
    }
}
