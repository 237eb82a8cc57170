/*
 * Tests the own-brand goods screen: it checks that the grid loads seven goods under its service
 * title, that the price and hot tabs reorder the grid, that tapping a goods row opens its detail
 * page with its id, and that the search bar opens search. The goods server is started first, then
 * the activity, then the test waits on the main looper for each reload before reading rows.
 */
package com.telravik.shop.activity.self_marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The own-brand goods grid with its sort tabs. */
@RunWith(RobolectricTestRunner.class)
public class Self_marketingActivityTest {

    /**
     * Reads one text field from row i. It asks the adapter for a new row view with a null
     * convertView, so it sees the adapter's current data even when no row is laid out on screen.
     */
    private static String cell(GridView grid, int i, int id) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void gridLoadsSortsByTabAndOpensGoods() {
        JobSupport.servers();
        Self_marketingActivity self = Robolectric.buildActivity(Self_marketingActivity.class).setup().get();
        GridView grid = (GridView) self.findViewById(R.id.self_marketing_grideview);
        // Idles 300 ms, a margin over the 200 ms delay. Without this, the delayed load is never
        // run and the wait below would never see an adapter.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the grid loads 200 ms after the categories
        // The adapter is null until the first load, so it is checked before getCount; the load is
        // done only when all seven goods are in.
        JobSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        assertEquals("自产自销", ((TextView) self.findViewById(R.id.t_service)).getText().toString());
        assertEquals("玻尿酸补水面膜", cell(grid, 0, R.id.search_shop_title));

        // The price tab reloads the same seven goods in a new order. Index 6 is then the last of
        // the seven rows.
        self.findViewById(R.id.price_text_self).performClick();
        JobSupport.idleUntil(() -> "西湖龙井 250g".equals(cell(grid, 0, R.id.search_shop_title)));
        assertEquals("268.00", cell(grid, 0, R.id.left_price));
        assertEquals("一元体验小样套装", cell(grid, 6, R.id.search_shop_title));

        // The hot tab sorts again, and the goods that the price sort put last now come first.
        self.findViewById(R.id.hot_text_self).performClick();
        JobSupport.idleUntil(() -> "一元体验小样套装".equals(cell(grid, 0, R.id.search_shop_title)));

        // A new row view for position 0 has the adapter's click listener on its search_linar
        // child, so clicking it starts the goods page.
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.search_linar).performClick();
        Intent goods = shadowOf(self).getNextStartedActivity();
        assertEquals(PreSaleDetailJsActivity_.class.getName(), goods.getComponent().getClassName());
        // The goods id travels inside the bundle extra "b". The first goods under the hot sort has
        // id 3.
        assertEquals(3, goods.getBundleExtra("b").getInt("id"));

        // The search bar starts its activity directly, with nothing loaded first.
        self.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(self).getNextStartedActivity().getComponent().getClassName());
    }
}
