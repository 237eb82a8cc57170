/*
 * Tests for the home pager and its pages against the stub server. startHome builds the main tab
 * activity and waits until the pager adapter has three pages, the home feed and two category
 * pages. Tests then reach into each page fragment's adapter and header views, tap items to start
 * container routes, and scroll to trigger loading of the next page. The static helpers are shared
 * with the category tab test.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.goods.GoodsLinearShowFragment_;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home feed and the home category pages. */
@RunWith(RobolectricTestRunner.class)
public class MainIndexFragmentTest {

    private MainTabActivity_ main;
    private MainIndexFragment_ index;

    @Before
    public void setUp() {
        JobSupport.servers();
        GlobelVariable.SHOW_AD = true;
        GlobalConfig.user = null;
    }

    private void startHome() {
        main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        index = (MainIndexFragment_) main.getTopFragment();
        // Three pager pages are the home feed plus one page for each of the stub's two top
        // categories.
        JobSupport.idleUntil(() -> index.adapter.getCount() == 3);
    }

    static List<String> names(RecyclerViewBaseAdapter<com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean, ?> adapter) {
        // Collects goods names in adapter order, used to check which items an appended page
        // brought in.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            l.add(adapter.getItem(i).getGoods_name());
        }
        return l;
    }

    /** The inner route of a container the app started, as ContainerActivity reads it. */
    static Uri route(Intent container) {
        // Fails fast if the started intent is not a container, then decodes the whole url extra
        // before parsing, so query values arrive unencoded.
        assertEquals(ContainerActivity_.class.getName(), container.getComponent().getClassName());
        return Uri.parse(Uri.decode(container.getStringExtra("url")));
    }

    @Test
    public void homeFeedShowsSectionsAndPagesThroughGoods() {
        // With the added goods the feed has 16 items: 10 on the first page, then 6 on the second,
        // which is the last.
        JobSupport.addGoods(12, "bktj", "11");
        JsonObject home = StubServer.state("home").getAsJsonObject();
        // The notice data gets a URL with two query parameters, so a cut at "&" would show in the
        // assertion below.
        home.getAsJsonArray("notice").get(0).getAsJsonObject().addProperty("data", "http://www.shop.example/notice?id=618&from=app");
        StubServer.setState("home", home);
        startHome();
        assertEquals("美妆", index.adapter.getPageTitle(1));
        assertEquals("食品", index.adapter.getPageTitle(2));

        final MainIndexHomeFragment_ feed = (MainIndexHomeFragment_) index.adapter.getItem(0);
        final ViewGroup sections = feed.headerView.findViewById(R.id.ll_item);
        // The feed waits for both the first page of goods and the 4 header sections, which load
        // separately.
        JobSupport.idleUntil(() -> feed.adapter.getItemCount() == 10 && sections.getChildCount() == 4);
        assertEquals("玻尿酸补水面膜", feed.adapter.getItem(0).getGoods_name());
        assertEquals(4, ((ViewGroup) feed.headerView.findViewById(R.id.categoryLayout)).getChildCount());
        // The footer stays hidden while more pages remain.
        assertEquals(View.GONE, feed.footView.getVisibility());

        // a goods item opens its detail page, a header icon its list, the notice its page with the whole url
        feed.recyclerView.scrollToPosition(2);
        // A holder exists for position 2 only once the scroll has been laid out, so the test waits
        // before tapping it.
        JobSupport.idleUntil(() -> feed.recyclerView.findViewHolderForAdapterPosition(2) != null);
        feed.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Uri detail = route(JobSupport.nextStarted());
        assertEquals("hybrid_type_product_detail", detail.getQueryParameter("type"));
        // The detail route carries the tapped item's goods_id as a hybrid product-detail page.
        assertEquals("2", detail.getQueryParameter("goods_id"));
        ((ViewGroup) feed.headerView.findViewById(R.id.categoryLayout)).getChildAt(2).performClick();
        Uri tag = route(JobSupport.nextStarted());
        assertEquals("type_header_with_sort_tag", tag.getQueryParameter("headerType"));
        assertEquals("1", tag.getQueryParameter("tid"));
        ((ViewGroup) feed.headerView.findViewById(R.id.viewFlipper)).getChildAt(0).performClick();
        ContainerActivity_ page = JobSupport.container(JobSupport.nextStarted());
        // The notice opens a container whose top fragment gets the full URL, both parameters
        // included, as its urlParam argument.
        assertEquals("http://www.shop.example/notice?id=618&from=app", ((android.support.v4.app.Fragment) page.getTopFragment()).getArguments().getString("urlParam"));

        // the second page is appended and is the last one
        feed.recyclerView.scrollBy(0, 20000);
        // A large scroll reaches the end and triggers the second page, which brings the count from
        // 10 to 16.
        JobSupport.idleUntil(() -> feed.adapter.getItemCount() == 16);
        assertEquals("测试商品12", feed.adapter.getItem(15).getGoods_name());
        // After the last page the footer becomes visible.
        assertEquals(View.VISIBLE, feed.footView.getVisibility());
    }

    @Test
    public void categoryPageShowsSubCategoriesAndPagesThroughItsGoods() {
        JobSupport.addGoods(12, "x", "11");
        startHome();
        final MainIndexCategoryFragment_ beauty = (MainIndexCategoryFragment_) index.adapter.getItem(1);
        // The category page loads its goods only once the pager has moved to it.
        index.viewPager.setCurrentItem(1);
        JobSupport.idleUntil(() -> beauty.adapter.getItemCount() == 10);
        // each page keeps its own place in the pager
        assertEquals(2, index.adapter.getItemPosition(index.adapter.getItem(2)));
        ViewGroup grid = beauty.headerView.findViewById(R.id.categoryLayout);
        // The beauty page's header grid holds its two subcategories.
        assertEquals(2, grid.getChildCount());

        beauty.recyclerView.scrollBy(0, 20000);
        JobSupport.idleUntil(() -> beauty.adapter.getItemCount() == 16);
        // After the append, the list must hold both stub goods and the last added one.
        assertTrue(names(beauty.adapter).containsAll(java.util.Arrays.asList("玻尿酸补水面膜", "丝绒哑光口红", "测试商品12")));

        grid.getChildAt(1).performClick();
        ContainerActivity_ lipsticks = JobSupport.container(JobSupport.nextStarted());
        final View list = lipsticks.findViewById(R.id.recyclerView);
        // The opened list loads asynchronously, so the test waits for the row text rather than the
        // adapter count.
        JobSupport.idleUntil(() -> JobSupport.texts(list).contains("丝绒哑光口红"));
        assertEquals("口红", ((GoodsLinearShowFragment_) lipsticks.getTopFragment()).getToolBar().getTitle());
        // The goods list request must carry the parent and subcategory ids, pid 1 and id 12.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("GET n_goodslist") && r.contains("pid=[1] id=[12]")));
    }

    @Test
    public void aSubCategoryNameWithAnAmpersandOpensItsListUnderTheWholeName() {
        com.google.gson.JsonArray cats = StubServer.state("categories").getAsJsonArray();
        // Renaming the second subcategory to include "&" checks that the name is not split when
        // passed on in the route.
        cats.get(0).getAsJsonObject().getAsJsonArray("children").get(1).getAsJsonObject().addProperty("name", "口红&唇釉");
        StubServer.setState("categories", cats);
        startHome();
        final MainIndexCategoryFragment_ beauty = (MainIndexCategoryFragment_) index.adapter.getItem(1);
        index.viewPager.setCurrentItem(1);
        JobSupport.idleUntil(() -> ((ViewGroup) beauty.headerView.findViewById(R.id.categoryLayout)).getChildCount() == 2);
        ((ViewGroup) beauty.headerView.findViewById(R.id.categoryLayout)).getChildAt(1).performClick();
        ContainerActivity_ lipsticks = JobSupport.container(JobSupport.nextStarted());
        // The toolbar shows the whole name, so the ampersand survived the route.
        assertEquals("口红&唇釉", ((GoodsLinearShowFragment_) lipsticks.getTopFragment()).getToolBar().getTitle());
        // The request keeps the same ids, so the name in the route did not leak into or break the
        // query.
        JobSupport.idleUntil(() -> StubServer.requests().stream().anyMatch(r -> r.startsWith("GET n_goodslist") && r.contains("pid=[1] id=[12]")));
    }
}
