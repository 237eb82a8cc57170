/*
 * Once the page's script has loaded, sends the logged-in user's uid and ticket to the web page as
 * a userInfo event through the callBackEvent handler.
 */
package com.telravik.shop.fragment.hybrid;

import com.telravik.shop.GlobalConfig;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridPublicPresent extends HybridNormalBackLocalPresnet {

    @Override
    public void loadScriptSuccess() {
        // With no logged-in user, nothing is sent to the page.
        if (GlobalConfig.user == null) {
            return;
        }
        String userData = "{\"uid\":" + GlobalConfig.user.getUid() + ",\"ticket\":\"" + GlobalConfig.user.getTicket() + "\"}";
        String event = "{\"event\":\"userInfo\",\"res\":" + userData + "}";
        hybridView.callHandler("callBackEvent", event);
    }
}
