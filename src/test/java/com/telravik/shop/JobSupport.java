package com.telravik.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Delete;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.rpc.SignUpModel_;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.utility.UpdateH5;
import com.telravik.stubs.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in servers in their seed state, bounded idling, a login. */
public final class JobSupport {

    private JobSupport() {
    }

    /**
     * Starts the stand-in servers (once per JVM), puts them back to the seed and waits for the H5
     * package that the app's start fetches (started here when the servers were not up by then). The
     * app's double-tap guard keeps its last tap in a static while Robolectric's clock starts again
     * for every test: it starts fresh.
     */
    public static void servers() {
        boolean upAtAppStart = System.getProperties().containsKey("com.telravik.stubs.server.owner");
        StubServer.startOnce();
        StubServer.reset();
        try {
            java.lang.reflect.Field last = com.ixririx.libs.utils.ScreenUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (!upAtAppStart) {
            new UpdateH5(RuntimeEnvironment.getApplication());
        }
        String h5 = StubServer.state("app").getAsJsonObject().get("h5Version").getAsString();
        idleUntil(() -> h5.equals(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "H5Version")));
    }

    /** Every view of the given class in the tree under root, root included, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> l = new ArrayList<>();
        if (type.isInstance(root)) {
            l.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            l.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return l;
    }

    /** Idles the main looper until done holds (20 s at most); requests answer on their own threads. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with phone + password through the login model, stored as the login screen stores it. */
    public static void logIn(String tel, String password) {
        SignUpModel_ login = new SignUpModel_();
        login.setTel(tel);
        login.setPassword(password);
        if (login.putModel_("", "login", "") == null || login.getCode() != 1) {
            throw new AssertionError("login failed: " + login.getMsg());
        }
        new Delete().from(UserLoginBean_.class).execute();
        login.getData().getUser().save();
        GlobalConfig.user = login.getData().getUser();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "authuser", login.getData().getAuthuser());
    }

    /** The next Activity the app started (from any screen), or null. */
    public static android.content.Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the container with an inner route (or an Intent the app built for it) as its root. */
    public static com.telravik.shop.activity.ContainerActivity_ container(Object routeOrIntent) {
        android.content.Intent i = routeOrIntent instanceof android.content.Intent ? (android.content.Intent) routeOrIntent
                : com.telravik.shop.activity.ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url((String) routeOrIntent).get();
        return org.robolectric.Robolectric.buildActivity(com.telravik.shop.activity.ContainerActivity_.class, i).setup().get();
    }

    /** Adds n goods to the server's catalogue ("测试商品1".., ids 101.., price 10*k), of a type and category. */
    public static void addGoods(int n, String type, String cat) {
        com.google.gson.JsonArray goods = StubServer.state("goods").getAsJsonArray();
        for (int k = 1; k <= n; k++) {
            com.google.gson.JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("goods_id", 100 + k);
            g.addProperty("goods_name", "测试商品" + k);
            g.addProperty("Price", 10 * k + ".00");
            g.addProperty("_cat", cat);
            g.add("_types", com.google.gson.JsonParser.parseString("[\"" + type + "\"]"));
            goods.add(g);
        }
        StubServer.setState("goods", goods);
    }

    /** The texts of the TextViews shown under a view, in layout order (what the screen shows). */
    public static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> l = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView && v.isShown()) {
            l.add(((android.widget.TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            l.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** The same account logs in on another phone: the server hands out a new ticket, so the stored one answers 40006. */
    public static void logInElsewhere(String tel, String password) {
        SignUpModel_ other = new SignUpModel_();
        other.setTel(tel);
        other.setPassword(password);
        if (other.putModel_("", "login", "") == null || other.getCode() != 1) {
            throw new AssertionError("login failed: " + other.getMsg());
        }
    }

    /** Types text one character at a time, as a keyboard does (watchers see start = length so far). */
    public static void type(android.widget.EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the charge that `from` started for result to the Ping++ stand-in and its answer back. */
    public static void payWithPingpp(android.app.Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] request = {null};
        idleUntil(() -> {
            for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent().getClassName().equals(com.pingplusplus.android.PaymentActivity.class.getName())) {
                    request[0] = r;
                    return true;
                }
            }
            return false;
        });
        android.app.Activity pay = org.robolectric.Robolectric.buildActivity(com.pingplusplus.android.PaymentActivity.class, request[0].intent).create().get();
        shadowOf(from).receiveResult(request[0].intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** Drops the EventBus subscribers and sticky events left by earlier tests' screens (the bus outlives each test). */
    public static void freshEventBus() {
        org.simple.eventbus.EventBus bus = org.simple.eventbus.EventBus.getDefault();
        try {
            for (String name : new String[]{"subscribers", "sticky"}) {
                java.lang.reflect.Field f = org.simple.eventbus.EventBus.class.getDeclaredField(name);
                f.setAccessible(true);
                synchronized (bus) {
                    ((java.util.List<?>) f.get(bus)).clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** WeChat answers a share made from the app (errCode 0) through WXEntryActivity, which then broadcasts the success. */
    public static void wechatShared() {
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        resp.errCode = 0;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = android.os.Build.VERSION.SDK_INT;
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.telravik.shop.wxapi.WXEntryActivity.class)
                .putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"));
        android.app.Activity entry = org.robolectric.Robolectric.buildActivity(com.telravik.shop.wxapi.WXEntryActivity.class, intent).setup().get();
        idleUntil(entry::isFinishing);
    }

    /** WeChat is installed on the phone (package com.tencent.mm signed with the certificate the SDK checks for). */
    public static void installWeChat() {
        try (java.io.InputStream in = com.tencent.mm.opensdk.openapi.WXAPIFactory.class
                .getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            java.util.regex.Matcher cert = java.util.regex.Pattern.compile("308202eb[0-9a-f]+")
                    .matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1));
            cert.find();
            android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(cert.group())};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
