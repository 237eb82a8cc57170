/*
 * Helpers for tests of the legacy pages that talk to native through a JavaScript interface named
 * jsObj. A test starts a screen with start and withB, takes the WebView and its jsObj, then plays
 * the page's side by calling jsObj methods. Native answers by loading javascript:fn(...) URLs,
 * which last, awaitCall and call read back from the shadow WebView, and data turns a reply
 * argument into JSON. The WeChat helpers replace GlobelVariable.api with a proxy and feed a
 * success response into WXEntryActivity, and onTop sets the running task list.
 */
package com.telravik.shop.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.telravik.shop.JobSupport;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the legacy jsObj page tests share: the page's WebView, its jsObj and what native sent back to it. */
final class JsPages {

    /**
     * Prefix of the action URL the cart tests pass to setDataInfo; the action name is appended to
     * it.
     */
    static final String API = "https://api.shop.example/interface?action=";

    private JsPages() {
    }

    /** Starts a screen and lets its delayed page load (msg 44 after 200 ms) run. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume; the main looper is then advanced 300 ms, past the
        // 200 ms delay, so the page URL is loaded before the test reads it.
        T act = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return act;
    }

    static Intent withB(Class<?> screen, Bundle b) {
        // The screens read their arguments from one Bundle under the extra key b.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("b", b);
    }

    static WebView web(Activity act, int pullToRefreshId) {
        // For screens whose WebView sits inside a PullToRefreshWebView.
        return ((PullToRefreshWebView) act.findViewById(pullToRefreshId)).getRefreshableView();
    }

    static ActivityJsBean jsObj(WebView web) {
        // The object the screen registered under jsObj, cast to the bean whose methods the page
        // script calls.
        return (ActivityJsBean) shadowOf(web).getJavascriptInterface("jsObj");
    }

    static String last(WebView web) {
        // String.valueOf turns "nothing loaded yet" into the text null, so startsWith checks on it
        // fail rather than throw.
        return String.valueOf(shadowOf(web).getLastLoadedUrl());
    }

    /** The arguments of the last javascript:fn(...) call native made, as the page receives them. */
    static List<String> call(WebView web, String fn) {
        // Both javascript:fn( and javascript: fn( occur, so one optional space is stripped; the
        // assertion message carries the whole script.
        String js = last(web).replaceFirst("^javascript: ?", "");
        assertTrue(js, js.startsWith(fn + "(") && js.endsWith(")"));
        List<String> args = new ArrayList<>();
        String a = js.substring(fn.length() + 1, js.length() - 1);
        for (int i = 0; i < a.length(); i++) {
            while (a.charAt(i) == ' ') {
                i++;
            }
            char q = a.charAt(i);
            StringBuilder v = new StringBuilder();
            if (q == '\'' || q == '"') {
                for (i++; a.charAt(i) != q; i++) {
                    char c = a.charAt(i);
                    if (c == '\\') {
                        c = a.charAt(++i);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(a.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (c == 'n') {
                            c = '\n';
                        }
                    }
                    v.append(c);
                }
                // Steps off the closing quote onto the comma, which the outer loop's increment
                // then skips; a bare token's loop also stops on the comma.
                i++;
            } else {
                for (; i < a.length() && a.charAt(i) != ','; i++) {
                    v.append(a.charAt(i));
                }
            }
            // Trimming drops the spaces left before a bare token's comma; quoted values lose edge
            // spaces too.
            args.add(v.toString().trim());
        }
        return args;
    }

    /** A reply as the pages' App.data reads it: JSON, or JSON escaped once more. */
    static JSONObject data(String text) {
        // The text is first tried as JSON as it stands. If that fails, one level of backslashes
        // before quotes, apostrophes, slashes and backslashes is removed, so {\"list\":[]} becomes
        // {"list":[]}.
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            try {
                return new JSONObject(text.replaceAll("\\\\([\"'/\\\\])", "$1"));
            } catch (Exception e2) {
                // Failing both, the assertion error shows the raw text.
                throw new AssertionError(text, e2);
            }
        }
    }

    /** Idles until native has called fn in the page. */
    static void awaitCall(WebView web, String fn) {
        // Only the name prefix of the last load is checked, so a call to fn that is still the last
        // load satisfies it at once.
        JobSupport.idleUntil(() -> last(web).replaceFirst("^javascript: ?", "").startsWith(fn + "("));
    }

    /**
     * Accepts any JSON value, whether object, array, string or number, and fails the test with the
     * text if it is not valid.
     */
    static Object json(String text) {
        try {
            return new JSONTokener(text).nextValue();
        } catch (Exception e) {
            throw new AssertionError(text, e);
        }
    }

    /** The phone has WeChat (the opensdk sees it installed). */
    static void wechatInstalled() {
        // A dynamic proxy answers every IWXAPI method: true for boolean returns, 0 for int returns
        // and null otherwise, so any yes/no query, such as whether the app is installed, reports
        // yes.
        GlobelVariable.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? 0 : null);
    }

    /** WeChat answers a share with success through WXEntryActivity. */
    static void wechatShared() {
        // errCode 0 is success in the opensdk response; toBundle writes the response into the
        // extras WXEntryActivity reads.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The token, SDK version, package and content extras accompany the response; the checksum
        // is computed from that same content, SDK level and package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Waits until the entry screen has handled the response and finished.
        JobSupport.idleUntil(entry::isFinishing);
    }

    /** The screen is the top of the task (as the system reports it to the share receivers). */
    static void onTop(Activity act) {
        // Only topActivity of a single task is filled in.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(act, act.getClass());
        shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
