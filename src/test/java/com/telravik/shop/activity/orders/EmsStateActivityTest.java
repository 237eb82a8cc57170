/*
 * Opens the shipment tracking screen with a delivery number and a carrier code in its intent
 * extras. The tests check what the stub server's tracking answer puts on screen: for a known
 * number, the carrier name, its phone and two track steps with the newest first; for an unknown
 * number, a toast saying nothing was found.
 */
package com.telravik.shop.activity.orders;

import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking a shipment (EmsStateActivity, opened with deliver_no and deliver_name). */
@RunWith(RobolectricTestRunner.class)
public class EmsStateActivityTest {

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    private static EmsStateActivity open(String deliverNo, String deliverName) {
        return OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), EmsStateActivity.class)
                .putExtra("deliver_no", deliverNo).putExtra("deliver_name", deliverName));
    }

    @Test
    public void showsTheCarrierAndTheTrackNewestFirst() {
        EmsStateActivity ems = open("3100000000001", "yuantong");
        View screen = ems.getWindow().getDecorView();
        // The number label fills when the tracking answer arrives, so waiting on it means the
        // other labels and the list are ready to check directly.
        JobSupport.idleUntil(() -> text(screen, R.id.list_wl_wlorder).equals("物流单号:3100000000001"));
        assertEquals("物流公司:圆通速递", text(screen, R.id.list_wl_wlname));
        assertEquals("官方电话:95554", text(screen, R.id.list_wl_wltel));
        ListView track = (ListView) screen.findViewById(R.id.ems_state_listview);
        // The stub data has two tracking steps for this number, and position 0 holds the newer
        // one.
        assertEquals(2, track.getAdapter().getCount());
        View first = track.getAdapter().getView(0, null, track);
        assertEquals("物流状态   快件运输中", text(first, R.id.ems_text));
        assertEquals("物流状态   卖家已发货，快件已揽收", text(track.getAdapter().getView(1, null, track), R.id.ems_text));
    }

    @Test
    public void anUnknownNumberSaysNothingWasFound() {
        // The stub server has no tracking for this number.
        open("999", "yuantong");
        OrderSupport.assertToast("未查到物流信息");
    }
}
