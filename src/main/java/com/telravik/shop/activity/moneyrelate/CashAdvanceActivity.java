/*
 * Withdrawal screen, from which the user picks a bank card and moves on to password verification.
 * During setup it stores itself in the static instanceCash and publishes several views through
 * static fields so other classes can reach them. It shows or hides the selected-card area from
 * SelectBankCardActivity.selectBankCard and the ActivityName extra. Tapping the card area opens
 * the card picker when ManagerBankCardActivity.itemCount is above zero; otherwise it shows a
 * dialog offering to add a card. The confirm button opens VerifyPasswordActivity, and onDestroy
 * clears the static references.
 */
package com.telravik.shop.activity.moneyrelate;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

/**
 * 提现
 */
public class CashAdvanceActivity extends OgowBaseActivity implements View.OnClickListener {
    private Button back;
    private Bundle bundle;
    private Button cash_advance_select_bank;
    /**
     * These static view references are valid only while instanceCash points at this activity;
     * onDestroy resets them to null.
     */
    public static FrameLayout incomedetail_layout_select;
    public static TextView select_card_detail;
    public static TextView select_card_detail_type;
    public static FrameLayout select_detail_bank_frame;
    private LinearLayout card_select_layout;
    public static TextView select_detail_text;
    private AlertDialog alert;
    private Button dialog_cancel;
    private Button dialog_regist;
    private Intent intent;
    /**
     * Copy of SelectBankCardActivity.selectBankCard taken in intview; the value 1 shows the
     * selected-card frame.
     */
    public static int cashAdvance = 0;
    private TextView title_dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_advance;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Lets other screens close this one through CashAdvanceActivity.instanceCash.
        instanceCash = this;
        getObj();
        intview();
    }
    public void getObj(){
        back = (Button)findViewById(R.id.cash_back);
    }

    public void intview() {
        cashAdvance = SelectBankCardActivity.selectBankCard;
        incomedetail_layout_select = (FrameLayout) findViewById(R.id.incomedetail_layout_select);
        select_detail_bank_frame = (FrameLayout) findViewById(R.id.select_detail_bank_frame);
        select_detail_text = (TextView) findViewById(R.id.select_detail_text);
        select_card_detail = (TextView) findViewById(R.id.select_card_detail);
        select_card_detail_type = (TextView) findViewById(R.id.select_card_detail_type);
        bundle = this.getIntent().getExtras();
        // Requires an ActivityName extra. When opened from MyBalanceActivity with cashAdvance 0,
        // the frame is hidden. With cashAdvance 1 it is shown whatever the caller, and any other
        // combination keeps the visibility set in the layout.
        if (bundle.getString("ActivityName").equals("MyBalanceActivity") && cashAdvance == 0) {
            select_detail_bank_frame.setVisibility(View.GONE);
        } else if (cashAdvance == 1) {
            select_detail_bank_frame.setVisibility(View.VISIBLE);
        }

        new BackHelper(back, this);

        cash_advance_select_bank = (Button) findViewById(R.id.cash_advance_select_bank);
        card_select_layout = (LinearLayout) findViewById(R.id.card_select_layout);
        card_select_layout.setOnClickListener(this);
        cash_advance_select_bank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_select_layout:
                if (ManagerBankCardActivity.itemCount > 0) {
                    intent = new Intent(this, SelectBankCardActivity.class);
                    startActivity(intent);
                } else {
                    alert = new AlertDialog.Builder(this).create();
                    alert.show();
                    // Sizes the dialog window to two thirds of the screen width and a sixth of its
                    // height. On a 1080 by 1920 screen that gives 720 by 320 pixels, with integer
                    // division truncating.
                    alert.getWindow().setLayout(ScreenUtil.getScreenWidth(this)*2/3,ScreenUtil.getScreenHeight(this)/6);
                    // Replaces the dialog's content with the custom layout after show(), so the
                    // title and buttons can only be found on the window after this line.
                    alert.getWindow().setContentView(R.layout.dialog);
                    dialog_cancel = (Button) alert.getWindow().findViewById(R.id.dialog_cancel);
                    dialog_regist = (Button) alert.getWindow().findViewById(R.id.dialog_regist);
                    title_dialog = (TextView) alert.getWindow().findViewById(R.id.title_dialog);
                    title_dialog.setText("您尚未添加银行卡");
                    dialog_cancel.setText("取消");
                    dialog_regist.setText("去添加");
                    dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });

                    dialog_regist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the add-card screen and then closes the dialog, leaving this
                            // screen beneath the new one.
                            intent = new Intent(CashAdvanceActivity.this, AddBankCardActivity.class);
                            startActivity(intent);
                            alert.dismiss();
                        }
                    });
                }
                break;
            case R.id.cash_advance_select_bank:
                intent = new Intent(this, VerifyPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the statics only while they still belong to this instance. Destroying an older
        // copy after a newer one has started therefore leaves the newer one's references in place.
        if (instanceCash == this) {
            instanceCash = null;
            incomedetail_layout_select = null;
            select_card_detail = null;
            select_card_detail_type = null;
            select_detail_bank_frame = null;
            select_detail_text = null;
        }
        super.onDestroy();
    }

    // 当前类的实例
    public static CashAdvanceActivity instanceCash = null;
}
