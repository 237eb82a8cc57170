/*
 * Shows a menu of payment-password actions, each row opening another activity tagged with
 * ActivityName "PayManagerActivity". Rows are hidden based on the stored is_pwd flag and the
 * stored phone number. When the screen was opened with an "Activity" extra of SendMoneyActivity or
 * PublicJsActivity, it closes itself after starting the chosen activity.
 */
package com.telravik.shop.activity.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.moneyrelate.IdentPasswordActivity;
import com.telravik.shop.activity.moneyrelate.RestPayPasswordActivity;
import com.telravik.shop.activity.moneyrelate.SecretQuestionActivity;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;

public class PayManagerActivity extends OgowBaseActivity {
    LinearLayout Pay_Manager_rest, Pay_Manager_set, Pay_Manager_update,Pay_Manager_second;
    Button back;
    /**
     * bundle holds the launching intent's extras and is null when the intent has none.
     */
    Bundle bundle;
    String is_pwd;
    String is_mb;
    String mobile;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_manager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getResoce must run first because intview attaches listeners to the views it finds.
        getResoce();
        intview();
    }

    private void getResoce() {
        bundle=getIntent().getExtras();
        back = (Button) findViewById(R.id.Pay_Manager_back);
        Pay_Manager_set = (LinearLayout) findViewById(R.id.Pay_Manager_set);
        Pay_Manager_update = (LinearLayout) findViewById(R.id.Pay_Manager_update);
        Pay_Manager_rest= (LinearLayout) findViewById(R.id.Pay_Manager_rest);
        Pay_Manager_second= (LinearLayout) findViewById(R.id.Pay_Manager_second);
    }

    private void intview() {
        new BackHelper(back, this);
        // Only three rows get click targets here. Pay_Manager_second is only shown or hidden.
        click1(Pay_Manager_set, SecretQuestionActivity.class);
        click1(Pay_Manager_update, IdentPasswordActivity.class);
        click1(Pay_Manager_rest,RestPayPasswordActivity.class);
        is_pwd=PersonInfoHelper.getIs_pwd();
        mobile=PersonInfoHelper.getTel();
        // is_pwd "0" hides the second row and "1" hides the set row; any other value leaves both
        // visible. An empty stored phone number hides the reset row.
        if(is_pwd.toString().equals("0")){
            Pay_Manager_second.setVisibility(View.GONE);
        }else if(is_pwd.toString().equals("1")){
            Pay_Manager_set.setVisibility(View.GONE);
        }
        if(mobile.toString().equals("")){
            Pay_Manager_rest.setVisibility(View.GONE);
        }
    }

    /**
     * Each click builds a new explicit Intent to class c with the ActivityName extra.
     */
    private void click1(View b, final Class c) {
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(PayManagerActivity.this, c);
                i.putExtra("ActivityName","PayManagerActivity");
                startActivity(i);
                // Finishing only for those two origins means going back from the started activity
                // skips this menu in those cases.
                if(bundle!=null){
                    if ("SendMoneyActivity".equals(bundle.getString("Activity"))||"PublicJsActivity".equals(bundle.getString("Activity"))) {
                        finish();
                    }
                }
            }
        });
    }
}
