/*
 * Exercises the demand screens against the backend. openNewDemand logs in, saves one address
 * through the API and opens the new-demand screen from the home tab's new-store shortcut. From
 * there the tests submit, list, open and cancel demands. The other helpers call the API directly
 * with the stored token to add addresses and demands or read back what was saved, so the screens
 * are checked against the backend's data. BackendServer.reset makes the stored login expire, to
 * check expired-login handling on submit and on pull-to-refresh.
 */
package com.elvalix.nurse.android.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.DemandModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.demand.DemandDetailActivity;
import com.elvalix.nurse.android.customer.view.demand.DemandHistoryActivity;
import com.elvalix.nurse.android.customer.view.demand.NewDemandActivity;
import com.elvalix.nurse.android.customer.view.home.HomeFragment;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.address.MyAddressActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new demand from the home tab, the demand history and a demand's detail. */
public class DemandTest extends HomeAreaTestCase {

    /**
     * Every request carries the stored user's id; callers add their own fields to this fresh map.
     */
    private static Map<String, Object> mine() {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", AppPreferences.getInstance().getUserId());
        return p;
    }

    /**
     * Province, city and area are fixed; only the village varies, and the tests look for it in the
     * screens' address text.
     */
    private static void addAddress(String village) {
        Map<String, Object> a = mine();
        a.put("locationProvince", "北京市");
        a.put("locationCity", "北京市");
        a.put("locationArea", "朝阳区");
        a.put("locationAreaVillage", village);
        a.put("detailAddress", "1号");
        call(ApiClient.getApiService().saveAddress(AppPreferences.getInstance().getToken(), a));
    }

    /**
     * The unchecked cast relies on call returning this endpoint's data as a list of demands.
     */
    @SuppressWarnings("unchecked")
    private static List<DemandModel> demands() {
        return (List<DemandModel>) call(ApiClient.getApiService().insertDemandList(AppPreferences.getInstance().getToken(), mine()));
    }

    private static void addDemand(String type, String desc) {
        Map<String, Object> d = mine();
        d.put("demandType", type);
        // The same fixed demand time is used for every demand; only type and description vary.
        d.put("demandTime", "1767225600000");
        d.put("demandDescription", desc);
        // Needs an address saved first, since it takes the default address's id.
        d.put("addressId", firstAddressId());
        call(ApiClient.getApiService().insertDemand(AppPreferences.getInstance().getToken(), d));
    }

    private static String firstAddressId() {
        return ((AddressModel) call(ApiClient.getApiService()
                .getDefaultAddress(AppPreferences.getInstance().getToken(), mine()))).getAddressId();
    }

