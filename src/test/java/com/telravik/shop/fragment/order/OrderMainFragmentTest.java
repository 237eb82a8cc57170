package com.telravik.shop.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderMainFragmentTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    @Test
    public void O6_allTabListsTheOrdersWithTheirStates() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity_.class).putExtra("url", "ylmg://order_main?index=0");
        ContainerActivity_ a = Robolectric.buildActivity(ContainerActivity_.class, i).setup().get();
        OrderMainFragment_ main = (OrderMainFragment_) a.getTopFragment();
        final RecyclerView list = (RecyclerView) page(main, 0).getView().findViewById(R.id.recyclerView);
        try { JobSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4); } finally { System.out.println("REQ " + com.telravik.stubs.server.StubServer.requests() + " count=" + list.getAdapter().getItemCount()); }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        assertEquals("买家已收货", ((TextView) list.getChildAt(0).findViewById(R.id.tvState)).getText().toString());
    }

    static Fragment page(OrderMainFragment_ main, int index) {
        ViewPager pager = (ViewPager) main.getView().findViewById(R.id.viewPager);
        return main.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }
}
