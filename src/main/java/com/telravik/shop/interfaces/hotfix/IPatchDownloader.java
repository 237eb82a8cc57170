package com.telravik.shop.interfaces.hotfix;

/**
 * patch包文件下载接口
 */
public interface IPatchDownloader {

    /**
     * Pairs with downloadPatch, which takes the patch address as url.
     */
    String getUrl();

    /**
     * @param url patch包地址
     */
    void downloadPatch(String url);
}
