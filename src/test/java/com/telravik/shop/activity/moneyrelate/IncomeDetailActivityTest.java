/*
 * Robolectric test of the income detail screen. It seeds the stub server's money flow with 20 rows
 * dated now, next to the two seed rows dated 2 and 10 days ago. It reaches the screen from the
 * balance screen, then checks the week and month fragments. Each fragment first shows 15 rows; a
 * load-more call plus simulated time brings the week list to 21 rows and the month list to 22. The
 * rows helper counts only data rows, and the page helper finds each fragment by type.
 */
package com.telravik.shop.activity.moneyrelate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.personal.MyBalanceActivity;
import com.telravik.shop.fragment.MonthManageFragment;
import com.telravik.shop.fragment.WeekManageFragment;
import com.telravik.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** Income detail by week and by month, 15 rows a page, more on pull-up. */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailActivityTest {

    /** The rows a list shows, without its header and footer views. */
    private static int rows(ListView list) {
        // A HeaderViewListAdapter counts header and footer views as rows, so it is unwrapped to
        // count data rows only.
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        // Returns -1 while there is no adapter; that never equals an expected count, so idleUntil
        // keeps waiting.
        return a == null ? -1 : a.getCount();
    }

    /**
     * Returns the first attached fragment of the requested type. If none is attached, the test
     * fails with an AssertionError naming the type.
     */
    private static <T extends Fragment> T page(IncomeDetailActivity screen, Class<T> c) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void weekAndMonthPagesListTheUsersMoneyFlow() {
        JobSupport.servers();
        JsonArray flow = StubServer.state("flow").getAsJsonArray();
        // Uses the same yyyy-MM-dd HH:mm:ss form as the addtime field, with Locale.ROOT so the
        // digits do not depend on the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        for (int k = 3; k <= 22; k++) { // 20 rows today, besides the seed's two (2 and 10 days ago)
            // Each new row copies the first seed row and changes id and money: k = 3 gives id "3"
            // and "+3.00", and k = 22 gives id "22" and "+22.00".
            JsonObject f = flow.get(0).getAsJsonObject().deepCopy();
            f.addProperty("id", String.valueOf(k));
            f.addProperty("money", "+" + k + ".00");
            f.addProperty("addtime", today);
            flow.add(f);
        }
        // Writes the grown array back as the "flow" state.
        StubServer.setState("flow", flow);
        JobSupport.logIn("13800000001", "abc12345");
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // Opens the screen through the balance screen's income row, and waitForIntent hands over
        // the intent that row started.
        balance.findViewById(R.id.rl_mybalance_income_detail).performClick();
        IncomeDetailActivity screen = Robolectric.buildActivity(IncomeDetailActivity.class,
                PayPasswordActivityTest.waitForIntent(IncomeDetailActivity.class)).setup().get();

        WeekManageFragment week = page(screen, WeekManageFragment.class);
        ListView weekList = (ListView) week.getView().findViewById(R.id.xListView_detail_week);
        // The first page holds 15 of the rows in the week.
        JobSupport.idleUntil(() -> rows(weekList) == 15);
        // Index getHeaderViewsCount() skips header views, so this is the first data row.
        TextView first = (TextView) weekList.getAdapter().getView(weekList.getHeaderViewsCount(), null, weekList).findViewById(R.id.cash_income);
        // The first data row is the +22.00 entry, the highest id added today.
        assertEquals("+22.00", first.getText().toString());
        week.onLoadMore();
        // Lets 2 s of simulated time pass so the load-more request runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 21 rows: the 10-days-ago seed row falls outside the week.
        JobSupport.idleUntil(() -> rows(weekList) == 21); // 20 today + 2 days ago

        screen.findViewById(R.id.incomed_month_btn).performClick();
        // The month button moves the pager to page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.incomed_viewpager)).getCurrentItem());
        MonthManageFragment month = page(screen, MonthManageFragment.class);
        ListView monthList = (ListView) month.getView().findViewById(R.id.xListView_detail_month);
        JobSupport.idleUntil(() -> rows(monthList) == 15);
        month.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 22 rows: 15 on the first page, then 7 more, which includes both seed rows.
        JobSupport.idleUntil(() -> rows(monthList) == 22);
    }
}
