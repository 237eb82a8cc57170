/*
 * Robolectric tests of the 灵券 screen against the stub server, for the account that setUp logs in.
 * The first test seeds the stored amount through PersonInfoHelper and waits for the week and month
 * record lists to fill. It then taps exchange and checks the server's figures, what the screen
 * shows and the screen it starts next. The second test checks that an empty amount is refused
 * without any request. The list, rows and idleFor helpers let each step wait on the main looper
 * instead of sleeping.
 */
package com.telravik.shop.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.moneyrelate.IncomeDetailActivity;
import com.telravik.shop.fragment.LingQuanExchangeFragment;
import com.telravik.shop.fragment.LingQuanMonthFragment;
import com.telravik.shop.fragment.LingQuanWeekFragment;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** 灵券 - the balance, week / month / exchange records, exchanging it into the balance. */
@RunWith(RobolectricTestRunner.class)
public class MyLingQuanActivityTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    /**
     * Returns the RecyclerView of the first attached fragment of the given class. getView() is
     * read directly, so the fragment's view must already exist, and when no such fragment is
     * attached an AssertionError names the tab.
     */
    private static RecyclerView list(MyLingQuanActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recyleview);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static int rows(RecyclerView list) {
        // Counts 0 while the adapter is still unset, so polling can start before a list has
        // loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void idleFor(int ms) {
        // Advances the paused main looper's clock by ms, running anything posted with a delay up
        // to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recordsByTabThenExchangeMovesItToTheBalance() {
        PersonInfoHelper.setLgQuan("88.00"); // as the Me tab stores it from myself
        MyLingQuanActivity screen = Robolectric.buildActivity(MyLingQuanActivity.class).setup().get();
        // The stored "88.00" is shown as "88.0".
        assertEquals("88.0", ((TextView) screen.findViewById(R.id.tv_yue)).getText().toString());
        // The tab fragments are looked up only after 300 ms of main-looper time have run.
        idleFor(300);
        RecyclerView week = list(screen, LingQuanWeekFragment.class);
        RecyclerView month = list(screen, LingQuanMonthFragment.class);
        JobSupport.idleUntil(() -> rows(week) == 1 && rows(month) == 1);
        assertEquals(0, rows(list(screen, LingQuanExchangeFragment.class)));

        screen.findViewById(R.id.tv_action).performClick();
        JobSupport.idleUntil(() -> StubServer.user("1001").get("user_lgq").getAsString().equals("0.00"));
        // The 500.00 held before the exchange plus the 88.00 exchanged gives 588.00.
        assertEquals("588.00", StubServer.user("1001").get("user_money").getAsString());
        JobSupport.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().getWindow().findViewById(R.id.tv_dialog_toast) != null);
        assertEquals("兑换成功", ((TextView) ShadowAlertDialog.getLatestDialog().getWindow().findViewById(R.id.tv_dialog_toast)).getText().toString());
        // IncomeDetailActivity is checked only after a further second of looper time, following
        // the success dialog.
        idleFor(1000);
        assertEquals(IncomeDetailActivity.class.getName(), JobSupport.nextStarted().getComponent().getClassName());
        assertEquals("0.0", ((TextView) screen.findViewById(R.id.tv_yue)).getText().toString());
        idleFor(300);
        RecyclerView exchanged = list(screen, LingQuanExchangeFragment.class);
        JobSupport.idleUntil(() -> rows(exchanged) == 1);
    }

    @Test
    public void nothingToExchangeSaysSoWithoutARequest() {
        PersonInfoHelper.setLgQuan("");
        MyLingQuanActivity screen = Robolectric.buildActivity(MyLingQuanActivity.class).setup().get();
        screen.findViewById(R.id.tv_action).performClick();
        // This is read without idling, because the refusal dialog is already showing when the
        // click returns.
        assertEquals("额度不足，无法兑换", ((TextView) ShadowAlertDialog.getLatestDialog().getWindow().findViewById(R.id.tv_dialog_toast)).getText().toString());
        idleFor(1000);
        // After a second of looper time, the request log still holds no lgqexchange call.
        assertEquals(false, StubServer.requests().stream().anyMatch(r -> r.contains("lgqexchange")));
    }
}
