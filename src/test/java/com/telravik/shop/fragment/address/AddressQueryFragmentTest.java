/*
 * Covers the address book of the logged-in stub user: the editable address_query list, adding
 * through address_add, and editing or deleting through address_manage. Each change happens in a
 * second container that the list started for a result. opened builds that screen from the captured
 * request. After the form finishes, OrderSupport.returnResult hands its result back so the list
 * reloads. rows waits until the list shows a given number of address rows, and addresses reads the
 * same user's list from the server state, so tests check both the screen and the stored data.
 * Phone and region checks run on a bare address_add route.
 */
package com.telravik.shop.fragment.address;

import static com.telravik.shop.OrderSupport.shown;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.orders.AddressQueryActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My addresses (route address_query) with add (address_add) and edit/delete (address_manage). */
@RunWith(RobolectricTestRunner.class)
public class AddressQueryFragmentTest {

    private ContainerActivity_ list;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    /** The rows once the list holds n of them. */
    static List<View> rows(ContainerActivity_ screen, int n) {
        // The rows are read from the address RecyclerView, and the window root is laid out on
        // every polling pass.
        RecyclerView view = (RecyclerView) screen.findViewById(R.id.Address_query_listview);
        View root = screen.getWindow().getDecorView();
        List<View> rows = new ArrayList<>();
        // Each pass lays out the window so the RecyclerView binds children for changed data. It
        // then counts only children that have a name field and stops when exactly n are found. If
        // the count never matches, the wait in idleUntil fails.
        JobSupport.idleUntil(() -> {
            OrderSupport.layout(root);
            // The list is cleared on each pass so rows from an earlier pass are not counted twice.
            rows.clear();
            for (int k = 0; k < view.getChildCount(); k++) {
                if (view.getChildAt(k).findViewById(R.id.Listitem_name) != null) {
                    rows.add(view.getChildAt(k));
                }
            }
            return rows.size() == n;
        });
        return rows;
    }

    private static JsonArray addresses() {
        // The _addresses array of stub user 1001, which the add, edit and delete tests read back
        // after saving.
        return StubServer.user("1001").getAsJsonArray("_addresses");
    }

