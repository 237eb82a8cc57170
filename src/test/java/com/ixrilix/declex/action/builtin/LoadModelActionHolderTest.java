/*
 * Opens the address list in the container with a logged-in user, breaks the server side in one of
 * two ways and checks how the screen cleans up. progress returns the dialog shown when loading
 * starts, so each test can wait for it to close. The first test corrupts the user's stored
 * addresses in the stub server state; the second logs the same account in elsewhere, so the ticket
 * is rejected.
 */
package com.ixrilix.declex.action.builtin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The DecleX chain a model screen runs (progress dialog, then the model's load in the background,
 * then Done or Failed back on the main thread), on the address list (route address_query): the
 * ways a load can end other than with a list.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadModelActionHolderTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    private static ContainerActivity_ addresses() {
        return JobSupport.container("ylmg://address_query?type=tag_address_editable");
    }

    private static Dialog progress() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be the progress dialog, so it is taken right after the screen
        // opens.
        assertTrue(d instanceof ProgressDialog);
        return d;
    }

    @Test
    public void aServerFaultRunsFailedDismissingTheDialogWithTheErrorToast() {
        // The state is read, edited in place and written back, so only user 1001's record changes.
        JsonArray users = StubServer.state("users").getAsJsonArray();
        for (int i = 0; i < users.size(); i++) {
            JsonObject u = users.get(i).getAsJsonObject();
            if ("1001".equals(u.get("uid").getAsString())) {
                u.addProperty("_addresses", "not a list"); // the server's own data is broken: it answers 500
            }
        }
        StubServer.setState("users", users);

        ContainerActivity_ act = addresses();
        Dialog dialog = progress();
        JobSupport.idleUntil(() -> !dialog.isShowing());
        String error = RuntimeEnvironment.getApplication().getString(R.string.toast_error_message);
        // The toast may appear after the dialog closes, so the test waits for its text instead of
        // reading it once.
        JobSupport.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = (RecyclerView) act.findViewById(R.id.Address_query_listview);
        assertEquals(0, list.getAdapter().getItemCount());
        // A server fault leaves the user logged in, unlike the rejected ticket in the next test.
        assertEquals("1001", GlobalConfig.user.getUid());
    }

    @Test
    public void aTicketUsedElsewhereAnswers40006AndSendsTheUserHomeLoggedOut() {
        JobSupport.logInElsewhere("13800000001", "abc12345");
        ContainerActivity_ act = addresses();
        Dialog dialog = progress();
        JobSupport.idleUntil(() -> GlobalConfig.user == null);
        assertFalse(dialog.isShowing());
        Intent home = JobSupport.nextStarted();
        assertEquals(MainTabActivity_.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back an existing home activity and drops the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // This path shows no toast, unlike the server-fault case.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) act.findViewById(R.id.Address_query_listview)).getAdapter().getItemCount());
    }
}
