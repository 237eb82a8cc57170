/*
 * Presenter that turns the url set by the parent's initBundle into a path under WEBVIEW_BASE_PATH.
 */
package com.telravik.shop.fragment.hybrid;

import android.os.Bundle;

import com.telravik.shop.constant.GlobelVariable;

import org.androidannotations.annotations.EBean;

/**
 * 带返回键的普通标题栏，加载本地 H5 页面（WEBVIEW_BASE_PATH 下）
 */
@EBean
public class HybridNormalBackLocalPresnet extends HybridNormalBackToolBarPresent {

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Must follow super.initBundle, which supplies url; each call adds the prefix once more.
        url = GlobelVariable.WEBVIEW_BASE_PATH + url;
    }
}
