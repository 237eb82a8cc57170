/*
 * After the parent decodes urlParam, prefixes GlobelVariable.WEBVIEW_BASE_PATH, so a page path
 * such as "a.html" becomes the base path followed by "a.html".
 */
package com.telravik.shop.fragment.hybrid;

import android.os.Bundle;

import com.telravik.shop.constant.GlobelVariable;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridNoneToolBarLocalUrlPresent extends HybridNoneToolBarPresent{



    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        url = GlobelVariable.WEBVIEW_BASE_PATH + url;
    }
}
