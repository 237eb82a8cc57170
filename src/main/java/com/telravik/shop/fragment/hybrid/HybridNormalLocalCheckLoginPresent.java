/*
 * Sends a checkLogin callback event with res "1" to the page as soon as its script loads, then
 * repeats it on each resume. isStarted stays false until that first load, so earlier resumes send
 * nothing.
 */
package com.telravik.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridNormalLocalCheckLoginPresent extends HybridNormalToolBarLocalUrlPresent {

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
