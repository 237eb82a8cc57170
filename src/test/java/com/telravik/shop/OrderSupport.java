package com.telravik.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.stubs.server.StubServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the order-area tests share: opening routes and started screens, lists, dialogs, toasts. */
public final class OrderSupport {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private OrderSupport() {
    }

    /** The stand-in servers in their seed state and uid 1001 logged in. */
    public static void servedAndLoggedIn() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    /** Opens a route (e.g. "ylmg://order_main?index=1") in ContainerActivity, as ContainerActivity_.intent(..).url(..) does. */
    public static ContainerActivity_ route(String url) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity_.class).putExtra("url", url));
    }

    /** The screen goes to the background (another one covers it). */
    public static void stop(Activity a) {
        controller(a).pause().stop();
    }

    /** The screen comes back to the front: onRestart and onStart (a pending result comes next, then resume). */
    public static void restart(Activity a) {
        controller(a).restart();
    }

    public static void resume(Activity a) {
        controller(a).resume();
        JobSupport.idleUntil(() -> true);
    }

    private static ActivityController<?> controller(Activity a) {
        for (ActivityController<?> c : OPENED) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new AssertionError("not opened here: " + a);
    }

    /** Destroys the screens this test opened, so their subscribers leave the (static) event bus. */
    public static void closeAll() {
        // answers still on their way are handled while their screens are alive
        ThreadPoolExecutor loads = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        JobSupport.idleUntil(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        for (ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
        OPENED.clear();
    }

    /** The next Activity the app started (any screen), or fails. */
    public static Intent nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", i);
        return i;
    }

    /** The route inside a started container intent (its "url" extra, or the url of a ylmg://container link). */
    public static String startedRoute() {
        Intent i = nextStarted();
        if (i.getStringExtra("url") != null) {
            return Uri.decode(i.getStringExtra("url"));
        }
        return Uri.decode(i.getData().getQueryParameter("url"));
    }

    /** Waits for the next started Activity of this class (starts of other classes are skipped). */
    public static Intent started(Class<?> c) {
        Intent[] found = new Intent[1];
        JobSupport.idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Waits until the host started the Ping++ PaymentActivity for a result, runs the stand-in (it answers
     * unpaid unless a test set PaymentActivity.testPaid) and hands its result back to the host; returns
     * the charge it was given.
     */
    public static String payWithStandIn(Activity host) {
        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        JobSupport.idleUntil(() -> {
            for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                if (PaymentActivity.class.getName().equals(r.intent.getComponent().getClassName())) {
                    req[0] = r;
                    return true;
                }
            }
            return false;
        });
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, req[0].intent).create().get();
        shadow.receiveResult(req[0].intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        JobSupport.idleUntil(() -> true);
        return req[0].intent.getStringExtra(PaymentActivity.EXTRA_CHARGE);
    }

    /** Waits for the next Activity started for a result (by any screen) and returns the request. */
    public static ShadowActivity.IntentForResult startedForResult(Activity caller) {
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        JobSupport.idleUntil(() -> (req[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same start, in the plain list
        return req[0];
    }

    /** Hands the result a finished screen set back to the screen that asked for it. */
    public static void returnResult(Activity caller, ShadowActivity.IntentForResult request, Activity finished) {
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        JobSupport.idleUntil(() -> true);
    }

    /** Starts the Activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(c, intent);
            OPENED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a tab of my orders (route order_main), once the tab lists n orders (待付款: n groups). */
    public static List<View> orderTab(ContainerActivity_ orders, int index, int n) {
        Fragment main = (Fragment) orders.getTopFragment();
        ViewPager pager = (ViewPager) main.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        String tag = "android:switcher:" + pager.getId() + ":" + index;
        List<View> rows = new ArrayList<>();
        JobSupport.idleUntil(() -> {
            layout(orders.getWindow().getDecorView());
            Fragment page = main.getChildFragmentManager().findFragmentByTag(tag);
            rows.clear();
            if (page != null && page.getView() != null) {
                ViewGroup list = (ViewGroup) page.getView().findViewById(index == 1 ? R.id.dataList : R.id.recyclerView);
                for (int k = 0; k < list.getChildCount(); k++) {
                    if (list.getChildAt(k).findViewById(index == 1 ? R.id.mepay : R.id.totalPrice) != null) {
                        rows.add(list.getChildAt(k));
                    }
                }
            }
            return page != null && rows.size() == n;
        });
        return rows;
    }

    /** Lays a view out at phone size so lists create their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a button of the newest dialog (DialogInterface.BUTTON_POSITIVE / _NEGATIVE). */
    public static void dialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        View b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        b.performClick();
        JobSupport.idleUntil(() -> true);
    }

    /** Whether the server got a request for this action or path with these "name=value" parameters. */
    public static boolean sent(String key, String... params) {
        for (String line : StubServer.requests()) {
            boolean all = line.split(" ")[1].equals(key);
            for (String p : params) {
                all &= line.contains(" " + p.replaceFirst("=", "=[") + "] ");
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Taps a region field and picks province p, city c, area a on the three-wheel picker it opens. */
    public static void pickRegion(View regionField, int p, int c, int a) throws Exception {
        regionField.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels, buttons);
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        int[] values = {p, c, a};
        for (int k = 0; k < 3; k++) {
            set.invoke(wheels.get(k), values[k], true); // as a turn of the wheel: the later wheels refill
        }
        for (Button b : buttons) {
            if ("确定".equals(b.getText().toString())) {
                b.performClick();
            }
        }
    }

    private static void collect(View v, List<NumberPicker> wheels, List<Button> buttons) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        } else if (v instanceof Button) {
            buttons.add((Button) v);
        } else if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                collect(((ViewGroup) v).getChildAt(k), wheels, buttons);
            }
        }
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        JobSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void assertToast(String text) {
        toast(text);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
