/*
 * Wraps one URL string, set at construction and replaceable through setUrl, with no validation.
 */
package com.telravik.shop.fragment.hybrid.model;

/**
 * 要在容器页中打开的 ylmg:// 路由
 */
public class OpenActivityModel {

    private String url;

    public OpenActivityModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
