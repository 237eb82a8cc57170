/*
 * Joins a live chat room for the page's live_id, or sends a signed-out user to the login route.
 * When the id is not empty and a StartRong instance exists, it starts a chatroom conversation
 * whose target is "chatroom" plus the id, so live_id 42 gives chatroom42. When the device is
 * offline, it shows a no-network toast instead.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class OpenLiveHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
            Routers.open(context, "ylmg://container?url=ylmg://user_login");
        } else {
            String live_id = data.optString("live_id");
            // An empty live_id or a missing StartRong instance ends the call without any reply to
            // the page.
            if (!TextUtils.isEmpty(live_id) && StartRong.getInstance() != null) {
                if (NetworkUtils.checkNetworkConnection(context.getApplicationContext()))
                    StartRong.getInstance().startConversationWithValue(context, Conversation.ConversationType.CHATROOM, "chatroom" + live_id, "聊天室", "innerlivejoin", "", live_id);
                else
                    OgowUtils.toastShort("当前无网络连接");
            }
        }
    }
}
