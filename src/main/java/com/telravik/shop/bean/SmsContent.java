package com.telravik.shop.bean;

/**
 * 短信验证码读取（手机号登录页声明但未使用）
 */
public class SmsContent {
}
