package com.telravik.shop.activity.login;

import com.telravik.shop.activity.setup.BankPhoneActivity;

/**
 * 绑定手机号（添加银行卡、摇一摇领奖前需先绑定）；流程与 BankPhoneActivity 相同：获取验证码后提交 bindMobileNo
 */
public class LoginBindTelActivity extends BankPhoneActivity {
}
