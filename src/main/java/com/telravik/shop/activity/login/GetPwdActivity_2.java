/*
 * Second password-recovery screen, showing activity_get_pwd_2. initViews looks up the back button
 * with findViewById instead of binding and hands it to BackHelper.
 */
package com.telravik.shop.activity.login;

import android.widget.Button;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

public class GetPwdActivity_2 extends OgowBaseActivity {
    private Button  back_password_get;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_pwd_2;
    }

    protected void initViews(){
        back_password_get = (Button) findViewById(R.id.back_password_get);
        new BackHelper(back_password_get, this);
    }
}