    /** Logged in with one address; the new-store shortcut on the home tab opens the new demand. */
    private static NewDemandActivity openNewDemand() {
        loginAs("13912345678");
        addAddress("建国路");
        MainFrameActivity main = openHome();
        // Clicks the shortcut in every HomeFragment found among the main screen's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                click(f.getView().findViewById(R.id.layout_new_store));
            }
        }
        NewDemandActivity demand = follow(main);
        // The screen loads the default address itself; the wait ends once it shows the address
        // just saved.
        waitFor("default address", () -> text(demand, R.id.tv_address).contains("建国路"));
        return demand;
    }

    private static void pickDate(NewDemandActivity demand) {
        click(demand, R.id.layout_time);
        // Confirms the picker as it opens; the tests check only the date's format, not its value.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
    }

    private static View positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserts the latest dialog is showing, so a confirm dialog that never opened fails here.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.tv_positive);
    }

    private static DemandHistoryActivity openHistory(NewDemandActivity demand, int rows) {
        click(demand, R.id.layout_toolbar_menu);
        DemandHistoryActivity history = follow(demand);
        RecyclerView list = history.findViewById(R.id.rv_demand_list);
        // rows is the exact count expected, e.g. 2 after two addDemand calls.
        waitFor("demand list", () -> list.getChildCount() == rows);
        return history;
    }

    @Test
    public void newDemandIsSubmittedWithAPickedAddress() {
        NewDemandActivity demand = openNewDemand();
        // A second address is saved after the screen opened, so the address list below has two
        // rows to pick from.
        addAddress("中关村");
        assertEquals("新店开荒", text(demand, R.id.tv_toolbar_title));
        pickDate(demand);
        assertTrue(text(demand, R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}"));

        click(demand, R.id.layout_address);
        MyAddressActivity addresses = follow(demand);
        RecyclerView list = addresses.findViewById(R.id.rv_address_list);
        waitFor("address list", () -> list.getChildCount() == 2);
        // Only the row whose village contains the second address is clicked, whatever order the
        // list shows them in.
        for (int i = 0; i < 2; i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_village)).getText().toString().contains("中关村")) {
                click(list.getChildAt(i));
            }
        }
        assertTrue(text(demand, R.id.tv_address).contains("中关村"));

        type(demand, R.id.et_desc, "新店两百平，需要开荒保洁");
        click(demand, R.id.tv_submit);
        // The first positive confirms the submit. The wait then matches the success dialog by its
        // demand-history button text, so the confirm dialog is not mistaken for it.
        click(positive());
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive)).getText().toString()
                .equals(string(R.string.btn_demand_history)) && ShadowDialog.getLatestDialog().isShowing());
        List<DemandModel> saved = demands();
        assertEquals(1, saved.size());
        assertEquals("新店两百平，需要开荒保洁", saved.get(0).getDesc());
        assertTrue(saved.get(0).getAddress().contains("中关村"));
        // A demand from the new-store shortcut is saved with type "0"; type "1" shows as 催乳师, as
        // the next test checks.
        assertEquals("0", saved.get(0).getType());

        click(positive());
        assertEquals(DemandHistoryActivity.class.getName(), nextStarted(demand).getComponent().getClassName());
        assertTrue(demand.isFinishing());
    }

    @Test
    public void historyListsDemandsAndOpensOne() {
        NewDemandActivity demand = openNewDemand();
        addDemand("1", "需要催乳师上门");
        addDemand("0", "新店开荒");
        DemandHistoryActivity history = openHistory(demand, 2);
        // Row 1 is the first demand added, so the history lists newer demands first.
        View row = ((RecyclerView) history.findViewById(R.id.rv_demand_list)).getChildAt(1);
        assertEquals("催乳师", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("待处理", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_address)).getText().toString().contains("建国路"));

        click(row);
        DemandDetailActivity detail = follow(history);
        waitFor("demand detail", () -> "需要催乳师上门".equals(text(detail, R.id.tv_desc)));
        assertEquals("催乳师", text(detail, R.id.tv_type));
    }

    @Test
    public void demandIsCancelledAndTheHistoryReloads() {
        NewDemandActivity demand = openNewDemand();
        addDemand("0", "新店开荒");
        DemandHistoryActivity history = openHistory(demand, 1);
        RecyclerView list = history.findViewById(R.id.rv_demand_list);
        click(list.getChildAt(0));
        DemandDetailActivity detail = follow(history);
        waitFor("demand detail", () -> "待处理".equals(text(detail, R.id.tv_status)));

        click(detail, R.id.layout_toolbar_menu);
        click(positive());
        // Cancelling closes the detail, so the wait polls isFinishing.
        waitFor("cancelled", detail::isFinishing);
        assertTrue(toasted(R.string.toast_cancel_demand_success));
        // The backend stores a cancelled demand with status "3", which the history shows as 已取消.
        assertEquals("3", demands().get(0).getStatus());
        // The list was taken before the detail opened; the same view reloads when the detail
        // closes.
        waitFor("reloaded history", () -> "已取消".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));

        // A cancelled demand cannot be cancelled again: the server's reason is shown.
        click(list.getChildAt(0));
        DemandDetailActivity again = follow(history);
        waitFor("demand detail", () -> "已取消".equals(text(again, R.id.tv_status)));
        click(again, R.id.layout_toolbar_menu);
        click(positive());
        waitFor("refusal", () -> ShadowToast.showedToast("该需求已处理，无法取消"));
        // The refused cancel leaves the detail open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void newDemandChecksItsFieldsInOrder() {
        NewDemandActivity demand = openNewDemand();
        click(demand, R.id.tv_submit);
        assertEquals(string(R.string.toast_empty_service_time), toast());
        pickDate(demand);
        click(demand, R.id.tv_submit);
        assertEquals(string(R.string.toast_empty_demand_desc), toast());
        // 256 characters is one over the limit: the 255-character text below passes and opens the
        // confirm dialog.
        char[] longDesc = new char[256];
        Arrays.fill(longDesc, '字');
        type(demand, R.id.et_desc, new String(longDesc));
        click(demand, R.id.tv_submit);
        assertEquals(string(R.string.toast_demand_desc_over_length), toast());
        type(demand, R.id.et_desc, new String(longDesc, 0, 255));
        click(demand, R.id.tv_submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed without confirming, so the next submit opens a fresh dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // An expired login: the submit says so and stays usable for after a new login.
        BackendServer.reset();
        click(demand, R.id.tv_submit);
        click(positive());
        waitFor("expired", () -> ShadowToast.showedToast("登录已过期，请重新登录"));
        assertTrue(demand.findViewById(R.id.tv_submit).isClickable());
    }

    @Test
    public void newDemandWithoutAddressAndAnExpiredHistory() {
        loginAs("13912345678");
        MainFrameActivity main = openHome();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                // The prolactin shortcut opens the same screen titled 催乳师; no address has been
                // saved for this login yet.
                click(f.getView().findViewById(R.id.layout_prolactin));
            }
        }
        NewDemandActivity demand = follow(main);
        assertEquals("催乳师", text(demand, R.id.tv_toolbar_title));
        pickDate(demand);
        type(demand, R.id.et_desc, "催乳");
        click(demand, R.id.tv_submit);
        // Time and description are filled first, so the checks in order reach the empty address.
        assertEquals(string(R.string.toast_empty_service_address), toast());

        // The history of an expired login: a pull is answered, told and ended.
        addAddress("建国路");
        addDemand("1", "催乳");
        DemandHistoryActivity history = openHistory(demand, 1);
        BackendServer.reset();
        pullDown(history.findViewById(R.id.layout_demand_list));
        // The pull starts a refresh at once, and the expired answer must end it rather than leave
        // it running.
        assertTrue(refreshing(history.findViewById(R.id.layout_demand_list)));
        waitFor("expired", () -> ShadowToast.showedToast("登录已过期，请重新登录"));
        assertFalse(refreshing(history.findViewById(R.id.layout_demand_list)));
    }
}
