/*
 * Drives the live-room search screen under Robolectric. It opens ContainerActivity_ at the
 * search_live route, types queries into the floating search box and follows the result screens the
 * search starts. The first test runs one search in a chain: a query with one hit, a refresh, a
 * click into a room, a query with no hit, then history order, replay and clearing. The second test
 * only types and checks the suggestion list and how many suggestion requests reach the server.
 * Both count calls by filtering StubServer's request log, and setUp resets the servers and logs
 * the user out so each test starts the same way.
 */
package com.telravik.shop.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arlib.floatingsearchview.util.view.SearchInputView;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.live.activity.LivePlayerActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** Search live rooms (history, results, open a room). */
@RunWith(RobolectricTestRunner.class)
public class SearchLiveFragmentTest {

    /**
     * Depth-first walk of the view tree that returns the first SearchInputView, or null when the
     * tree has none; the floating search view holds its text box among its children rather than
     * exposing it.
     */
    private static SearchInputView input(View v) {
        if (v instanceof SearchInputView) {
            return (SearchInputView) v;
        }
        // The instanceof check in the condition keeps leaf views from being cast, so a leaf runs
        // the loop zero times and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SearchInputView found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The result screen the search opened, once its first page is in. */
    private static SearchLiveResultFragment_ results(int count) {
        Intent open = JobSupport.nextStarted();
        assertEquals("ylmg://search_live_result", open.getStringExtra("url").replaceAll("\\?.*", ""));
        final SearchLiveResultFragment_ result = (SearchLiveResultFragment_) JobSupport.container(open).getTopFragment();
        // Waits for the refresh indicator to stop as well as for the row count, so the result
        // screen's first page has fully settled before the caller reads it.
        JobSupport.idleUntil(() -> !result.srlf.isRefreshing() && result.adapter.getItemCount() == count);
        return result;
    }

    @Before
    public void setUp() {
        JobSupport.servers();
        GlobalConfig.user = null;
    }

    @Test
    public void liveSearchKeepsHistoryAndOpensARoom() {
        ActivityController<ContainerActivity_> screen = Robolectric.buildActivity(ContainerActivity_.class,
                ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url("ylmg://search_live").get()).setup();
        SearchLiveFragment_ search = (SearchLiveFragment_) screen.get().getTopFragment();
        // Stored history is cleared first so that the later history check sees exactly the two
        // terms this test types.
        search.historyClear();
        SearchInputView box = input(search.floating_search_view);
        box.setText("护肤");
        // Enter submits the query; the second test types without this key and so gets suggestions
        // instead of a result screen.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchLiveResultFragment_ found = results(1);
        assertEquals("夏日护肤直播", found.adapter.getItem(0).getTitle());

        // pulling to refresh loads the first page again
        found.onRefresh();
        // Two matching requests for page 1 of the same key means the first load plus the one
        // onRefresh started.
        JobSupport.idleUntil(() -> StubServer.requests().stream().filter(r -> r.startsWith("GET liveSearch") && r.contains("key=[护肤] page=[1]")).count() == 2);

        // Clicking the first row starts LivePlayerActivity, with the room id carried in the liveid
        // query parameter of the intent's data URI.
        found.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent room = JobSupport.nextStarted();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", room.getData().getQueryParameter("liveid"));

        // The same box on the search screen is reused; a query with no match yields a result
        // screen with zero rows and the empty view shown.
        box.setText("不存在的直播");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchLiveResultFragment_ none = results(0);
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());

        // Pausing and resuming the search screen makes it show history again, expected newest
        // first: the query with no match, then the first query.
        screen.pause().resume();
        JobSupport.idleUntil(() -> search.historyTags.getChildCount() == 2);
        assertEquals(Arrays.asList("不存在的直播", "护肤"), JobSupport.texts(search.historyTags));
        // Child 1 is the older term; clicking it runs that search again, which again returns its
        // one match.
        search.historyTags.getChildAt(1).performClick();
        results(1);
        screen.get().findViewById(R.id.historyClear).performClick();
        assertEquals(View.GONE, search.historyLayout.getVisibility());
    }

    @Test
    public void typingShowsLiveRoomSuggestions() {
        ActivityController<ContainerActivity_> screen = Robolectric.buildActivity(ContainerActivity_.class,
                ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url("ylmg://search_live").get()).setup();
        SearchLiveFragment_ search = (SearchLiveFragment_) screen.get().getTopFragment();
        // Focus goes to the search view before text is typed, so typing is treated as live input
        // rather than a submit.
        search.floating_search_view.setSearchFocused(true);
        input(search.floating_search_view).setText("护肤");
        // Advances the main looper's clock by 1.5 s so work that typing scheduled with a delay
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = JobSupport.views(search.floating_search_view, RecyclerView.class).get(0);
        JobSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Exactly one liveSearchBefore request for the key shows that typing the term sent one
        // suggestion query.
        assertEquals(1, StubServer.requests().stream().filter(r -> r.startsWith("GET liveSearchBefore") && r.contains("key=[护肤]")).count());
    }
}
