/*
 * Covers the appraiser pages against the stub server. A keyword search and the more link on the
 * appraiser header each open a list. A row of the list opens the detail page, where the follow
 * checkbox needs a login before it calls the server. list() waits until a list adapter holds the
 * expected count and returns the fragment. Every test starts logged out, and tests that need a
 * user log in themselves. The detail page sends two jds/info loads on open, so tests wait for both
 * replies before touching it.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Appraisers (list from the appraiser header's search box and 更多, detail, follow and unfollow). */
@RunWith(RobolectricTestRunner.class)
public class ProfessorDetailFragmentTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        // Starting logged out makes the first follow tap ask for a login.
        GlobalConfig.user = null;
    }

    private static ProfessorListFragment_ list(ContainerActivity_ screen, int count) {
        final ProfessorListFragment_ list = (ProfessorListFragment_) screen.getTopFragment();
        // The count is reached only after the server reply has filled the adapter, so returning
        // earlier would expose an empty list.
        JobSupport.idleUntil(() -> list.adapter.getItemCount() == count);
        return list;
    }

    @Test
    public void appraisersAreFoundShownAndFollowedAfterLogin() {
        ContainerActivity_ index = JobSupport.container("ylmg://goods_show_linear?gridRow=2&headerType=type_header_with_banner_professor");
        EditText search = (EditText) index.findViewById(R.id.et_search_jds);
        search.setText("茶叶");
        // The search action opens a list filtered by the keyword, which finds exactly one
        // appraiser.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ProfessorListFragment_ found = list(JobSupport.container(JobSupport.nextStarted()), 1);
        assertEquals("老王", found.adapter.getItem(0).getName());
        index.findViewById(R.id.tv_more_professor).performClick();
        // The more link opens the unfiltered list, which has two entries.
        list(JobSupport.container(JobSupport.nextStarted()), 2);

        // The row is clicked on the first list, which is still alive, and this starts the detail
        // screen.
        found.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ContainerActivity_ detail = JobSupport.container(JobSupport.nextStarted());
        final ProfessorDetailFragment_ page = (ProfessorDetailFragment_) detail.getTopFragment();
        // the detail loads twice on open (autoRefresh and the load after it): both answers land first
        JobSupport.idleUntil(() -> StubServer.requests().stream().filter(r -> r.startsWith("GET jds/info")).count() == 2
                && org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertEquals(1, page.adapter.getItemCount());
        assertEquals("山海食品铺", page.adapter.getItem(0).getStore_name());
        assertEquals("老王", ((TextView) detail.findViewById(R.id.jds_detail_name)).getText().toString());
        assertEquals("茶叶品鉴师", ((TextView) detail.findViewById(R.id.jds_des)).getText().toString());

        // following asks for login first, then follows
        CheckBox follow = (CheckBox) detail.findViewById(R.id.cbAttion);
        follow.performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("ylmg://user_login", login.intent.getStringExtra("url"));
        JobSupport.logIn("13800000001", "abc12345");
        // The login is done before the result is delivered, so the follow that runs on the result
        // already has a user and sends the follow request.
        shadowOf(detail).receiveResult(login.intent, 153, null);
        JobSupport.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's follow list for user 1001 now holds the id "2".
        assertTrue(StubServer.user("1001").get("_fav_jds").toString().contains("\"2\""));

        // A second tap on the checked box unfollows, and the id leaves the server list.
        follow.performClick();
        JobSupport.idleUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StubServer.user("1001").get("_fav_jds").toString().contains("\"2\""));
    }

    @Test
    public void theListReplyLeavesThePageTheModelPosted() {
        // the reply holds its page inside data only
        ProfessorListFragment_ all = list(JobSupport.container("ylmg://professor_list?title=鉴定师&type=all&gridRow=1&keyword="), 2);
        // The list model posted page 1, and the list fragment keeps that page after the reply.
        assertEquals(1, all.uploadProfessorListModel.getPage());
    }

    @Test
    public void aCancelledLoginLeavesTheAppraiserUnfollowed() {
        ContainerActivity_ detail = JobSupport.container("ylmg://professor_detail?title=鉴定师详情&jdsid=1");
        CheckBox follow = (CheckBox) detail.findViewById(R.id.cbAttion);
        follow.performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        // Result code 0 is Activity.RESULT_CANCELED, so the login is treated as abandoned.
        shadowOf(detail).receiveResult(login.intent, 0, null);
        // The checkbox goes back to unchecked, and no follow request is sent.
        JobSupport.idleUntil(() -> !follow.isChecked());
        assertFalse(StubServer.requests().toString().contains("jds/favjds"));
    }

    @Test
    public void followingAnAppraiserWhoseDetailDidNotLoadFailsQuietly() {
        JobSupport.logIn("13800000001", "abc12345");
        // Appraiser 99 has no detail on the stub server, so the page never gets the data that a
        // follow needs.
        ContainerActivity_ detail = JobSupport.container("ylmg://professor_detail?title=鉴定师详情&jdsid=99");
        JobSupport.idleUntil(() -> StubServer.requests().stream().filter(r -> r.startsWith("GET jds/info")).count() == 2
                && org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        CheckBox follow = (CheckBox) detail.findViewById(R.id.cbAttion);
        follow.performClick();
        JobSupport.idleUntil(() -> !follow.isChecked());
        // The follow fails with an error toast and a cleared checkbox, and no request goes to
        // jds/favjds.
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.requests().toString().contains("jds/favjds"));
    }
}
