/*
 * Carries one URL string field through a plain getter and setter, with no validation.
 */
package com.telravik.shop.rpc.bean;

/**
 * 支付获取授权url的实体类
 */
public class YlhCashierAuthBean {
    private String shouquanUrl;

    public String getShouquanUrl() {
        return shouquanUrl;
    }

    public void setShouquanUrl(String shouquanUrl) {
        this.shouquanUrl = shouquanUrl;
    }
}
