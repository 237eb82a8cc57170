/*
 * Presenter in which isStarted holds back the resume notification until the page script has
 * loaded.
 */
package com.telravik.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

/**
 * 带返回键的本地页面；页面脚本加载后通知 checkLogin，之后每次回到页面再通知一次
 */
@EBean
public class HybridNormalBackLocalCheckLoginPresent extends HybridNormalBackLocalPresnet {

    /**
     * Set true only in loadScriptSuccess, so a resume before the script loads sends nothing.
     */
    boolean isStarted = false;

    @Override
    public void onResume() {
        if (isStarted) {
            hybridView.callHandler("callBackEvent", "{\"event\":\"checkLogin\",\"res\":\"1\"}");
        }
    }

    @Override
    public void loadScriptSuccess() {
        hybridView.callHandler("callBackEvent", "{\"event\":\"checkLogin\",\"res\":\"1\"}");
        isStarted = true;
    }
}
