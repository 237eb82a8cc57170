/*
 * Plain holder for four share strings: thumbnail address, link, title and description. Each field
 * has a getter and a setter that does no checks. No constructor is declared, so every field reads
 * null until it is set.
 */
package com.telravik.shop.fragment.hybrid.model;

/**
 * 页面通过 addRightButton 传来的分享内容（缩略图、链接、标题、描述）
 */
public class HybridAddShareModel {

    private String thumImageUrl;
    private String webUrl;
    private String title;
    private String desc;

    public String getThumImageUrl() {
        return thumImageUrl;
    }

    public void setThumImageUrl(String thumImageUrl) {
        this.thumImageUrl = thumImageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
