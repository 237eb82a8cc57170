/*
 * Exercises the search_goods route. It checks the recommended tags, suggestions while typing,
 * search history and its clearing, and the result route each search opens. Each test builds the
 * screen with an ActivityController and first sets the stored SearchKey history, either to empty
 * or to an unreadable value. assertResult() reads the next started intent and checks that it is a
 * goods_show_linear route carrying the key as title and type_search_result as header type.
 * pause().resume() is used to make the screen rebuild its history from what was stored.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Search goods (suggestions, recommended tags, history and its clearing, results). */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsFragmentTest {

    @Test
    public void searchSuggestsKeepsAndClearsHistoryAndOpensResults() {
        JobSupport.servers();
        GlobalConfig.user = null;
        // An empty stored history makes the history section start hidden.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SearchKey", "");
        ActivityController<ContainerActivity_> screen = Robolectric.buildActivity(ContainerActivity_.class,
                ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url("ylmg://search_goods").get()).setup();
        final SearchGoodsFragment_ search = (SearchGoodsFragment_) screen.get().getTopFragment();
        // The recommended tags come from the server, so the test waits until all three are shown
        // in order.
        JobSupport.idleUntil(() -> JobSupport.texts(search.llayout_recommend).equals(Arrays.asList("面膜", "口红", "坚果")));
        assertEquals(View.GONE, search.rlayout_history.getVisibility());

        search.search_et_input.setText("口");
        // Typing one character yields one suggestion, and tapping it searches for the full goods
        // name.
        JobSupport.idleUntil(() -> search.searchListAdapter.getItemCount() == 1);
        search.recyclerView_search_tip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertResult("丝绒哑光口红");

        shadowOf(screen.get()).setCurrentFocus(search.search_et_input);
        search.search_et_input.setText("");
        // Action 3 is EditorInfo.IME_ACTION_SEARCH. With empty input it only shows the "enter a
        // keyword" toast and starts nothing.
        search.search_et_input.onEditorAction(3);
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        search.search_et_input.setText("坚果");
        search.search_et_input.onEditorAction(3);
        assertResult("坚果");

        // back on the screen: newest first
        screen.pause().resume();
        assertEquals(Arrays.asList("坚果", "丝绒哑光口红"), JobSupport.texts(search.llayout_history));
        screen.get().findViewById(R.id.text_clear_history).performClick();
        // Clearing needs the dialog's confirm button, and then the history list hides at once.
        search.dialog.findViewById(R.id.bt_ensure_pro).performClick();
        assertEquals(View.GONE, search.llayout_history.getVisibility());
        screen.pause().resume();
        // The section stays hidden after a resume too, so the clear was written back to storage.
        assertEquals(View.GONE, search.rlayout_history.getVisibility());
    }

    @Test
    public void anUnreadableHistoryStartsAgainWithTheNewKey() {
        JobSupport.servers();
        // A stored value that cannot be read as a list is dropped, and the history starts again
        // holding only the new key.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SearchKey", "[{broken");
        ActivityController<ContainerActivity_> screen = Robolectric.buildActivity(ContainerActivity_.class,
                ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url("ylmg://search_goods").get()).setup();
        SearchGoodsFragment_ search = (SearchGoodsFragment_) screen.get().getTopFragment();
        shadowOf(screen.get()).setCurrentFocus(search.search_et_input);
        search.search_et_input.setText("口红");
        search.search_et_input.onEditorAction(3);
        assertResult("口红");
        screen.pause().resume();
        assertEquals(Arrays.asList("口红"), JobSupport.texts(search.llayout_history));
    }

    private static void assertResult(String key) {
        // The route is parsed from the started intent by the helper in MainIndexFragmentTest.
        Uri result = MainIndexFragmentTest.route(JobSupport.nextStarted());
        assertEquals("goods_show_linear", result.getHost());
        assertEquals(key, result.getQueryParameter("title"));
        assertEquals("type_search_result", result.getQueryParameter("headerType"));
    }

    @Test
    public void aKeywordWithAnAmpersandIsSearchedWhole() {
        JobSupport.servers();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SearchKey", "");
        ActivityController<ContainerActivity_> screen = Robolectric.buildActivity(ContainerActivity_.class,
                ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url("ylmg://search_goods").get()).setup();
        SearchGoodsFragment_ search = (SearchGoodsFragment_) screen.get().getTopFragment();
        shadowOf(screen.get()).setCurrentFocus(search.search_et_input);
        search.search_et_input.setText("M&M豆");
        search.search_et_input.onEditorAction(3);
        // The title query parameter comes back as the whole keyword, so the ampersand did not
        // split the query.
        assertResult("M&M豆");
    }
}