    private static void type(ContainerActivity_ form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Opens the screen a tap started for a result; returns the request. */
    private ShadowActivity.IntentForResult opened(ContainerActivity_[] form) {
        // The one-element array acts as an out parameter. The caller gets the opened form through
        // it and the request as the return value, and returnResult needs both.
        ShadowActivity.IntentForResult req = OrderSupport.startedForResult(list);
        form[0] = OrderSupport.open(req.intent);
        return req;
    }

    @Test
    public void addedAddressShowsInTheListAsTheNewDefault() throws Exception {
        list = OrderSupport.route("ylmg://address_query?type=tag_address_editable");
        // The starting data has two addresses, and only the first row shows the default marker.
        List<View> rows = rows(list, 2);
        assertEquals("小明", text(rows.get(0), R.id.Listitem_name));
        assertEquals("新疆 乌鲁木齐市 天山区 人民路1号", text(rows.get(1), R.id.Listitem_address_show));
        assertTrue(shown(rows.get(0), R.id.normal_address_layout));
        assertFalse(shown(rows.get(1), R.id.normal_address_layout));

        list.findViewById(R.id.Address_query_adbtn).performClick();
        ContainerActivity_[] add = new ContainerActivity_[1];
        ShadowActivity.IntentForResult req = opened(add);
        // The url extra is stored encoded, and decoding it gives the add route with its title.
        assertEquals("ylmg://address_add?title=新增收货地址", Uri.decode(req.intent.getStringExtra("url")));
        type(add[0], R.id.address_add_name, "王芳");
        type(add[0], R.id.address_add_phone, "13900000002");
        type(add[0], R.id.address_add_detail, "文三路8号");
        type(add[0], R.id.address_add_code, "310012");
        JobSupport.idleUntil(() -> ((AddressAddFragment) add[0].getTopFragment()).mListProvince != null); // the regions have come
        // pickRegion chooses one entry at each of three levels by index, giving the joined region
        // label checked next.
        OrderSupport.pickRegion(add[0].findViewById(R.id.address_add_address), 1, 0, 1);
        assertEquals("浙江杭州市滨江区", text(add[0].getWindow().getDecorView(), R.id.address_add_address));
        ((CheckBox) add[0].findViewById(R.id.check_select)).setChecked(true);
        add[0].findViewById(R.id.address_add_savebtn).performClick();
        // The form must finish before its result is handed back to the list.
        JobSupport.idleUntil(add[0]::isFinishing);
        OrderSupport.returnResult(list, req, add[0]);

        // The new address is appended as the third row and the third server entry.
        rows = rows(list, 3);
        JsonObject added = addresses().get(2).getAsJsonObject();
        assertEquals("滨江区", added.get("area").getAsString());
        assertEquals("1", added.get("is_on").getAsString());
        assertEquals("浙江 杭州市 滨江区 文三路8号", text(rows.get(2), R.id.Listitem_address_show));
        assertTrue(shown(rows.get(2), R.id.normal_address_layout));
        assertFalse(shown(rows.get(0), R.id.normal_address_layout));
        // The older address list screen reads the same server data, and its adapter is polled
        // until it holds all three entries before the first row is built.
        AddressQueryActivity older = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), AddressQueryActivity.class)
                .putExtra("Activity", "SubmitOrderActivity"));
        ListView olderRows = (ListView) older.findViewById(R.id.Address_query_listview);
        JobSupport.idleUntil(() -> olderRows.getAdapter() != null && olderRows.getAdapter().getCount() == 3);
        assertEquals("王芳", text(olderRows.getAdapter().getView(0, null, olderRows), R.id.Listitem_name)); // the default comes first
    }

    @Test
    public void editingThenDeletingAnAddressChangesTheList() {
        list = OrderSupport.route("ylmg://address_query?type=tag_address_editable");
        rows(list, 2).get(1).performClick();
        ContainerActivity_[] edit = new ContainerActivity_[1];
        ShadowActivity.IntentForResult req = opened(edit);
        View form = edit[0].getWindow().getDecorView();
        assertEquals("人民路1号", text(form, R.id.address_add_detail));
        // The form is filled from the chosen row, and its region label has no spaces, unlike the
        // list row.
        assertEquals("新疆乌鲁木齐市天山区", text(form, R.id.address_add_address));
        type(edit[0], R.id.address_add_detail, "人民路2号");
        edit[0].findViewById(R.id.address_manage_save).performClick();
        JobSupport.idleUntil(edit[0]::isFinishing);
        OrderSupport.returnResult(list, req, edit[0]);
        // The list refreshes only after the result comes back, so the wait polls the row text
        // until it ends with the new detail.
        JobSupport.idleUntil(() -> text(rows(list, 2).get(1), R.id.Listitem_address_show).endsWith("人民路2号"));
        assertEquals("人民路2号", addresses().get(1).getAsJsonObject().get("address").getAsString());

        rows(list, 2).get(1).performClick();
        req = opened(edit);
        edit[0].findViewById(R.id.delete_address_btn).performClick();
        // Delete asks for confirmation in a dialog, and its ensure button carries the delete out.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_ensure_ad).performClick();
        JobSupport.idleUntil(edit[0]::isFinishing);
        OrderSupport.returnResult(list, req, edit[0]);
        // Waits until a single row is left.
        rows(list, 1);
        assertEquals(1, addresses().size());
    }

    @Test
    public void anAddressWithQuotesIsSavedAsTyped() {
        list = OrderSupport.route("ylmg://address_query?type=tag_address_editable");
        rows(list, 2).get(1).performClick();
        ContainerActivity_[] edit = new ContainerActivity_[1];
        opened(edit);
        // Embedded double quotes must reach the server unchanged.
        type(edit[0], R.id.address_add_detail, "人民路2号\"东门\"");
        edit[0].findViewById(R.id.address_manage_save).performClick();
        JobSupport.idleUntil(edit[0]::isFinishing);
        assertEquals("人民路2号\"东门\"", addresses().get(1).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void aWrongPhoneOrNoRegionIsNotSaved() throws Exception {
        ContainerActivity_ add = OrderSupport.route("ylmg://address_add?title=新增收货地址");
        type(add, R.id.address_add_name, "王芳");
        // A number starting with 2 fails the phone check. Once it is corrected, the missing region
        // becomes the next error.
        type(add, R.id.address_add_phone, "23900000002");
        type(add, R.id.address_add_detail, "文三路8号");
        add.findViewById(R.id.address_add_savebtn).performClick();
        OrderSupport.assertToast("请填写正确的手机号");
        type(add, R.id.address_add_phone, "13900000002");
        add.findViewById(R.id.address_add_savebtn).performClick();
        OrderSupport.assertToast("请选择地区");
        // Neither attempt sent add_address, and the server still holds its two addresses.
        assertFalse(OrderSupport.sent("add_address"));
        assertEquals(2, addresses().size());
    }
}
