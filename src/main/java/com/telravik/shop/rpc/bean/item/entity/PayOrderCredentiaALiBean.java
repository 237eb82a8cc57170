/*
 * Holds an Alipay payment credential as one private orderInfo string.
 */
package com.telravik.shop.rpc.bean.item.entity;

/**
 * 支付宝支付凭据（credential.alipay）
 */
public class PayOrderCredentiaALiBean {

    private String orderInfo;
}
