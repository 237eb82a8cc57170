/*
 * Shows a withdrawal confirmation assembled from the "money" and "time" extras. The single button
 * is wired through BackHelper.
 */
package com.telravik.shop.activity.moneyrelate;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

/**
 * 提现申请成功：显示提现金额（extra money）与申请时间（extra time）
 */
public class WithdrawalsSucessActivity extends OgowBaseActivity {

    private TextView cash_back_success_text;
    private Button cash_back_success;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_advance_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
        cash_back_success_text = (TextView) findViewById(R.id.cash_back_success_text);
        cash_back_success = (Button) findViewById(R.id.cash_back_success);
        new BackHelper(cash_back_success, this);
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        // A missing bundle or missing key gives an empty string, so the amount line can end right
        // after "¥".
        String money = bundle == null ? "" : bundle.getString("money", "");
        String time = bundle == null ? "" : bundle.getString("time", "");
        StringBuilder text = new StringBuilder("提现申请已提交\n提现金额：¥").append(money);
        // Example: money "100.00" with an empty time produces two lines, the submitted notice and
        // the amount, and no time line.
        if (!TextUtils.isEmpty(time)) {
            text.append("\n申请时间：").append(time);
        }
        cash_back_success_text.setText(text);
    }
}
