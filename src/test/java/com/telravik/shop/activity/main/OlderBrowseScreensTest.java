/*
 * Starts each older browse screen directly with the intent extras it reads, after
 * JobSupport.servers(), and checks what it shows and where it goes next. Search is driven through
 * its tag row, suggestion list and keyboard action. Category screens are checked through their
 * local list page's jsObj bridge, and grids by rendering every adapter cell and collecting its
 * texts. The remaining screens are checked by whether they finish, their title and view
 * visibility. Routes are read from the url extra of the started intent after one level of URL
 * decoding.
 */
package com.telravik.shop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.bean.Type;
import com.telravik.shop.constant.GlobelVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

/** The older browse screens, started by intent with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class OlderBrowseScreensTest {

    /**
     * No login here, so every screen in this class runs logged out.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        GlobalConfig.user = null;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass keeps the given extras and points the intent at the screen; setup runs create,
        // start and resume.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String route(Intent container) {
        // The route is stored encoded in url; one decode turns Uri.encode'd titles back into text.
        return Uri.decode(container.getStringExtra("url"));
    }

    @Test
    public void oldSearchShowsTagsSuggestsAndSearches() {
        // The saved search history starts empty, so the check at the end sees only what this test
        // searched.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SearchKey", "");
        SearchActivity search = start(SearchActivity.class, new Intent());
        final ViewGroup tags = search.findViewById(R.id.llayoutRecommend);
        // The recommended tags arrive later; waiting for one known tag means the row is filled.
        JobSupport.idleUntil(() -> JobSupport.texts(tags).contains("坚果"));
        EditText input = search.findViewById(R.id.search_et_input);
        input.setText("面膜");
        final android.widget.ListView tips = search.findViewById(R.id.listView_search_tip);
        // Typing alone brings up suggestions; exactly one is expected for this text.
        JobSupport.idleUntil(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1);
        // Clicking the suggestion opens the linear goods route titled with the suggested product,
        // two per row, as a search result.
        tips.performItemClick(null, 0, 0);
        assertEquals("ylmg://goods_show_linear?title=" + Uri.encode("玻尿酸补水面膜") + "&gridRow=2&headerType=type_search_result", route(JobSupport.nextStarted()));
        // With an empty box the search action starts nothing, yet the clicked suggestion is
        // already in the saved history.
        input.setText("");
        shadowOf(search).setCurrentFocus(input);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, JobSupport.nextStarted());
        assertTrue(PreferencesUtils.getString(search, "SearchKey").contains("玻尿酸补水面膜"));
    }

    /** Answers the local page's list request through its jsObj; returns the script the page then got. */
    private static String pageData(Activity screen, int webId, String action) {
        // Lets the page's delayed load run, as JsPages.start does, before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View found = screen.findViewById(webId);
        // Some screens wrap the WebView in a PullToRefreshWebView, others use it bare.
        final WebView web = found instanceof PullToRefreshWebView ? ((PullToRefreshWebView) found).getRefreshableView() : (WebView) found;
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///" + GlobelVariable.WEB_BASE_PATH + "/list"));
        ((ActivityJsBean) shadowOf(web).getJavascriptInterface("jsObj")).setDataInfo(GlobelVariable.App_url + action, "{\"page\":\"1\"}", 2);
        // Native answers with javascript: sendToJs(, including the space, which is the exact
        // prefix awaited here.
        JobSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript: sendToJs("));
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void categoryPagesAnswerTheirPageWithTheCategoryGoods() {
        // Category 11 of parent 1 must list a product of its own and not one of another category;
        // the same check is made for category 22 below.
        String masks = pageData(start(DetailGoodsActivity.class, new Intent().putExtra("id", "11").putExtra("p_id", "1")), R.id.goods_webview, "n_goodslist");
        assertTrue(masks.contains("玻尿酸补水面膜") && !masks.contains("丝绒哑光口红"));

        Type drinks = new Type();
        drinks.setCategory_name("茶饮");
        // This screen takes its title from the Type passed as bean.
        DetailGoodsNotZeroActivity notZero = start(DetailGoodsNotZeroActivity.class, new Intent().putExtra("bean", drinks).putExtra("id", "22").putExtra("p_id", "2"));
        assertEquals("茶饮", ((TextView) notZero.findViewById(R.id.t_service)).getText().toString());
        String tea = pageData(notZero, R.id.goods_webview, "n_goodslist");
        assertTrue(tea.contains("西湖龙井") && !tea.contains("牛轧糖"));
    }

    /** The texts of a grid's cells, as its adapter draws them. */
    private static Supplier<String> grid(Activity screen, int id) {
        // The grid's data arrives after start, so the supplier renders the cells on every call and
        // the caller polls it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final GridView grid = screen.findViewById(id);
        return () -> {
            StringBuilder b = new StringBuilder();
            // Each cell is drawn fresh with no convertView; without an adapter the result is an
            // empty string.
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                texts(grid.getAdapter().getView(i, null, grid), b);
            }
            return b.toString();
        };
    }

    /**
     * Depth-first walk that appends every TextView's text followed by '|', e.g. a cell with a name
     * and a price yields name|price|.
     */
    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    @Test
    public void goodsGridsListTheCatalogue() {
        // Both grid screens take the category list as a parcelable ArrayList under alldata; one
        // category with id 1 is used.
        Type beauty = new Type();
        beauty.setId("1");
        beauty.setCategory_name("美妆");
        ArrayList<Type> all = new ArrayList<>();
        all.add(beauty);
        Supplier<String> good = grid(start(GoodGoodsActivity.class, new Intent().putParcelableArrayListExtra("alldata", all)), R.id.shop_zero_grideview);
        JobSupport.idleUntil(() -> good.get().contains("玻尿酸补水面膜") && good.get().contains("氨基酸洁面乳"));

        Supplier<String> zero = grid(start(DetailGoodsMainActivity.class, new Intent().putParcelableArrayListExtra("alldata", all)), R.id.shop_zero_grideview);
        JobSupport.idleUntil(() -> zero.get().contains("一元体验小样套装"));
    }

    @Test
    public void adScreenEmptyScreenAndGoodsScreen() {
        // without an ad picture the ad screen goes straight home
        assertTrue(start(AdvertisementViewActivity.class, new Intent()).isFinishing());
        // The intent the ad screen started is for the main tab screen.
        assertEquals(MainTabActivity_.class.getName(), JobSupport.nextStarted().getComponent().getClassName());

        EmptyActivity empty = start(EmptyActivity.class, new Intent().putExtra("detail", "敬请期待"));
        assertEquals("敬请期待", ((TextView) empty.findViewById(R.id.t_service)).getText().toString());
        // The empty screen hides its search icon.
        assertEquals(View.GONE, empty.findViewById(R.id.img_search).getVisibility());
        empty.findViewById(R.id.btnBack).performClick();
        assertTrue(empty.isFinishing());

        // GoodsActivity is only checked for showing its window when started with no extras.
        assertTrue(start(GoodsActivity.class, new Intent()).getWindow().getDecorView().isShown());
    }
}
