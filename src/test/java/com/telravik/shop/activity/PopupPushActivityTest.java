/*
 * Feeds PopupPushActivity_ notification intents and checks what it starts before it finishes. push
 * wraps type, title and data into the extraMap JSON, where data is itself a JSON string. It
 * asserts the popup finished during setup and hands back the next started intent from
 * JobSupport.nextStarted. route and the assert helpers decode the container's url extra and
 * compare the host and query parameters for list routes and hybrid pages. Other checks cover login
 * and the live player.
 */
package com.telravik.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.live.activity.LivePlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens the target of its type. */
@RunWith(RobolectricTestRunner.class)
public class PopupPushActivityTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        // Clears the logged-in user so the first live push takes the login branch.
        GlobalConfig.user = null;
    }

    /** Opens a notification as the push SDK does; returns what it started (the popup has closed). */
    private static Intent push(String type, String title, String data) throws JSONException {
        // The inner object is serialised to a string before going into the outer one, so data is a
        // string field. For example, push("goods", "新品面膜", "1") gives
        // {"type":"goods","data":"{\"title\":\"新品面膜\",\"data\":\"1\"}"}.
        String ext = new JSONObject().put("type", type).put("data", new JSONObject().put("title", title).put("data", data).toString()).toString();
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity_.class)
                .putExtra("title", "通知").putExtra("summary", title).putExtra("extraMap", ext);
        // The popup must already be finishing when setup returns, so it acts on the push while it
        // is being created.
        assertTrue(Robolectric.buildActivity(PopupPushActivity_.class, notice).setup().get().isFinishing());
        // Yields null when nothing was started, which anUnknownTypeOpensNothing asserts.
        return JobSupport.nextStarted();
    }

    /** The route a container start opens (ContainerActivity decodes its url once more). */
    private static Uri route(Intent container) {
        assertEquals(ContainerActivity_.class.getName(), container.getComponent().getClassName());
        return Uri.parse(Uri.decode(container.getStringExtra("url")));
    }

    private static void assertList(Intent started, String headerType, String key, String value) {
        Uri list = route(started);
        assertEquals("goods_show_linear", list.getHost());
        assertEquals(headerType, list.getQueryParameter("headerType"));
        assertEquals(value, list.getQueryParameter(key));
    }

    private static void assertPage(Intent started, String url) {
        Uri page = route(started);
        assertEquals("hybrid", page.getHost());
        assertEquals(url, page.getQueryParameter("urlParam"));
    }

    @Test
    public void eachPushTypeOpensItsTarget() throws Exception {
        // A goods push opens the hybrid product-detail type, with goods_id taken from the push
        // data.
        Uri goods = route(push("goods", "新品面膜", "1"));
        assertEquals("hybrid_type_product_detail", goods.getQueryParameter("type"));
        assertEquals("1", goods.getQueryParameter("goods_id"));

        Intent subject = push("subject", "夏日 清爽专题", "1");
        assertList(subject, "type_header_normal_subject", "sid", "1");
        final ContainerActivity_ list = JobSupport.container(subject);
        // Opens the subject list in a container and waits for a product name to appear, so the
        // route is checked for loading content, not just for being started.
        JobSupport.idleUntil(() -> JobSupport.texts(list.getWindow().getDecorView()).contains("氨基酸洁面乳"));

        assertList(push("sbjf", "", ""), "type_header_normal", "type", "sbjf");
        // jdstj has an empty title and data, yet its list carries a title parameter, so that title
        // does not come from the push title.
        assertList(push("jdstj", "", ""), "type_header_with_banner_professor", "title", "鉴定师推荐");
        assertList(push("tag", "护肤专场", "1"), "type_header_with_sort_tag", "tid", "1");
        // The same tag type gives a sorted list keyed by tid for data 1, but the banner header
        // keyed by type for data 6. The header depends on the data value.
        assertList(push("tag", "品牌专区", "6"), "type_header_with_banner", "type", "tag");
        assertList(push("all", "全部商品", ""), "type_header_with_sort", "type", "all");
        assertList(push("mrxp", "", ""), "type_header_with_mrxp", "type", "mrxp");
        // The page's own query, a=1&b=2, survives whole in urlParam, so it must be encoded inside
        // the route.
        assertPage(push("url", "活动", "http://www.shop.example/act?a=1&b=2"), "http://www.shop.example/act?a=1&b=2");
        assertPage(push("yymg", "", ""), "http://www.shop.example/appactivitynew/yymg");
        // xsqg appends the push data as classify_id.
        assertPage(push("xsqg", "", "3"), "http://www.shop.example/appactivitynew/xsqg?classify_id=3");

        // A live push while logged out routes to login. After logIn, the same push starts
        // LivePlayerActivity with the data as liveid.
        assertEquals("ylmg://user_login", route(push("live", "直播", "7")).toString());
        JobSupport.logIn("13800000001", "abc12345");
        Intent room = push("live", "直播", "7");
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", room.getData().getQueryParameter("liveid"));
    }

    @Test
    public void anUnknownTypeOpensNothing() throws Exception {
        assertNull(push("coupon", "优惠券", "1"));
    }
}
