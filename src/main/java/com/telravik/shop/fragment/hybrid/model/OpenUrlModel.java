/*
 * The class itself never assigns either field, so both read null unless they are set from outside
 * it.
 */
package com.telravik.shop.fragment.hybrid.model;

/**
 * 要在 H5 页面中打开的网址及其标题
 */
public class OpenUrlModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
