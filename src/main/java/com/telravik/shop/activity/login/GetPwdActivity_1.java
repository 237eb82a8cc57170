/*
 * First password-recovery screen. After the base class initialises, initViews connects the back
 * button through BackHelper and makes sure_button open GetPwdActivity_2.
 */
package com.telravik.shop.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

public class GetPwdActivity_1 extends OgowBaseActivity {
    @Bind(R.id.sure_button)
    Button sure_button;
    @Bind(R.id.get_password_back)
    Button get_password_back;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_pwd_1;
    }

    protected void initViews(){
        // The base setup runs before the bound buttons are used below.
        super.initViews();

        //初始化界面元素
        getObj();
    //绑定事件监听器
        click3(sure_button,GetPwdActivity_2.class);
    }

    private void getObj(){

        //后退
        new BackHelper(get_password_back,this);
    }

    /**
     * Starts targetClass with a plain explicit Intent that carries no extras; this activity is not
     * finished, so Back returns to it.
     */
    private void click3(Button btn, final Class targetClass){
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent();
                i.setClass(GetPwdActivity_1.this, targetClass);
                startActivity(i);
            }
        });

    }
}
