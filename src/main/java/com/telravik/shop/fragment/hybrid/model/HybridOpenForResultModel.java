/*
 * Immutable pair of a request code and a URL, both fixed in the constructor. Neither value is
 * checked, so a null URL is passed on as given.
 */
package com.telravik.shop.fragment.hybrid.model;

/**
 * 让 HybridFragment 以 startForResult 打开一个 ylmg:// 路由
 */
public class HybridOpenForResultModel {

    private int requestCode;
    private String url;

    public HybridOpenForResultModel(int requestCode, String url) {
        this.requestCode = requestCode;
        this.url = url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getUrl() {
        return url;
    }
}
