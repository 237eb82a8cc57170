/*
 * Confirm-order presenter with a back toolbar that loads its url into the hybrid view on every
 * resume.
 */
package com.telravik.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

/**
 * 确认订单，包含头部导航栏
 */
@EBean
public class HybridConfirmOrderPresent extends HybridNormalBackToolBarPresent {
    @Override
    public void onResume() {
        super.onResume();
        hybridView.loadUrl(url);
    }
}
