/*
 * Opens the main tab activity with no user, switches to the category tab and waits for its two
 * adapters to load from the stub server. Tapping a category in the left list swaps the grid's
 * subcategories, and tapping a grid cell starts a goods list route whose query parameters are
 * checked. It ends with the search button, which starts the goods search route.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.widget.GridView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category tab. */
@RunWith(RobolectricTestRunner.class)
public class MainCategoryFragmentTest {

    @Test
    public void categoryTabShowsSubCategoriesAndOpensTheirGoodsAndSearch() {
        JobSupport.servers();
        GlobelVariable.SHOW_AD = true;
        GlobalConfig.user = null;
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        main.findViewById(R.id.searchBottomBarTab).performClick();
        JobSupport.idleUntil(() -> main.getTopFragment() instanceof MainCategoryFragment_);
        final MainCategoryFragment_ tab = (MainCategoryFragment_) main.getTopFragment();
        // The grid shows the first category's two subcategories, and the left list holds two
        // categories.
        JobSupport.idleUntil(() -> tab.categoryGridAdapter.getCount() == 2);
        assertEquals(2, tab.categoryListAdapter.getItemCount());
        assertEquals("面膜", ((HomeIndexCategoryItemsBean) tab.categoryGridAdapter.getItem(0)).getName());

        // Tapping the second category in the list replaces the grid contents, so grid item 1 is
        // now a subcategory of that category.
        tab.category_recycle_listview.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("茶饮", ((HomeIndexCategoryItemsBean) tab.categoryGridAdapter.getItem(1)).getName());
        GridView grid = tab.my_gridview;
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // route() is shared from MainIndexFragmentTest; it checks the intent targets the container
        // and returns the decoded inner route.
        Uri tea = MainIndexFragmentTest.route(JobSupport.nextStarted());
        assertEquals("goods_show_linear", tea.getHost());
        assertEquals("茶饮", tea.getQueryParameter("title"));
        assertEquals("type_header_with_sort_search", tea.getQueryParameter("headerType"));
        // pid is the parent category and id the tapped subcategory, as shown by the stub's values
        // 2 and 22.
        assertEquals("2", tea.getQueryParameter("pid"));
        assertEquals("22", tea.getQueryParameter("id"));

        main.findViewById(R.id.category_search).performClick();
        assertEquals("search_goods", MainIndexFragmentTest.route(JobSupport.nextStarted()).getHost());
    }
}
