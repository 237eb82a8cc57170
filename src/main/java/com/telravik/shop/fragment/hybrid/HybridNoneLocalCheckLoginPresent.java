/*
 * Sends the page a checkLogin callback event with res "1" when its script loads, and again on
 * every later resume. isStarted keeps resumes before the first load silent.
 */
package com.telravik.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridNoneLocalCheckLoginPresent extends HybridNoneToolBarLocalUrlPresent {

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
