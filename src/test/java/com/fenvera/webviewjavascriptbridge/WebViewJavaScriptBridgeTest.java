/*
 * Drives the JavaScript bridge inside a hybrid screen opened through the container route. The test
 * acts as the page by feeding wvjbscheme URLs to the screen's WebViewClient and answering its
 * evaluated scripts through the Robolectric WebView shadow. pageQueue and sentToPage cover the two
 * directions of the bridge: the page's queued messages going in, and the native messages handed to
 * the page coming out.
 */
package com.fenvera.webviewjavascriptbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.fragment.hybrid.HybridFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The bridge under a real H5 page of the app (container + hybrid route), driven by the wvjbscheme://
 * urls and the queue JSON the page's script would send, since no JavaScript runs here.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJavaScriptBridgeTest {

    private HybridFragment page;
    private com.tencent.smtt.sdk.WebView webView;
    private ShadowWebView web;

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
        // The page URL is encoded inside the hybrid route, and the route is encoded again for the
        // container, once for each layer of nesting.
        page = (HybridFragment) JobSupport.container(Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&title=T&urlParam="
                + Uri.encode("http://www.shop.example/a"))).getTopFragment();
        webView = (com.tencent.smtt.sdk.WebView) page.getView().findViewById(com.telravik.shop.R.id.webView);
        // The shadow is taken on the platform WebView that the wrapper returns from getView, where
        // the evaluated scripts and loaded URLs are recorded.
        web = shadowOf((android.webkit.WebView) webView.getView());
    }

    /** The page loads a wvjbscheme:// url, as its script does. */
    private boolean pageLoads(String url) {
        // true means the client handled the URL itself.
        return webView.getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** The page's queue, as its _fetchQueue() script answers it: a JSON string holding the array. */
    private void pageQueue(String messages) {
        assertTrue(pageLoads("wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        // The bridge answers the queue signal by evaluating the fetch script; that script's
        // callback is then fed the page's reply.
        assertEquals("WebViewJavascriptBridge._fetchQueue();", web.getLastEvaluatedJavascript());
        // evaluateJavascript hands back a JSON-encoded result, so a string result has to arrive as
        // a quoted JSON string.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(messages));
        JobSupport.idleUntil(() -> true);
    }

    /** The message last handed to the page's _handleMessageFromObjC. */
    private JSONObject sentToPage() throws Exception {
        String js = web.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromObjC(";
        assertTrue(js, js.startsWith(prefix));
        // Strips the prefix and the trailing two characters, leaving the quoted JSON argument,
        // which the tokener unquotes before it is parsed as an object.
        String quoted = js.substring(prefix.length(), js.length() - 2);
        return new JSONObject((String) new org.json.JSONTokener(quoted).nextValue());
    }

    @Test
    public void pageCallsReachTheirHandlersAndAreAnsweredUnderTheirCallbackIds() throws Exception {
        assertTrue(pageLoads("wvjbscheme://__BRIDGE_LOADED__"));
        assertTrue(web.getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge="));

        // The unknown handler produces no later script: the last evaluated script is still the
        // answer to the first message, keyed by its callbackId.
        pageQueue("[{\"handlerName\":\"getVersion\",\"callbackId\":\"cb_1_9\"},"
                + "{\"handlerName\":\"noSuchHandler\",\"callbackId\":\"cb_2_9\"}]");
        JSONObject reply = sentToPage();
        assertEquals("cb_1_9", reply.getString("responseId"));
        assertEquals("1.6.16", reply.getString("responseData"));

        pageQueue("[{\"handlerName\":\"userInfo\",\"data\":{},\"callbackId\":\"cb_3_9\"}]");
        reply = sentToPage();
        assertEquals("cb_3_9", reply.getString("responseId"));
        JSONObject user = new JSONObject(reply.getString("responseData"));
        assertEquals(1001, user.getInt("uid"));
        assertEquals(GlobalConfig.user.getTicket(), user.getString("ticket"));
    }

    @Test
    public void nativeCallsWaitForTheBridgeAndTheirRepliesComeBackByResponseId() throws Exception {
        final String[] got = new String[1];
        page.callHandler("callBackEvent", new JSONObject("{\"event\":\"checkLogin\",\"res\":\"1\"}"),
                new WebViewJavaScriptBridgeBase.WVJBResponseCallback() {
                    @Override
                    public void callback(String responseData) {
                        got[0] = responseData;
                    }
                });
        // Until the page reports that the bridge is loaded, the call is held back and no script is
        // evaluated.
        assertNull(web.getLastEvaluatedJavascript());

        pageLoads("wvjbscheme://__BRIDGE_LOADED__");
        JSONObject call = sentToPage();
        assertEquals("callBackEvent", call.getString("handlerName"));
        assertEquals("checkLogin", call.getJSONObject("data").getString("event"));

        // The page's reply names that callbackId as its responseId, which routes responseData to
        // the waiting Java callback.
        pageQueue("[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"ok\"}]");
        assertEquals("ok", got[0]);
        // any other url goes on to the screen's own client, which loads it in the page
        assertTrue(pageLoads("http://www.shop.example/b"));
        assertEquals("http://www.shop.example/b", web.getLastLoadedUrl());
    }
}
