/*
 * Robolectric tests that drive a hybrid page's JavaScript bridge by playing the page's side of the
 * WebViewJavascriptBridge message protocol. openPage opens a container activity on a hybrid route
 * and has the WebView client consume the bridge-loaded URL. send then fires the queue URL and
 * answers the fetch-queue callback with a one-message queue, and reply reads the app's answer back
 * out of the last JavaScript the WebView evaluated. started collects the screens a handler
 * launched, and route unwraps the inner route a container intent carries. The act, page and web
 * fields and the seq counter are the state these helpers share within one test.
 */
package com.telravik.shop.fragment.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.main.ArticleJsActivity;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.TreeSet;

/** Each of the 30 handler names a page calls, sent as the page's bridge queue. */
@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {

    /**
     * Set together by openPage; a second openPage in the same test replaces all three, so later
     * sends and started() calls act on the newer page.
     */
    private ContainerActivity_ act;
    private HybridFragment page;
    private ShadowWebView web;
    /**
     * Callback id counter; JUnit builds a new instance for each test, so ids restart at cb_1 in
     * every test.
     */
    private int seq;

    @Before
    public void setUp() {
        // User and ad flag are static, so they are reset here or a login made in one test would
        // carry into the next.
        JobSupport.servers();
        GlobalConfig.user = null;
        GlobelVariable.SHOW_AD = true;
    }

    private void openPage(String tel) {
        // A null number leaves the app logged out, which the logged-out tests rely on.
        if (tel != null) JobSupport.logIn(tel, "abc12345");
        act = HybridFragmentTest.open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=活动&urlParam=" + Uri.encode("http://www.shop.example/a"));
        page = HybridFragmentTest.page(act);
        web = HybridFragmentTest.web(page);
        // The client must return true for the bridge-loaded URL, meaning it consumes it instead of
        // letting the WebView navigate; send is only ever called after this step.
        assertTrue(page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "wvjbscheme://__BRIDGE_LOADED__"));
    }

    /** The page calls a handler: its queue, as _fetchQueue() answers it after the queue url. */
    private String send(String handler, String data) throws Exception {
        // Ids run cb_1, cb_2 and so on, so each reply can be matched to the call that asked for
        // it.
        String id = "cb_" + (++seq);
        // The queue URL makes the bridge evaluate its fetch-queue script; the shadow keeps that
        // script's callback, which the next line invokes as the page would.
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        // evaluateJavascript hands back its result JSON-encoded, so the array text is wrapped as a
        // JSON string literal; for a first call send("getVersion", "{}") the value is the quoted
        // form of [{"handlerName":"getVersion","data":{},"callbackId":"cb_1"}].
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("[{\"handlerName\":\"" + handler
                + "\",\"data\":" + data + ",\"callbackId\":\"" + id + "\"}]"));
        // An always-true condition lets work the handler posted run before the caller looks at the
        // WebView; handlers that answer after a network call still need their own idleUntil.
        JobSupport.idleUntil(() -> true);
        return id;
    }

    /** The reply the page got for a call, or null. */
    private String reply(String id) {
        // Checked exceptions are wrapped so reply can be called inside the lambdas passed to
        // idleUntil.
        try {
            return replyOf(id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String replyOf(String id) throws Exception {
        // Only the last evaluated script is read, so a reply is visible only until the bridge
        // evaluates something else; String.valueOf turns a missing script into "null", which fails
        // the prefix check and yields null.
        String js = String.valueOf(web.getLastEvaluatedJavascript());
        String prefix = "WebViewJavascriptBridge._handleMessageFromObjC(";
        if (!js.startsWith(prefix)) return null;
        // Dropping the trailing ");" leaves a JSON string literal; nextValue decodes it to the
        // message text, which is then parsed as the message object.
        JSONObject m = new JSONObject((String) new JSONTokener(js.substring(prefix.length(), js.length() - 2)).nextValue());
        // A message for another call id, or one with no responseId, counts as no reply.
        return id.equals(m.optString("responseId")) ? m.optString("responseData") : null;
    }

    private Intent started() {
        // The activity's own shadow is checked first, and JobSupport.nextStarted() covers starts
        // it did not record; null from both means nothing more was started, which the drain loop
        // and assertNull(started()) use.
        Intent i = shadowOf(act).getNextStartedActivity();
        if (i == null) i = JobSupport.nextStarted();
        return i;
    }

    /** The inner route a started container carries, as ContainerActivity reads it. */
    private String route(Intent i) {
        assertEquals(ContainerActivity_.class.getName(), i.getComponent().getClassName());
        return Uri.decode(i.getStringExtra("url"));
    }

    @Test
    public void answeringHandlersReplyUnderTheCallId() throws Exception {
        openPage("13800000001");
        // Compared as sorted sets, so order does not matter but any handler added or removed fails
        // the test.
        assertEquals(new TreeSet<>(Arrays.asList("toast", "jumpPage", "setDataInfo", "checkLogin", "userInfo", "goHome",
                "openProductDetail", "loadScriptSuccess", "openServiceMM", "openCommentList", "close", "openShop",
                "showPicture", "addCart", "openBuy", "openYymgProductDetail", "openXsqgProductDetail", "openUrl", "openYymg",
                "openGoodsShow", "openActivity", "addRightButton", "openPay", "addAddress", "backOrderList",
                "backNoShipOrderList", "getVersion", "openLive", "openJdsInfo", "reload")), new TreeSet<>(page.hybridBridge.handlerMap.keySet()));

        // getVersion and checkLogin answer within send's idle; a logged-in checkLogin answers with
        // an empty string.
        assertEquals("1.6.16", reply(send("getVersion", "{}")));
        assertEquals("", reply(send("checkLogin", "{}")));
        // userInfo replies with the logged-in user as JSON: uid 1001 and the ticket the stub
        // server issued for it.
        JSONObject user = new JSONObject(reply(send("userInfo", "{}")));
        assertEquals(1001, user.getInt("uid"));
        assertEquals(StubServer.ticket("1001"), user.getString("ticket"));

        // param is JSON text inside a JSON string, so the handler receives a string it has to
        // parse itself; quote adds the escaping.
        String param = JSONObject.quote("{\"uid\":\"1001\",\"ticket\":\"" + StubServer.ticket("1001") + "\"}");
        final String id = send("setDataInfo", "{\"url\":\"http://api.shop.example/interface?action=cartList\",\"param\":" + param + ",\"type\":\"2\"}");
        // setDataInfo answers only after its HTTP call to the stub server returns, so the test
        // polls until the reply shows up.
        JobSupport.idleUntil(() -> reply(id) != null);
        JSONObject cart = new JSONObject(reply(id));
        // Code 1 with a two-item list is the stub's cart for user 1001.
        assertEquals(1, cart.getInt("code"));
        assertEquals(2, cart.getJSONArray("list").length());
    }

    @Test
    public void userInfoAnswersALoggedOutPage() throws Exception {
        openPage(null);
        // Logged out, userInfo still answers, with an empty object, whereas checkLogin opens the
        // login screen and sends nothing.
        assertEquals("{}", reply(send("userInfo", "{}")));
    }

    @Test
    public void handlersOpenTheirScreens() throws Exception {
        openPage("13800000001");
        // openProductDetail takes the id at the top level, inside a jumpData object or as a bare
        // jumpData string; all three give the same route, with goods_id as its own route parameter
        // after urlParam.
        send("openProductDetail", "{\"goods_id\":\"2\"}");
        assertEquals("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=http://www.shop.example/appactivitynew/goodsDetail?id=2&goods_id=2", route(started()));
        send("openProductDetail", "{\"jumpData\":{\"goods_id\":\"5\"}}");
        assertTrue(route(started()).endsWith("goodsDetail?id=5&goods_id=5"));
        send("openProductDetail", "{\"jumpData\":\"7\"}");
        assertTrue(route(started()).endsWith("goodsDetail?id=7&goods_id=7"));

        send("openYymgProductDetail", "{\"goods_id\":\"3\"}");
        // The yymg detail screen is actually started so its loaded URL can be checked; d_type=yymg
        // is appended to the goods detail URL.
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=3&d_type=yymg",
                web(HybridFragmentTest.page(HybridFragmentTest.start(started()))).getLastLoadedUrl());
        send("openXsqgProductDetail", "{\"jumpData\":{\"url\":\"http://www.shop.example/xsqg/detail?id=4&sid=2\",\"goods_id\":\"4\"}}");
        HybridFragment xsqg = HybridFragmentTest.page(HybridFragmentTest.start(started()));
        assertEquals("http://www.shop.example/xsqg/detail?id=4&sid=2", web(xsqg).getLastLoadedUrl());
        // The xsqg page loads the jumpData url unchanged and keeps goods_id in its product detail
        // presenter.
        assertEquals("4", ((HybridProductDetailPresent) xsqg.hybridPresent).goodsId);

        send("openUrl", "{\"title\":\"活动\",\"jumpData\":\"http://beta-www.shop.example/p?a=1&b=2\"}");
        Intent url = started();
        HybridFragment opened = HybridFragmentTest.page(HybridFragmentTest.start(url));
        // The beta- prefix is dropped from the host, and both query parameters survive the trip
        // through the route.
        assertEquals("http://www.shop.example/p?a=1&b=2", web(opened).getLastLoadedUrl());
        assertEquals("活动", opened.normalToolbar.getTitle().toString());

        send("openBuy", "{\"jumpData\":{\"cart_ids\":\"1,2\",\"direct\":1}}");
        HybridFragment buy = HybridFragmentTest.page(HybridFragmentTest.start(started()));
        assertEquals("确认订单", buy.normalToolbar.getTitle().toString());
        // cart_ids 1,2 is split into one cart_ids[] parameter per id, followed by direct=1, and
        // the page gets a fixed toolbar title.
        assertEquals("http://www.shop.example/order/preCreate?cart_ids[]=1&cart_ids[]=2&direct=1", web(buy).getLastLoadedUrl());

        send("openServiceMM", "{}");
        HybridFragment service = HybridFragmentTest.page(HybridFragmentTest.start(started()));
        assertEquals(GlobalConfig.URL_SERVICE_MM, web(service).getLastLoadedUrl());

        send("openCommentList", "{\"jumpData\":{\"goods_id\":\"2\"}}");
        // The comment list is not a container route: its screen gets a bundle under "b" holding a
        // title and a relative page name.
        Bundle b = started().getBundleExtra("b");
        assertEquals("全部评论", b.getString("detail"));
        assertEquals("pinglun.html?goods_id=2", b.getString("url"));
        // jumpData may be a number here, and the percent-encoded title is decoded before it
        // reaches the bundle.
        send("openShop", "{\"jumpData\":2,\"title\":\"%E5%BA%97%E9%93%BA\"}");
        Intent shop = started();
        assertEquals(PublicJsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("storeinfo.html?id=2", shop.getBundleExtra("b").getString("url"));
        assertEquals("店铺", shop.getBundleExtra("b").getString("detail"));
        send("showPicture", "{\"jumpData\":{\"index\":1,\"images\":[\"https://api.shop.example/img/a.png\"]}}");
        Intent pic = started();
        assertEquals(ShowImageActiviy.class.getName(), pic.getComponent().getClassName());
        // The picture viewer gets the jumpData as a JSON string in the "param" extra.
        assertEquals(1, new JSONObject(pic.getStringExtra("param")).getInt("index"));

        send("openGoodsShow", "{\"type\":\"bktj\",\"title\":\"爆款\",\"rows\":2}");
        Uri goods = Uri.parse(route(started()));
        assertEquals("goods_show_linear", goods.getHost());
        assertEquals("bktj", goods.getQueryParameter("type"));
        // rows is passed on as gridRow, while type is kept as it is.
        assertEquals("2", goods.getQueryParameter("gridRow"));
        send("openJdsInfo", "{\"jumpData\":\"5\"}");
        assertEquals("ylmg://professor_detail?title=鉴定师详情&jdsid=5", route(started()));
        // The url is itself a container route; the handler unwraps it, so the started container
        // carries the inner order_main route rather than a container nested in a container.
        send("openActivity", "{\"url\":\"ylmg://container?url=ylmg%3A%2F%2Forder_main%3Findex%3D1\"}");
        assertEquals("ylmg://order_main?index=1", route(started()));
        send("addAddress", "{}");
        assertEquals("ylmg://address_query?type=tag_address_editable", route(started()));
        send("goHome", "{}");
        Intent home = started();
        assertEquals(MainTabActivity_.class.getName(), home.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from tab 0.
        assertEquals(0, home.getIntExtra("prePosition", -1));
        // started() removes one intent per call, so the empty loop drains every pending start
        // before activity checking is switched on.
        while (started() != null) {
            // the screens opened above may have started others
        }
        shadowOf(act.getApplication()).checkActivities(true); // a screen the manifest lacks throws
        // jumpData 12 becomes the article URL for id 12 on the shop host, shown in
        // ArticleJsActivity.
        send("jumpPage", "{\"jumpType\":\"article\",\"jumpData\":\"12\",\"title\":\"公告\"}");
        Intent article = started();
        assertEquals(ArticleJsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://www.shop.example/article/12", article.getBundleExtra("b").getString("url"));
    }

    @Test
    public void orderHandlersOpenPaymentOrTheOrderListAndCloseThePage() throws Exception {
        openPage("13800000001");
        send("openPay", "{\"jumpData\":{\"order_sn\":\"S1\",\"order_money\":\"9.9\"}}");
        // order_money is passed on as pay_amount, and the bridge page finishes once payment opens.
        assertEquals("ylmg://pay_order?order_sn=S1&pay_amount=9.9&type=type_pay_normal", route(started()));
        assertTrue(act.isFinishing());

        // openPage replaces act, so each finishing check is on a fresh page; these order list
        // handlers work without a login.
        openPage(null);
        send("backOrderList", "{}");
        assertEquals("ylmg://order_main?index=3", route(started()));
        assertTrue(act.isFinishing());
        openPage(null);
        send("backNoShipOrderList", "{}");
        assertEquals("ylmg://order_main?index=2", route(started()));
        assertTrue(act.isFinishing());
    }

    @Test
    public void openYymgCreatesTheOneYuanOrderAndOpensItsPayment() throws Exception {
        openPage("13800000001");
        // The order count is taken first so the wait below can tell when openYymg has created a
        // new order.
        int before = StubServer.orders("1001").size();
        send("openYymg", "{\"quantity\":1,\"goods_id\":\"3\",\"ylhid\":\"9\"}");
        // Two waits: first for the stub to record the order, then for the pay screen to start;
        // peek leaves the intent in place for started().
        JobSupport.idleUntil(() -> StubServer.orders("1001").size() > before);
        JobSupport.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        Uri pay = Uri.parse(route(started()));
        assertEquals("pay_order", pay.getHost());
        assertEquals("type_pay_yymg", pay.getQueryParameter("type"));
        // The order number in the pay route must be one the stub server holds for user 1001.
        assertTrue(StubServer.orders("1001").toString().contains("\"order_sn\":\"" + pay.getQueryParameter("order_sn") + "\""));

        send("openYymg", "{\"quantity\":1,\"goods_id\":\"2\",\"ylhid\":\"9\"}");
        // Goods 2 is refused with a toast, and no screen opens.
        JobSupport.idleUntil(() -> "该商品不是一元美购商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started());
    }

    @Test
    public void pageEventsDriveTheShell() throws Exception {
        openPage("13800000001");
        // The message arrives percent-encoded and is decoded before it is shown.
        send("toast", "{\"message\":\"%E5%B7%B2%E4%BF%9D%E5%AD%98\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        send("addRightButton", "{\"thumImageUrl\":\"https://api.shop.example/img/a.png\",\"webUrl\":\"http://www.shop.example/a\",\"title\":\"%E5%A5%BD%E7%89%A9\",\"desc\":\"d\"}");
        assertTrue(page.normalToolbar.getMenu().findItem(R.id.menu_right).isVisible());
        // Tapping the added button shares the page with the decoded title and the given webUrl.
        page.normalToolbar.getMenu().performIdentifierAction(R.id.menu_right, 0);
        UMWeb shared = (UMWeb) ShareAction.lastOpened.getMedia();
        assertEquals("好物", shared.getTitle());
        assertEquals("http://www.shop.example/a", shared.toUrl());

        // addCart and loadScriptSuccess have no visible effect here; a reload count of exactly one
        // shows neither of them reloaded the page.
        send("addCart", "{}");
        send("loadScriptSuccess", "{}");
        send("reload", "{}");
        assertEquals(1, web.getReloadInvocations());
        send("close", "{}");
        assertTrue(act.isFinishing());
    }

    @Test
    public void openLiveJoinsTheLiveChatRoom() throws Exception {
        openPage("13800000001");
        // The live id feeds both the chat room target, chatroom followed by the id, and the liveid
        // parameter of the started intent's data URI.
        send("openLive", "{\"live_id\":\"7\"}");
        Intent live = started();
        assertEquals("chatroom7", live.getData().getQueryParameter("targetId"));
        assertEquals("7", live.getData().getQueryParameter("liveid"));
    }

    @Test
    public void loggedOutCallsAskForLoginInstead() throws Exception {
        openPage(null);
        String id = send("checkLogin", "{}");
        assertEquals("ylmg://user_login", route(started()));
        // No reply is sent when the login screen opens instead.
        assertNull(reply(id));
        for (String h : new String[]{"addCart", "openBuy", "openPay", "openYymg", "openLive"}) {
            // One payload carries the fields each of the five handlers reads, so each would go
            // ahead if logged in; each opens the login route instead.
            send(h, "{\"jumpData\":{\"cart_ids\":\"1\",\"order_sn\":\"S1\"},\"goods_id\":\"3\",\"quantity\":1,\"ylhid\":\"9\",\"live_id\":\"7\"}");
            assertEquals(h, "ylmg://user_login", route(started()));
        }
        // openPay finishes the page only when it goes ahead, so the page is still open.
        assertFalse(act.isFinishing());
    }

    @Test
    public void setDataInfoAnswersOnlyGoodRepliesFromTheShopApi() throws Exception {
        openPage("13800000001");
        // A URL off the shop API host gets no reply.
        String other = send("setDataInfo", "{\"url\":\"http://www.shop.example/x\",\"param\":\"{}\"}");
        // A call with a stale ticket gets no reply either.
        String stale = send("setDataInfo", "{\"url\":\"https://api.shop.example/interface?action=cartList\",\"param\":\"{\\\"uid\\\":\\\"1001\\\",\\\"ticket\\\":\\\"old\\\"}\"}");
        // With no param at all the call still answers, with cart_nums 0; the test waits on this
        // reply alone.
        final String none = send("setDataInfo", "{\"url\":\"https://api.shop.example/interface?action=cartnums\"}");
        JobSupport.idleUntil(() -> reply(none) != null);
        assertEquals("0", new JSONObject(reply(none)).getString("cart_nums"));
        assertNull(reply(other));
        assertNull(reply(stale));
    }

    @Test
    public void twoRequestsInFlightEachAnswerTheirOwnCall() throws Exception {
        openPage("13800000001");
        String me = JSONObject.quote("{\"uid\":\"1001\",\"ticket\":\"" + StubServer.ticket("1001") + "\"}");
        final String[] got = new String[2];
        // The handlers are called directly with Java callbacks, so both answers are captured even
        // though reply() only sees the last evaluated script.
        page.hybridBridge.handlerMap.get("setDataInfo").handle(new JSONObject("{\"url\":\"https://api.shop.example/interface?action=cartnums\",\"param\":" + me + "}"), r -> got[0] = r);
        page.hybridBridge.handlerMap.get("setDataInfo").handle(new JSONObject("{\"url\":\"https://api.shop.example/interface?action=cartList\",\"param\":" + me + "}"), r -> got[1] = r);
        JobSupport.idleUntil(() -> got[0] != null && got[1] != null);
        // Each callback gets its own request's data, the count 3 and the two-item list, not the
        // other's.
        assertEquals("3", new JSONObject(got[0]).getString("cart_nums"));
        assertEquals(2, new JSONObject(got[1]).getJSONArray("list").length());
    }

    @Test
    public void yymgDetailTakesTheGoodsIdFromJumpData() throws Exception {
        openPage(null);
        // Logged out, openYymgProductDetail still opens, and it reads goods_id from jumpData as
        // well as from the top level.
        send("openYymgProductDetail", "{\"jumpData\":{\"goods_id\":\"6\"}}");
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=6&d_type=yymg",
                web(HybridFragmentTest.page(HybridFragmentTest.start(started()))).getLastLoadedUrl());
    }

    /**
     * Local shortcut with the same name as the web field; Java keeps method and field names apart.
     */
    private static ShadowWebView web(HybridFragment f) {
        return HybridFragmentTest.web(f);
    }
}
