/*
 * Shows the screen confirming that the payment password has been set. getResoce gives the confirm
 * button a listener that calls finish, and intview hands the back button to BackHelper.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.Button;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

/**
 * 设置支付密码完成界面
 */
public class SetPasswordCompleteActivity extends OgowBaseActivity {
    Button back;
    Button password_complete_true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_complete;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getResoce();
        intview();
    }


    private void getResoce() {
        back = (Button) findViewById(R.id.password_complete_back);
        password_complete_true = (Button) findViewById((R.id.password_complete_true));
        finishActivity(password_complete_true);
    }

    private void intview() {
        new BackHelper(back,this);
    }

    /**
     * Gives any view a click listener that closes this activity; it is called from getResoce as
     * soon as the confirm button is found.
     */
    public void  finishActivity(View v){
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
