/*
 * Checks the goods_show_linear route. open builds the container for a query, keeps its fragment in
 * list, and waits until the adapter's goods names equal the expected list in order. expect repeats
 * that wait after a tab tap. One test opens one route per header type. Another taps the jgLayout
 * and xlLayout tabs and checks the new order. The last opens a tag id the server does not know.
 * The servers start, and the user is cleared, before each test.
 */
package com.telravik.shop.fragment.goods;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods list route with each header type; its sort tabs; a missing tag. */
@RunWith(RobolectricTestRunner.class)
public class GoodsLinearShowFragmentTest {

    private ContainerActivity_ screen;
    private GoodsLinearShowFragment_ list;

    @Before
    public void setUp() {
        JobSupport.servers();
        // Clears the static user, so every test runs with no user set.
        GlobalConfig.user = null;
    }

    /** Opens the route and waits until the list shows the expected goods (in order). */
    private void open(String query, String... expected) {
        screen = JobSupport.container("ylmg://goods_show_linear?" + query);
        list = (GoodsLinearShowFragment_) screen.getTopFragment();
        expect(expected);
    }

    private void expect(String... expected) {
        // If the wait fails, the lists are compared once more with assertEquals, so the failure
        // message shows both the expected and the actual names.
        try {
            JobSupport.idleUntil(() -> names().equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), names());
        }
    }

    private List<String> names() {
        List<String> l = new ArrayList<>();
        // Names are read through list.adapter and compared with equals, so an extra item, a
        // missing item and a wrong order all fail.
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            l.add(((com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean) list.adapter.getItem(i)).getGoods_name());
        }
        return l;
    }

    @Test
    public void eachHeaderTypeShowsItsGoods() {
        open("title=一元美购&type=yymg", "一元体验小样套装", "手工牛轧糖");
        open("title=每日新品&type=mrxp&headerType=type_header_with_mrxp&gridRow=2", "玻尿酸补水面膜", "西湖龙井 250g");
        // The all type lists every goods item in ALL, in the server's default order.
        open("title=全部商品&type=all&gridRow=2&headerType=type_header_with_sort", ALL);
        open("title=护肤专场&type=tag&gridRow=2&headerType=type_header_with_sort_tag&tid=1", "玻尿酸补水面膜", "丝绒哑光口红", "氨基酸洁面乳");
        open("sid=2&gridRow=2&headerType=type_header_normal_subject", "每日坚果 30包", "手工牛轧糖");
        // This subject route has no title parameter, yet the toolbar title is still set for sid 2.
        assertEquals("零食嘉年华", list.getToolBar().getTitle());
        open("title=品牌专场&type=tag&gridRow=2&headerType=type_header_with_banner", "玻尿酸补水面膜", "丝绒哑光口红", "氨基酸洁面乳", "每日坚果 30包", "西湖龙井 250g");
        open("gridRow=2&headerType=type_header_with_banner_professor", "丝绒哑光口红", "西湖龙井 250g");
        open("title=零食&gridRow=2&headerType=type_header_with_sort_search&pid=2&id=21", "每日坚果 30包", "手工牛轧糖");
        open("title=坚果&gridRow=2&headerType=type_search_result", "每日坚果 30包");
    }

    /**
     * The full seven-item list in its default order, shared by both tests that open the all type.
     */
    private static final String[] ALL = {"玻尿酸补水面膜", "丝绒哑光口红", "一元体验小样套装", "每日坚果 30包", "西湖龙井 250g", "手工牛轧糖", "氨基酸洁面乳"};

    @Test
    public void sortTabsReorderTheList() {
        open("title=全部商品&type=all&gridRow=2&headerType=type_header_with_sort", ALL);
        // The first jgLayout tap gives one order and the second tap gives exactly its reverse, as
        // the two expected lists show.
        screen.findViewById(R.id.jgLayout).performClick();
        expect("一元体验小样套装", "手工牛轧糖", "氨基酸洁面乳", "玻尿酸补水面膜", "每日坚果 30包", "丝绒哑光口红", "西湖龙井 250g");
        screen.findViewById(R.id.jgLayout).performClick();
        expect("西湖龙井 250g", "丝绒哑光口红", "每日坚果 30包", "玻尿酸补水面膜", "氨基酸洁面乳", "手工牛轧糖", "一元体验小样套装");
        // the footer row spans both columns
        int footer = list.recyclerView.getAdapter().getItemCount() - 1;
        // getItemCount() - 1 is the footer's position in the RecyclerView's own adapter, and its
        // span of 2 matches gridRow=2.
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(footer));

        // The route with pid=1 and id=1 shows four items, and the tabs then sort only those four.
        open("title=美妆&gridRow=2&headerType=type_header_with_sort_search&pid=1&id=1", "玻尿酸补水面膜", "丝绒哑光口红", "一元体验小样套装", "氨基酸洁面乳");
        screen.findViewById(R.id.jgLayout).performClick();
        expect("一元体验小样套装", "氨基酸洁面乳", "玻尿酸补水面膜", "丝绒哑光口红");
        screen.findViewById(R.id.jgLayout).performClick();
        expect("丝绒哑光口红", "玻尿酸补水面膜", "氨基酸洁面乳", "一元体验小样套装");
        screen.findViewById(R.id.xlLayout).performClick();
        expect("一元体验小样套装", "玻尿酸补水面膜", "丝绒哑光口红", "氨基酸洁面乳");
    }

    @Test
    public void aMissingTagShowsTheServerMessage() {
        open("title=x&type=tag&gridRow=2&headerType=type_header_with_sort_tag&tid=99");
        // No goods are expected for tid 99; the wait ends when the server's message appears as the
        // latest toast.
        JobSupport.idleUntil(() -> "专场不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
