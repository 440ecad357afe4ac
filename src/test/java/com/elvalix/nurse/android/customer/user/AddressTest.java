/*
 * Drives the address screens as a user would and checks them against the test backend: listing,
 * moving the default mark, editing, deleting by swipe, adding an address through the place search,
 * picking one for a new demand, and how the list fails. Each test makes its own addresses with
 * addAddress before it opens a screen. Rows are read straight from the RecyclerView's laid-out
 * children, so positions follow the order on screen. Network answers are met with waitFor, and a
 * toast is checked after the step that causes it.
 */
package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.demand.NewDemandActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.view.user.address.ModifyAddressActivity;
import com.elvalix.nurse.android.customer.view.user.address.MyAddressActivity;
import com.elvalix.nurse.android.customer.view.user.address.SelectAddressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My addresses, picking a service address, adding / editing one, searching a place. */
public class AddressTest extends UserTestCase {

    /**
     * Reads a TextView in the laid-out child at the position. getChildAt counts only attached
     * children, so this holds while every row fits on screen, as with the one or two addresses
     * these tests make.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * A row is the default when its icon was inflated from the selected mipmap. Robolectric
     * records the resource a drawable was created from, and that record is what is compared here.
     */
    private static boolean isDefault(RecyclerView list, int position) {
        ImageView icon = list.getChildAt(position).findViewById(R.id.iv_default_address);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_selected_40x40;
    }

