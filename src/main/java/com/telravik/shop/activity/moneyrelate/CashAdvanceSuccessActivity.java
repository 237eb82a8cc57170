/*
 * Success screen shown after a withdrawal. Its back button is handled through BackHelper. Tapping
 * the text closes the password, withdrawal and card-picker screens through their static instance
 * references, then closes itself, so the user returns to whatever lies beneath that flow.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

/**
 * 提现成功界面
 */
public class CashAdvanceSuccessActivity extends OgowBaseActivity implements View.OnClickListener {
    private TextView cash_back_success_text;
    private Button cash_back_success;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_advance_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
        cash_back_success_text = (TextView) findViewById(R.id.cash_back_success_text);
        cash_back_success = (Button) findViewById(R.id.cash_back_success);
        cash_back_success_text.setOnClickListener(this);
        new BackHelper(cash_back_success, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // finish() only schedules each activity to close, so the earlier screens and this one
            // all leave together.
            case R.id.cash_back_success_text:
                // Each is null when that screen was never opened (no card was picked).
                if (VerifyPasswordActivity.instance != null) VerifyPasswordActivity.instance.finish();
                if (CashAdvanceActivity.instanceCash != null) CashAdvanceActivity.instanceCash.finish();
                if (SelectBankCardActivity.instance != null) SelectBankCardActivity.instance.finish();
                finish();
                break;
        }

    }

}
