/*
 * Drives the older address screens end to end under Robolectric, with the stub server serving user
 * 1001 and that user logged in. The first test adds an address on the add screen, edits it on the
 * manage screen, then deletes a fixture address there. After each step it returns to the list,
 * which reloads on resume, and checks both the list rows and the address array stored on the
 * server. The second test checks that a bad postcode stops the add screen with a toast and sends
 * no add request. The list activity sits in a field so the helpers can reach its rows.
 */
package com.telravik.shop.activity.orders;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The older address screens (AddressQueryActivity, AddAddressActivity, AddressManageActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddressQueryActivityTest {

    /**
     * Set only by the first test, so rows and backOnTheList only work once that test has opened
     * the list.
     */
    private AddressQueryActivity list;

    @Before
    public void setUp() throws Exception {
        OrderSupport.servedAndLoggedIn();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    /** The list as its own 管理 button opens it: a tap there edits the address. */
    private ListView rows(int n) {
        ListView rows = (ListView) list.findViewById(R.id.Address_query_listview);
        // Rows load asynchronously, so this waits until the adapter exists and holds exactly n
        // rows. The fixture has 2 addresses, so n is 3 after adding and 2 again after deleting.
        JobSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == n);
        return rows;
    }

    private static JsonArray addresses() {
        // Reads user 1001's stored addresses straight from the stub server, so assertions check
        // what was saved rather than what the screen shows.
        return StubServer.user("1001").getAsJsonArray("_addresses");
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Another screen covers the list and closes again; the list reloads on resume. */
    private void backOnTheList(android.app.Activity other) {
        // The list reloads only through restart and resume, so these calls replay that lifecycle
        // after the covering screen finishes. Without them the adapter keeps its old rows and
        // rows(n) never sees the new count.
        JobSupport.idleUntil(other::isFinishing);
        OrderSupport.restart(list);
        OrderSupport.resume(list);
    }

    @Test
    public void addThenEditThenDeleteOnTheOlderScreens() throws Exception {
        // The "Activity" extra tells the list who opened it; with this value a row tap opens the
        // manage screen for editing rather than picking an address.
        list = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), AddressQueryActivity.class).putExtra("Activity", "AddressQueryActivity"));
        rows(2);

        list.findViewById(R.id.Address_query_adbtn).performClick();
        // Stops the list while the next screen covers it, so the restart and resume in
        // backOnTheList follow a real lifecycle.
        OrderSupport.stop(list);
        AddAddressActivity add = OrderSupport.open(started(AddAddressActivity.class));
        type(add, R.id.address_add_name, "王芳");
        type(add, R.id.address_add_phone, "13900000002");
        type(add, R.id.address_add_detail, "中山东路1号");
        // Picks index 1, 1, 0 on the three region wheels; the assertion below fixes the region
        // string these indices give.
        OrderSupport.pickRegion(add.findViewById(R.id.Address_add_address), 1, 1, 0);
        assertEquals("浙江宁波市海曙区", text(add.getWindow().getDecorView(), R.id.Address_add_address));
        add.findViewById(R.id.address_add_savebtn).performClick();
        OrderSupport.toast("地址添加成功");
        backOnTheList(add);
        ListView rows = rows(3);
        // The new address is appended at index 2, after the two fixture addresses.
        assertEquals("海曙区", addresses().get(2).getAsJsonObject().get("area").getAsString());

        View added = rows.getAdapter().getView(2, null, rows);
        // A list row joins province, city, district and street with spaces, while the add screen
        // shows the region with no spaces.
        assertEquals("浙江 宁波市 海曙区 中山东路1号", text(added, R.id.Listitem_address2));
        rows.performItemClick(added, 2, 2);
        OrderSupport.stop(list);
        AddressManageActivity edit = OrderSupport.open(started(AddressManageActivity.class));
        assertEquals("中山东路1号", text(edit.getWindow().getDecorView(), R.id.Address_manage_edt_addresss2));
        type(edit, R.id.Address_manage_edt_addresss2, "中山东路2号");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        edit.findViewById(R.id.address_manage_save).performClick();
        OrderSupport.toast("修改地址成功");
        backOnTheList(edit);
        assertEquals("中山东路2号", addresses().get(2).getAsJsonObject().get("address").getAsString());
        // Waits instead of asserting once, because the reload after resume finishes
        // asynchronously.
        JobSupport.idleUntil(() -> text(rows.getAdapter().getView(2, null, rows), R.id.Listitem_address2).endsWith("中山东路2号"));

        // Row 1 is the second fixture address; the final assertion checks by its street text that
        // this is the one removed.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        OrderSupport.stop(list);
        AddressManageActivity delete = OrderSupport.open(started(AddressManageActivity.class));
        delete.findViewById(R.id.delete_address_btn).performClick();
        // Delete asks for confirmation in a dialog, and only the dialog's ensure button sends the
        // request.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_ensure_ad).performClick();
        OrderSupport.toast("地址删除成功");
        backOnTheList(delete);
        rows(2);
        assertFalse(addresses().toString().contains("人民路1号"));
    }

    @Test
    public void aWrongPostcodeIsNotSaved() throws Exception {
        // Opens the add screen directly, with no list behind it.
        AddAddressActivity add = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        type(add, R.id.address_add_name, "王芳");
        type(add, R.id.address_add_phone, "13900000002");
        type(add, R.id.address_add_detail, "中山东路1号");
        // A four-digit postcode, which the screen rejects.
        type(add, R.id.address_add_code, "3150");
        OrderSupport.pickRegion(add.findViewById(R.id.Address_add_address), 0, 0, 0);
        add.findViewById(R.id.address_add_savebtn).performClick();
        OrderSupport.assertToast("请正确填写邮编");
        // No add_address request reached the server, and the screen stays open so the postcode can
        // be corrected.
        assertFalse(OrderSupport.sent("add_address"));
        assertTrue(!add.isFinishing());
    }
}
