/*
 * Reads the bundle as the parent does, then prefixes GlobelVariable.WEBVIEW_BASE_PATH to the
 * decoded urlParam, so initViews loads the base path plus the page path.
 */
package com.telravik.shop.fragment.hybrid;

import android.os.Bundle;

import com.telravik.shop.constant.GlobelVariable;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridNormalToolBarLocalUrlPresent extends HybridNormalToolBarPresent {

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        url = GlobelVariable.WEBVIEW_BASE_PATH + url;
    }
}
