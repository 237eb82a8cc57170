/*
 * Shows a six-box password field for a cash advance. Once a text change begins at index 5, which
 * is what typing the sixth character produces, it opens CashAdvanceSuccessActivity and finishes
 * itself. The typed digits are not read or sent anywhere in this class. A static instance is
 * assigned in initViews.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.view.PasswordInputView;

/**
 * 验证密码界面
 */
public class VerifyPasswordActivity extends OgowBaseActivity {
    private Intent intent;
    private PasswordInputView cash_passwprd_Password;
    private Button pay_passwprd_back_verify;
    /**
     * Assigned to the current activity in initViews.
     */
    public static VerifyPasswordActivity instance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
        instance = this;
        initView();
    }

    private void initView() {
        cash_passwprd_Password = (PasswordInputView) findViewById(R.id.cash_passwprd_Password);
        pay_passwprd_back_verify = (Button) findViewById(R.id.pay_passwprd_back_verify);
        passwordlistener(cash_passwprd_Password);
        new BackHelper(pay_passwprd_back_verify, this);
    }

    private void passwordlistener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Switching on the id lets this watcher serve other fields, but only the cash
                // password field has a case.
                switch (editText.getId()) {
                    case R.id.cash_passwprd_Password:
                        // start is the index where the edit begins: typing a sixth digit after
                        // "12345" gives start 5 and triggers, while pasting six digits into an
                        // empty field begins at 0 and does not.
                        if (start == 5) {
                            intent = new Intent(VerifyPasswordActivity.this, CashAdvanceSuccessActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
