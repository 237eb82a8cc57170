/*
 * Holds a WeChat payment credential as seven private string fields, one per value the WeChat
 * payment call takes.
 */
package com.telravik.shop.rpc.bean.item.entity;

/**
 * 微信支付凭据（credential.wx）
 */
public class PayOrderCredentiaWxBean {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
}
