/*
 * Robolectric tests for PublicJsActivity, which shows bundled local HTML pages and answers them
 * through the jsObj bridge. Pages open from an intent carrying bundle b (detail, url, param). The
 * detail text becomes the title, and the url resolves under WEB_BASE_PATH, or under
 * WEB_BASE_UPDATEPATH when that folder holds the page. Page requests are simulated by calling
 * setDataInfo or startEvent on the bridge, then reading the arguments recorded for sendToJs or
 * callBackEvent. Purchase tests chain purchasePage and createOrder, then check StubServer orders
 * and the pay screen each payment type opens.
 */
package com.telravik.shop.activity.main;

import static com.telravik.shop.activity.main.JsPages.API;
import static com.telravik.shop.activity.main.JsPages.call;
import static com.telravik.shop.activity.main.JsPages.json;
import static com.telravik.shop.activity.main.JsPages.jsObj;
import static com.telravik.shop.activity.main.JsPages.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;
import com.ixririx.libs.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.moneyrelate.PayResultActivity;
import com.telravik.shop.activity.moneyrelate.SurePayPasswordActivity;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;

import java.io.File;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The legacy local pages in PublicJsActivity and its jsObj bridge. */
@RunWith(RobolectricTestRunner.class)
public class PublicJsActivityTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        GlobalConfig.user = null;
        // SHOW_AD is a static, so it is restored before every test along with the user and the
        // servers.
        GlobelVariable.SHOW_AD = true;
    }

    /**
     * Builds the bundle PublicJsActivity reads. detail is the title text, url is the page name
     * with an optional query, and param is a JSON string whose fields can show up in the loaded
     * url, as id=2 does in the update-folder test.
     */
    static Bundle b(String detail, String url, String param) {
        Bundle b = new Bundle();
        b.putString("detail", detail);
        b.putString("url", url);
        b.putString("param", param);
        return b;
    }

    static PublicJsActivity open(Intent intent) {
        return JsPages.start(PublicJsActivity.class, intent);
    }

    static WebView web(PublicJsActivity act) {
        return JsPages.web(act, R.id.goods_webview);
    }

    static String ticket() {
        // GlobalConfig.user is null until logIn runs, so callers must be logged in or this throws
        // NullPointerException.
        return GlobalConfig.user.getTicket();
    }

    /** The page asks for data through jsObj.setDataInfo; returns what native handed back to sendToJs. */
    static JSONObject api(PublicJsActivity act, String action, String params) throws Exception {
        WebView web = web(act);
        // Prefixes the action with API and passes 2 as the third argument for these server
        // requests; the getUid call further down passes 3.
        jsObj(web).setDataInfo(API + action, params, 2);
        // Blocks until the page's sendToJs has been called, so the reply is read only after the
        // asynchronous request has finished. Its first argument is then parsed by JsPages.data.
        JsPages.awaitCall(web, "sendToJs");
        return JsPages.data(call(web, "sendToJs").get(0));
    }

    @Test
    public void storePageLoadsFromTheAppAndItsRequestsGoThroughNative() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        Bundle b = b("山海食品铺", "storeinfo.html?id=2", "{\"id\":2}");
        PublicJsActivity store = open(JsPages.withB(PublicJsActivity.class, b));
        // The detail string is shown in t_service.
        assertEquals("山海食品铺", ((TextView) store.findViewById(R.id.t_service)).getText().toString());
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/storeinfo.html?id=2", last(web(store)));
        // The page named in the url must also exist among the app assets under web/.
        assertNotNull(store.getAssets().open("web/storeinfo.html"));

        // userInfo is answered through callBackEvent, with the event name first and a JSON
        // argument holding the current ticket.
        jsObj(web(store)).startEvent("userInfo", "\"\"");
        JsPages.awaitCall(web(store), "callBackEvent");
        List<String> back = call(web(store), "callBackEvent");
        assertEquals("userInfo", back.get(0));
        assertEquals(ticket(), new JSONObject(back.get(1)).getString("ticket"));

        // The request carries uid and ticket. The reply's data holds the store name and a list of
        // 3 entries.
        JSONObject reply = api(store, "storeinfo", "{\"id\":\"2\",\"uid\":\"1001\",\"ticket\":\"" + ticket() + "\"}");
        assertEquals("山海食品铺", reply.getJSONObject("data").getString("store_name"));
        assertEquals(3, reply.getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void couponsPointsPickupVouchersAndComments() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        // A JSON fragment of uid and ticket, spliced into each request below.
        String me = "\"uid\":\"1001\",\"ticket\":\"" + ticket() + "\"";
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        // Tapping main_user_you on the main tab starts the coupon page; the test then launches
        // that intent itself.
        main.findViewById(R.id.main_user_you).performClick();
        PublicJsActivity coupons = open(JobSupport.nextStarted());
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/myCoupon.html", last(web(coupons)));
        JSONArray list = api(coupons, "myCoupon", "{" + me + "}").getJSONObject("data").getJSONArray("list");
        assertEquals("满100减10元", list.getJSONObject(0).getString("title"));
        main.finish();

        PublicJsActivity points = open(JsPages.withB(PublicJsActivity.class, b("我的积分", "myPoint.html", "")));
        assertEquals(1200, api(points, "myPoint", "{" + me + "}").getJSONObject("data").getInt("points"));

        Bundle pick = b("提货券列表", "pickupList.html", "{\"order_sn\":\"S2016070100001\",\"uid\":\"1001\"}");
        // in_type 2 together with a param holding order_sn makes the loaded url carry a query,
        // from which order_sn is read back.
        PublicJsActivity pickup = open(JsPages.withB(PublicJsActivity.class, pick).putExtra("in_type", 2));
        Uri page = Uri.parse(last(web(pickup)));
        assertTrue(last(web(pickup)).startsWith("file:///" + GlobelVariable.WEB_BASE_PATH + "/pickupList.html?"));
        assertEquals("S2016070100001", page.getQueryParameter("order_sn"));
        list = api(pickup, "pickupList", "{\"order_sn\":\"S2016070100001\"," + me + "}").getJSONObject("data").getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("未支付", list.getJSONObject(0).getString("status"));

        // Seeds one comment for goods 2 from user 1002. The reply maps body to content and carries
        // a nickname that the seeded entry does not contain.
        StubServer.setState("comments", (com.google.gson.JsonElement) com.google.gson.JsonParser.parseString(
                "[{\"id\":\"1\",\"uid\":\"1002\",\"g_id\":\"2\",\"star\":\"5\",\"body\":\"颜色很正\"}]"));
        PublicJsActivity comments = open(JsPages.withB(PublicJsActivity.class, b("全部评论", "pinglun.html?goods_id=2", "{\"goods_id\":\"2\"}")));
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/pinglun.html?goods_id=2", last(web(comments)));
        JSONObject c = api(comments, "goodsComments", "{\"goods_id\":\"2\"}").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("颜色很正", c.getString("content"));
        assertEquals("小红", c.getString("nickname"));
    }

    @Test
    public void aStaleTicketSendsThePageToLogin() {
        JobSupport.logIn("13800000001", "abc12345");
        PublicJsActivity coupons = open(JsPages.withB(PublicJsActivity.class, b("我的优惠券", "myCoupon.html", "")));
        jsObj(web(coupons)).setDataInfo(API + "myCoupon", "{\"uid\":\"1001\",\"ticket\":\"old\"}", 2);
        JobSupport.idleUntil(coupons::isFinishing);
        Intent login = JobSupport.nextStarted();
        assertEquals("ylmg://user_login", login.getStringExtra("url"));
    }

    /** A page jumps (jumpPage -1) to the purchase page for goods 2. */
    static PublicJsActivity purchasePage() {
        PublicJsActivity store = open(JsPages.withB(PublicJsActivity.class, b("山海食品铺", "storeinfo.html?id=2", "{\"id\":2}")));
        // jumpPage -1 opens purchase.html in a new PublicJsActivity titled by the fourth argument,
        // with g_id from the JSON in its query.
        jsObj(web(store)).jumpPage(-1, "{\"g_id\":\"2\",\"quantity\":\"1\"}", "purchase.html", "确认订单");
        JobSupport.idleUntil(() -> true);
        PublicJsActivity purchase = open(shadowOf(store).getNextStartedActivity());
        assertEquals("确认订单", ((TextView) purchase.findViewById(R.id.t_service)).getText().toString());
        assertEquals("2", Uri.parse(last(web(purchase))).getQueryParameter("g_id"));
        return purchase;
    }

    /** The page's createOrder event, with the order fields purchase.html sends. */
    static void createOrder(PublicJsActivity purchase, String payment, String sid) {
        // Quantity defaults to 1.
        createOrder(purchase, payment, sid, 1);
    }

    static void createOrder(PublicJsActivity purchase, String payment, String sid, int quantity) {
        // uid 1001, goods 2 and the current ticket are fixed, and goods_id, goodsdata and
        // coupon_id are sent empty; only payment, sid and quantity vary.
        jsObj(web(purchase)).startEvent("createOrder", "{\"action\":\"createOrder\",\"payment\":\"" + payment
                + "\",\"uid\":\"1001\",\"ticket\":\"" + ticket() + "\",\"g_id\":\"2\",\"goods_id\":\"\",\"quantity\":\"" + quantity + "\","
                + "\"goodsdata\":\"\",\"sid\":\"" + sid + "\",\"coupon_id\":\"\"}");
    }

    @Test
    public void purchasePageTakesTheAddressThenPaysThroughTheWeChatPayScreen() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        PublicJsActivity purchase = purchasePage();
        // The address event starts the address picker for a result, with an empty adr_id.
        jsObj(web(purchase)).startEvent("address", "\"\"");
        JobSupport.idleUntil(() -> true);
        ShadowActivity.IntentForResult pick = shadowOf(purchase).getNextStartedActivityForResult();
        assertEquals("ylmg://address_query?type=tag_address_normal&adr_id=", pick.intent.getStringExtra("url"));
        // the address screen answers with the chosen address
        Intent chosen = new Intent().putExtra("name", "小明").putExtra("phone", "13800000001").putExtra("addressProvince", "上海")
                .putExtra("addressCity", "上海市").putExtra("addressArea", "浦东新区").putExtra("addressCustom", "世纪大道100号")
                .putExtra("s_id", "1").putExtra("is_far", "0");
        // Delivering RESULT_OK with the chosen address gives the page an address callBackEvent
        // whose sid is the s_id extra "1".
        shadowOf(purchase).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        List<String> back = call(web(purchase), "callBackEvent");
        assertEquals("address", back.get(0));
        assertEquals("1", new JSONObject(back.get(1)).getString("sid"));

        int before = StubServer.orders("1001").size();
        // ping_wx finishes the purchase page and opens a pay_order route for 129.00. The order_sn
        // of the new stub order matches the one in the route.
        createOrder(purchase, "ping_wx", "1");
        JobSupport.idleUntil(purchase::isFinishing);
        Uri pay = Uri.parse(shadowOf(purchase).getNextStartedActivity().getStringExtra("url"));
        assertEquals("pay_order", pay.getHost());
        assertEquals("129.00", pay.getQueryParameter("pay_amount"));
        List<JsonObject> orders = StubServer.orders("1001");
        assertEquals(before + 1, orders.size());
        assertTrue(orders.toString().contains("\"order_sn\":\"" + pay.getQueryParameter("order_sn") + "\""));
    }

    @Test
    public void alipayGoesThroughPingppAndShowsTheResult() {
        JobSupport.logIn("13800000001", "abc12345");
        PublicJsActivity purchase = purchasePage();
        createOrder(purchase, "alipay", "1");
        // alipay is paid through the Pingpp screen. While PaymentActivity.testPaid is false, the
        // result screen reports cancel.
        JobSupport.payWithPingpp(purchase);
        Intent result = shadowOf(purchase).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("cancel", result.getStringExtra("result"));

        // testPaid is static, so the finally block restores it even when an assertion fails.
        PaymentActivity.testPaid = true;
        try {
            PublicJsActivity again = purchasePage();
            createOrder(again, "alipay", "1");
            JobSupport.payWithPingpp(again);
            assertEquals("success", shadowOf(again).getNextStartedActivity().getStringExtra("result"));
            assertEquals("下单成功，等待收货哦", ShadowToast.getTextOfLatestToast());
        } finally {
            PaymentActivity.testPaid = false;
        }
    }

    @Test
    public void jdPayAndBalanceOpenTheirPayScreens() {
        JobSupport.logIn("13800000001", "abc12345");
        PublicJsActivity purchase = purchasePage();
        // jdpay_wap opens JdPayActivity on a pay/web url carrying order_no.
        createOrder(purchase, "jdpay_wap", "1");
        JobSupport.idleUntil(() -> shadowOf(purchase).peekNextStartedActivity() != null);
        Intent jd = shadowOf(purchase).getNextStartedActivity();
        assertEquals(JdPayActivity.class.getName(), jd.getComponent().getClassName());
        assertTrue(jd.getStringExtra("url").startsWith("https://www.shop.example/pay/web?order_no="));

        PublicJsActivity balance = purchasePage();
        // The 0gow payment opens SurePayPasswordActivity and finishes the purchase page.
        createOrder(balance, "0gow", "1");
        JobSupport.idleUntil(() -> shadowOf(balance).peekNextStartedActivity() != null);
        Intent pwd = shadowOf(balance).getNextStartedActivity();
        assertEquals(SurePayPasswordActivity.class.getName(), pwd.getComponent().getClassName());
        assertTrue(balance.isFinishing());
    }

    @Test
    public void anOrderBeyondTheStockIsRefusedWithTheServersMessage() {
        JobSupport.logIn("13800000001", "abc12345");
        PublicJsActivity purchase = purchasePage();
        int before = StubServer.orders("1001").size();
        // A quantity of 999 exceeds the stock. The server's message is toasted, the page stays
        // open and no order is added.
        createOrder(purchase, "ping_wx", "1", 999);
        JobSupport.idleUntil(() -> "库存不足，请重新选择商品数量！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(purchase.isFinishing());
        assertEquals(before, StubServer.orders("1001").size());
    }

    @Test
    public void promoImageIsSavedAndSharedToWeChatThenItsCodeIsCounted() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        PublicJsActivity page = open(JsPages.withB(PublicJsActivity.class, b("中秋活动", "new.html", "")));
        String img = "https://api.shop.example/img/moon.png";
        // getMoonCake with code C9 and an image url saves the image under DCIM, toasts, and
        // broadcasts a media-scan intent for the file.
        jsObj(web(page)).getMoonCake(1, "C9", img);
        JobSupport.idleUntil(() -> "图片已存入手机相册！".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());

        // With GlobelVariable.api null, the share event only toasts that WeChat must be installed.
        GlobelVariable.api = null;
        jsObj(web(page)).startEvent("share", "{\"img\":\"" + img + "\",\"code\":\"C9\"}");
        JobSupport.idleUntil(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        // Once JsPages.wechatInstalled has run, the same event sends a UMImage to WEIXIN, read at
        // the index where the list ended before.
        JsPages.wechatInstalled();
        int shares = ShareAction.shared.size();
        jsObj(web(page)).startEvent("share", "{\"img\":\"" + img + "\",\"code\":\"C9\"}");
        JobSupport.idleUntil(() -> ShareAction.shared.size() > shares);
        ShareAction sent = ShareAction.shared.get(shares);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        assertTrue(sent.getMedia() instanceof UMImage);

        // After the page is back on top and a WeChat share is reported, code C9 is recorded
        // against user 1001 in the code_shares state.
        JsPages.onTop(page);
        JsPages.wechatShared();
        JobSupport.idleUntil(() -> StubServer.state("code_shares").toString().contains("\"code_id\":\"C9\",\"uid\":\"1001\""));
    }

    @Test
    public void sharingATopicEarnsPoints() {
        JobSupport.logIn("13800000001", "abc12345");
        Bundle b = b("夏日清爽专题", "zhuangti.html", "{\"id\":\"1\"}");
        // The bundle id is -1 and the extra marks TopicAllActivity. The share url is built from
        // the param id 1 plus from=1001.
        b.putInt("id", -1);
        PublicJsActivity topic = open(JsPages.withB(PublicJsActivity.class, b).putExtra("Activity", "TopicAllActivity"));
        ShareAction.lastOpened = null;
        // On this page rl_search opens the share.
        topic.findViewById(R.id.rl_search).performClick();
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null);
        UMWeb web = (UMWeb) ShareAction.lastOpened.getMedia();
        assertEquals("夏日清爽专题", web.getTitle());
        assertEquals("http://www.shop.example/subject?id=1&from=1001", web.toUrl());

        JsPages.onTop(topic);
        JsPages.wechatShared();
        // The wait ends once user_jifen for user 1001 in the stub server reaches 1210.
        JobSupport.idleUntil(() -> StubServer.user("1001").get("user_jifen").getAsInt() == 1210);
    }

    @Test
    public void sharingATopicLoggedOutAsksForLogin() {
        Bundle b = b("夏日清爽专题", "zhuangti.html", "{\"id\":\"1\"}");
        PublicJsActivity topic = open(JsPages.withB(PublicJsActivity.class, b).putExtra("Activity", "TopicAllActivity"));
        // Logged out, the same tap starts the login route instead of opening a share.
        topic.findViewById(R.id.rl_search).performClick();
        assertEquals("ylmg://user_login", shadowOf(topic).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void jsObjAnswersVersionUidAndStoredValuesAndEveryNamedPageIsInTheAssets() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        PublicJsActivity page = open(JsPages.withB(PublicJsActivity.class, b("我的积分", "myPoint.html", "")));
        WebView web = web(page);
        // isSupport answers 1 for live and 0 for wallet.
        assertEquals(1, jsObj(web).isSupport("live"));
        assertEquals(0, jsObj(web).isSupport("wallet"));
        jsObj(web).getVersion();
        JobSupport.idleUntil(() -> true);
        // getVersion answers through sendVersionToJs. setDataInfo with getUid and 3 answers
        // through setUid.
        assertEquals("1.6.16", call(web, "sendVersionToJs").get(0));
        jsObj(web).setDataInfo("getUid", "", 3);
        JobSupport.idleUntil(() -> true);
        assertEquals("1001", call(web, "setUid").get(0));
        // saveJson and getJson round-trip a value; a key never saved returns an empty string.
        jsObj(web).saveJson("draft", "{\"n\":1}");
        assertEquals("{\"n\":1}", jsObj(web).getJson("draft"));
        assertEquals("", jsObj(web).getJson("none"));

        // Every page name the app opens must be present in assets under web/.
        for (String name : new String[]{"storeinfo", "myCoupon", "myPoint", "pickupList", "pinglun", "purchase", "cart",
                "detail", "guanzhu", "favorites", "about", "zhuangti", "list", "list0", "new"}) {
            assertNotNull(name, page.getAssets().open("web/" + name + ".html"));
        }
    }

    @Test
    public void aPageThatCameWithAnUpdateLoadsFromTheUpdateFolder() throws Exception {
        // Creating newPage.html in WEB_BASE_UPDATEPATH makes the activity load it from there, with
        // the param id turned into ?id=2.
        File page = new File(GlobelVariable.WEB_BASE_UPDATEPATH, "newPage.html");
        page.getParentFile().mkdirs();
        // Passes whether or not the file already existed from an earlier run.
        assertTrue(page.createNewFile() || page.exists());
        PublicJsActivity act = open(JsPages.withB(PublicJsActivity.class, b("新页", "newPage.html", "{\"id\":\"2\"}")));
        assertEquals("file:///" + GlobelVariable.WEB_BASE_UPDATEPATH + "/newPage.html?id=2", last(web(act)));
    }

    @Test
    public void aPageValueUnderAKeyTheAppAlsoUsesLeavesTheAppsValueAlone() {
        // The app's own SearchKey preference is set first. The page's getJson still returns empty,
        // and its saveJson leaves the app's value unchanged, so page values are stored apart from
        // app preferences under the same key.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SearchKey", "[{\"field\":\"面膜\"}]");
        WebView web = web(open(JsPages.withB(PublicJsActivity.class, b("我的积分", "myPoint.html", ""))));
        assertEquals("", jsObj(web).getJson("SearchKey"));
        jsObj(web).saveJson("SearchKey", "{\"q\":\"茶\"}");
        assertEquals("{\"q\":\"茶\"}", jsObj(web).getJson("SearchKey"));
        assertEquals("[{\"field\":\"面膜\"}]", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "SearchKey"));
    }
}
