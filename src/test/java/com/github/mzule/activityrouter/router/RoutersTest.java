/*
 * Exercises the router against real screens in the container activity under Robolectric. The tests
 * open the container route from the application context, push a second route from a screen, pop
 * back, and check rejected routes. shown gathers the visible texts of the top fragment, so
 * assertions can look for route parameters on screen.
 */
package com.github.mzule.activityrouter.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.fragment.ZXingResultFragment_;
import com.telravik.shop.fragment.goods.GoodsLinearShowFragment_;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ylmg:// routes as the app opens them: the container route, routes from a screen, bad routes. */
@RunWith(RobolectricTestRunner.class)
public class RoutersTest {

    @Before
    public void setUp() {
        JobSupport.servers();
    }

    private static String shown(ContainerActivity_ act) {
        // The texts are joined with |, so the joined string also reads clearly in assertion
        // messages.
        return String.join("|", JobSupport.texts(((SupportFragment) act.getTopFragment()).getView()));
    }

    @Test
    public void theContainerRouteLoadsItsInnerRouteAndRoutesFromThatScreenStackOnIt() {
        // from a context that is no Activity (a push, a service) the container gets a task of its own
        assertTrue(Routers.open(RuntimeEnvironment.getApplication(), "ylmg://container?url=ylmg://zxing_result?text=first"));
        Intent started = JobSupport.nextStarted();
        assertEquals(ContainerActivity_.class.getName(), started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric only records a started intent, so the test builds the activity from it by
        // hand.
        ContainerActivity_ act = Robolectric.buildActivity(ContainerActivity_.class, started).setup().get();
        assertTrue(act.getTopFragment() instanceof ZXingResultFragment_);
        assertTrue(shown(act), shown(act).contains("first"));

        SupportFragment first = (SupportFragment) act.getTopFragment();
        // Opened from a fragment, the route is pushed onto the same container; no new activity is
        // started, which the null check below confirms.
        assertTrue(Routers.open(first, "ylmg://zxing_result?text=second"));
        // Fragment transactions run asynchronously, so the test waits until the top fragment
        // changes.
        JobSupport.idleUntil(() -> act.getTopFragment() != first);
        assertTrue(shown(act).contains("second"));
        assertNull(JobSupport.nextStarted());

        // the toolbar's back (pop) on the pushed screen shows the first again; on the root it closes the container
        ((SupportFragment) act.getTopFragment()).pop();
        JobSupport.idleUntil(() -> act.getTopFragment() == first);
        assertFalse(act.isFinishing());
        first.pop();
        assertTrue(act.isFinishing());
    }

    @Test
    public void unknownRoutesOpenNothingAndANonNumberForAnIntParameterIsLeftOut() {
        assertFalse(Routers.open(RuntimeEnvironment.getApplication(), "ylmg://no_such_screen?a=1"));
        // An http URL is rejected even though its path matches a known route name.
        assertFalse(Routers.open(RuntimeEnvironment.getApplication(), "http://www.shop.example/zxing_result"));
        assertNull(JobSupport.nextStarted());

        // gridRow=two is not a number, so the int parameter is dropped: the screen falls back to
        // one column, and the argument key is absent.
        ContainerActivity_ act = JobSupport.container(Uri.encode("ylmg://goods_show_linear?type=new&title=新品&gridRow=two"));
        GoodsLinearShowFragment_ list = (GoodsLinearShowFragment_) act.getTopFragment();
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recyclerView);
        assertEquals(1, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        assertFalse(list.getArguments().containsKey("gridRow"));
    }

    @Test
    public void aContainerRouteOpenedInsideTheContainerArrivesAsANewIntentAndStacksThere() {
        org.robolectric.android.controller.ActivityController<ContainerActivity_> controller = Robolectric.buildActivity(
                ContainerActivity_.class, ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url("ylmg://zxing_result?text=first").get()).setup();
        ContainerActivity_ act = controller.get();
        SupportFragment first = (SupportFragment) act.getTopFragment();

        // a screen in the container opens the container route; the container is singleTop, so the system hands it the intent
        assertTrue(Routers.open(act, "ylmg://container?url=" + Uri.encode("ylmg://zxing_result?text=" + Uri.encode(Uri.encode("a&b=1")))));
        Intent again = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(ContainerActivity_.class.getName(), again.getComponent().getClassName());
        // newIntent hands the intent to the existing activity, as the system does for a singleTop
        // activity that is already on top.
        controller.newIntent(again);
        JobSupport.idleUntil(() -> act.getTopFragment() != first);
        assertTrue(act.getTopFragment() instanceof ZXingResultFragment_);
        assertTrue(shown(act), shown(act).contains("a&b=1"));
        ((SupportFragment) act.getTopFragment()).pop();
        JobSupport.idleUntil(() -> act.getTopFragment() == first);
    }
}
