/*
 * Shows the forgot-password question layout and adds no behaviour beyond the base activity.
 */
package com.telravik.shop.activity.moneyrelate;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;

/**
 * 忘记密码输入问题界面
 */
public class SetQuestionActivity extends OgowBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_question;
    }
}
