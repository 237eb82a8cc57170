package com.telravik.shop.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.rpc.SignUpModel_;
import com.telravik.stubs.server.StubServer;

import java.util.function.BooleanSupplier;

/** What the live tests share: the stand-in servers, a login as the app's login stores it, bounded idling. */
public final class LiveRun {

    private LiveRun() {
    }

    /** The stand-in servers in their seed state, and the live singletons as a new app process has them. */
    public static void servers() {
        com.telravik.shop.JobSupport.servers();
        String[][] singletons = {{"com.telravik.shop.live.AnchorStreamManager", "mInstance"},
                {"com.telravik.shop.live.LiveAnimationUtils", "mInstance"}, {"com.telravik.shop.live.LiveDataCache", "mInstance"},
                {"com.telravik.shop.live.LiveMessagesManager", "taskMananger"}, {"com.telravik.shop.live.LivePlayer", "mInstances"},
                {"com.telravik.shop.live.task.LiveRecieverMessage", "mInstance"}, {"com.telravik.shop.live.task.LiveSendMessage", "mInstance"},
                {"com.telravik.shop.activity.rongyun.fuction.AtHelper", "mAtHelper"}};
        try {
            for (String[] s : singletons) {
                java.lang.reflect.Field f = Class.forName(s[0]).getDeclaredField(s[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in with the login form's request, then keeps the user and connects the IM as the login screen does. */
    public static void logIn(String tel) {
        SignUpModel_ login = new SignUpModel_();
        login.setTel(tel);
        login.setPassword("abc12345");
        if (login.putModel_("", "login", "") == null || login.getCode() != 1) {
            throw new AssertionError("login failed for " + tel);
        }
        login.getData().getUser().save();
        GlobalConfig.user = login.getData().getUser();
        OGGWApplication_.getInstance().initRongyun();
        idle();
    }

    /** The shop API answer to GET interface?action=query (as another client would call it). */
    public static com.google.gson.JsonObject api(String query) {
        try {
            okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url("https://api.shop.example/interface?action=" + query).build()).execute();
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A live room's row in the server's state. */
    public static com.google.gson.JsonObject room(String liveId) {
        for (com.google.gson.JsonElement l : StubServer.state("lives").getAsJsonArray()) {
            if (l.getAsJsonObject().get("live_id").getAsString().equals(liveId)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper has due within the next ms (the clock moves on). */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Idles the main looper (20 ms steps, at most 20 s) until done holds. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not there in 20 s");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
