package com.telravik.shop.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.live.LiveRun;
import com.telravik.shop.live.activity.LivePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    @Before
    public void setUp() {
        LiveRun.servers();
        LiveRun.logIn("13800000001");
    }

    private static ContainerActivity_ open(String route) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity_.class).putExtra(ContainerActivity_.URL_EXTRA, route);
        return Robolectric.buildActivity(ContainerActivity_.class, i).setup().get();
    }

    @Test
    public void L1_liveHomeShowsTheGridAndOpensARoom() {
        ContainerActivity_ tab = open("ylmg://live_tab");
        final RecyclerView grid = (RecyclerView) tab.findViewById(R.id.recyclerView);
        LiveRun.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        View first = grid.getChildAt(1);
        assertEquals("夏日护肤直播", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        first.performClick();
        Intent room = shadowOf(tab).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", room.getData().getQueryParameter("liveid"));
    }
}