    /** Drags the row to the left, as a user uncovers its delete button. */
    private static void swipeLeft(RecyclerView list, int position) {
        View child = list.getChildAt(position);
        // The touch starts at mid-height of the row and 80% across the list, which leaves room to
        // drag 400 pixels to the left.
        float y = child.getTop() + child.getHeight() / 2f;
        float x = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 pixels each, from 20 up to 400, give the list's touch handling a
        // gradual drag instead of one jump. Every event shares the time stamp t.
        for (int dx = 20; dx <= 400; dx += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        // Lifting at the last move's x ends the drag 400 pixels left of where it began.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    /**
     * Opens the list from the main frame and checks the title, so a test fails here if a different
     * screen opened.
     */
    private static MyAddressActivity openAddresses(MainFrameActivity main) {
        click(main, R.id.layout_address);
        MyAddressActivity addresses = open(main, MyAddressActivity.class);
        assertEquals(string(R.string.page_title_address), text(addresses, R.id.tv_toolbar_title));
        return addresses;
    }

    /**
     * Of the two addresses, the one added first is listed first and marked default. Tapping the
     * second moves the mark there, with a toast.
     */
    @Test
    public void addressesAreListedMadeDefaultEditedAndDeleted() {
        MainFrameActivity main = openMy();
        addAddress("建国路", "1号");
        addAddress("望京", "2号");
        MyAddressActivity addresses = openAddresses(main);
        RecyclerView list = addresses.findViewById(R.id.rv_address_list);
        waitFor("list", () -> list.getChildCount() == 2);
        assertEquals("建国路", row(list, 0, R.id.tv_village));
        assertEquals("1号", row(list, 0, R.id.tv_address));
        assertTrue(isDefault(list, 0));

        // Opened from the main frame, a tap on the row body sets that address as default. In
        // serviceAddressIsPickedForADemand the same tap picks the row and closes the screen.
        click(list.getChildAt(1));
        waitFor("default moved", () -> isDefault(list, 1));
        assertFalse(isDefault(list, 0));
        assertEquals(string(R.string.toast_set_default_address_success), toast());

        // The edit area of row 0 opens the modify screen already filled with that row's village.
        // After a save the list reloads, and row 0 shows the new detail.
        click(list.getChildAt(0).findViewById(R.id.layout_edit));
        ModifyAddressActivity edit = open(addresses, ModifyAddressActivity.class);
        assertEquals(string(R.string.page_title_modify_address), text(edit, R.id.tv_toolbar_title));
        assertEquals("建国路", text(edit, R.id.tv_village));
        type(edit, R.id.et_detail, "1号楼101");
        click(edit, R.id.tv_save);
        waitFor("saved", edit::isFinishing);
        assertEquals(string(R.string.toast_save_address_success), toast());
        waitFor("list reloaded", () -> "1号楼101".equals(row(list, 0, R.id.tv_address)));

        swipeLeft(list, 0);
        View delete = list.getChildAt(0).findViewById(R.id.layout_delete);
        // After the swipe the row's content is scrolled by exactly the delete button's width,
        // which uncovers the button. With a width of 0 the equality would pass without showing
        // anything, so the width is checked first.
        assertTrue(delete.getLayoutParams().width > 0);
        assertEquals(delete.getLayoutParams().width, list.getChildAt(0).getScrollX());
        click(delete);
        // Delete asks in a dialog first, and only its positive button removes the row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_positive));
        waitFor("deleted", () -> list.getChildCount() == 1);
        assertEquals(string(R.string.toast_delete_address_success), toast());
        // With the first row gone, the second address moves up to position 0.
        assertEquals("望京", row(list, 0, R.id.tv_village));
    }

    /**
     * The account starts with no addresses, so the empty layout shows. The add screen refuses to
     * save without a village, even with a detail typed.
     */
    @Test
    public void placeIsSearchedAndANewAddressAdded() {
        MainFrameActivity main = openMy();
        MyAddressActivity addresses = openAddresses(main);
        RecyclerView list = addresses.findViewById(R.id.rv_address_list);
        waitFor("empty list", () -> addresses.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);

        click(addresses, R.id.tv_add_address);
        ModifyAddressActivity add = open(addresses, ModifyAddressActivity.class);
        assertEquals(string(R.string.page_title_add_address), text(add, R.id.tv_toolbar_title));
        type(add, R.id.et_detail, "3号楼");
        click(add, R.id.tv_save);
        assertEquals(string(R.string.toast_empty_village), toast());

        // The village is chosen through the place search. Typing a place gives one suggestion, and
        // tapping it closes the search and fills in the village on the add screen.
        click(add, R.id.layout_select_address);
        SelectAddressActivity search = open(add, SelectAddressActivity.class);
        type(search, R.id.et_address, "国贸");
        RecyclerView suggestions = search.findViewById(R.id.rv_suggestion_result);
        waitFor("suggestions", () -> suggestions.getChildCount() == 1);
        assertEquals("国贸（北京市东城区）", ((TextView) suggestions.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        click(suggestions.getChildAt(0));
        assertTrue(search.isFinishing());
        assertEquals("国贸", text(add, R.id.tv_village));

        click(add, R.id.tv_save);
        waitFor("saved", add::isFinishing);
        waitFor("list reloaded", () -> list.getChildCount() == 1);
        assertEquals("国贸", row(list, 0, R.id.tv_village));
        assertEquals("3号楼", row(list, 0, R.id.tv_address));
        // The first address an account saves becomes its default, as the selected icon on row 0
        // shows.
        assertTrue(isDefault(list, 0));
    }

    /**
     * Opened from a new demand, the address list works as a picker. Tapping a row closes it and
     * hands the whole address text back to the demand screen.
     */
    @Test
    public void serviceAddressIsPickedForADemand() {
        MainFrameActivity main = openMy();
        addAddress("建国路", "1号");
        addAddress("望京", "2号");
        click(main, R.id.layout_new_store);
        NewDemandActivity demand = open(main, NewDemandActivity.class);
        // The demand screen fills in the default address by itself, here the one added first.
        waitFor("default address", () -> "北京市朝阳区建国路1号".equals(text(demand, R.id.tv_address)));

        click(demand, R.id.layout_address);
        MyAddressActivity addresses = open(demand, MyAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rv_address_list);
        waitFor("list", () -> list.getChildCount() == 2);
        click(list.getChildAt(1));
        assertTrue(addresses.isFinishing());
        assertEquals("北京市朝阳区望京2号", text(demand, R.id.tv_address));
    }

    /**
     * Opened while logged out, the address list first sends the user to login, then loads once
     * login succeeds.
     */
    @Test
    public void addressListNeedsLoginAndTellsWhyItFailed() {
        MainFrameActivity main = openMain();
        MyAddressActivity.launch(main, false);
        MyAddressActivity addresses = open(main, MyAddressActivity.class);
        LoginActivity login = open(addresses, LoginActivity.class);
        // The account is made and given an address through the API, then cleared from the app's
        // preferences. That way the login screen still has to log in through its own form.
        loginAs(MOBILE);
        addAddress("建国路", "1号");
        AppPreferences.getInstance().clearUser();
        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.tv_send_verification_code);
        waitFor("code", () -> string(R.string.toast_send_verification_code_success).equals(toast()));
        // The code comes from the backend, which keeps the last code it sent to each number.
        type(login, R.id.et_verification_code, BackendServer.lastSmsCode(MOBILE));
        click(login, R.id.tv_login);
        RecyclerView list = addresses.findViewById(R.id.rv_address_list);
        waitFor("list after login", () -> list.getChildCount() == 1);

        View refresh = addresses.findViewById(R.id.layout_address_list);
        // With the connection broken, a pull-down turns the refresh indicator on, ends with the
        // server-error toast and turns the indicator off.
        breakConnection();
        pullDown(refresh);
        assertTrue(refreshing(refresh));
        waitFor("failed", () -> string(R.string.toast_server_error).equals(toast()));
        assertFalse(refreshing(refresh));

        // After the restart and reset, the backend no longer accepts the app's token, so the same
        // pull-down gets the expired-login toast.
        BackendServer.start();
        BackendServer.reset();
        pullDown(refresh);
        assertTrue(refreshing(refresh));
        waitFor("expired", () -> "登录已过期，请重新登录".equals(toast()));
        assertFalse(refreshing(refresh));

        // Offline, the refresh is refused at once: the toast is there without a wait, and the
        // indicator is off.
        goOffline();
        pullDown(refresh);
        assertEquals(string(R.string.toast_no_network), toast());
        assertFalse(refreshing(refresh));
    }

    /**
     * An empty detail is refused before any request. A save for an address the backend has deleted
     * is refused with the backend's message, and the edit screen stays open.
     */
    @Test
    public void saveShowsTheServersReasonAndNeedsADetail() {
        MainFrameActivity main = openMy();
        addAddress("建国路", "1号");
        MyAddressActivity addresses = openAddresses(main);
        RecyclerView list = addresses.findViewById(R.id.rv_address_list);
        waitFor("list", () -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.layout_edit));
        ModifyAddressActivity edit = open(addresses, ModifyAddressActivity.class);
        type(edit, R.id.et_detail, "");
        click(edit, R.id.tv_save);
        assertEquals(string(R.string.toast_empty_detail_address), toast());

        // Deletes through the API the address the edit screen is showing, so the next save names
        // an address the backend no longer has.
        String token = AppPreferences.getInstance().getToken();
        List<?> saved = (List<?>) call(ApiClient.getApiService().listMyAddress(token, new HashMap<>()));
        Map<String, Object> delete = new HashMap<>();
        delete.put("addressId", ((AddressModel) saved.get(0)).getAddressId());
        call(ApiClient.getApiService().deleteAddress(token, delete));
        type(edit, R.id.et_detail, "2号");
        click(edit, R.id.tv_save);
        // Waits for any toast other than the earlier empty-detail one, then checks that it is the
        // backend's message.
        waitFor("refused", () -> !string(R.string.toast_empty_detail_address).equals(toast()));
        assertEquals("地址不存在", toast());
        assertFalse(edit.isFinishing());
    }
}
