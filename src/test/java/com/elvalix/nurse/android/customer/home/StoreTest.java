/*
 * Opens the store list from the home tab's store tile and checks its rows and its pull-to-refresh.
 * It also checks a store's detail with its map, and both screens without a network. openStoreList
 * returns only after the list holds four stores and more than one row is laid out, so tests can
 * read rows 0 and 1 directly. The row values and map figures checked are those the backend answers
 * with.
 */
package com.elvalix.nurse.android.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.home.HomeFragment;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.store.NsStoreDetailActivity;
import com.elvalix.nurse.android.customer.view.store.NsStoreListActivity;

import org.junit.Test;

/** The store list from the home tab and a store's detail with its map. */
public class StoreTest extends HomeAreaTestCase {

    private static NsStoreListActivity openStoreList() {
        MainFrameActivity main = openHome();
        // The store tile lives in the HomeFragment's view, found by scanning the frame's
        // fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                click(f.getView().findViewById(R.id.layout_store_list));
            }
        }
        NsStoreListActivity list = follow(main);
        RecyclerView rows = list.findViewById(R.id.rv_store_list);
        // Four items in the adapter and at least two rows laid out; the detail test taps row 1.
        waitFor("store list", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() > 1);
        return list;
    }

    @Test
    public void storeListShowsStoresAndRefreshes() {
        NsStoreListActivity list = openStoreList();
        RecyclerView rows = list.findViewById(R.id.rv_store_list);
        assertEquals("朝阳门店", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("010-60000001", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("北京市朝阳区建国路88号", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());

        pullDown(list.findViewById(R.id.layout_store_list));
        // The spinner is on right after the pull and ends once the reload answers; the row count
        // stays at four.
        assertTrue(refreshing(list.findViewById(R.id.layout_store_list)));
        waitFor("refresh done", () -> !refreshing(list.findViewById(R.id.layout_store_list)));
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void storeDetailShowsTheStoreOnTheMap() {
        NsStoreListActivity list = openStoreList();
        RecyclerView rows = list.findViewById(R.id.rv_store_list);
        // Row 1 is the second store; its detail loads after opening, hence the wait on the name.
        click(rows.getChildAt(1));
        NsStoreDetailActivity detail = follow(list);
        waitFor("store detail", () -> "海淀门店".equals(text(detail, R.id.tv_name)));
        assertEquals("北京市海淀区中关村大街27号", text(detail, R.id.tv_address));
        assertEquals("王经理", text(detail, R.id.tv_manager));
        assertEquals("13800000002", text(detail, R.id.tv_manager_mobile));
        BaiduMap map = ((TextureMapView) detail.findViewById(R.id.mv_store)).getMap();
        // The location marker's latitude and the camera target's longitude must match the store
        // within 1e-6, and the zoom must be exactly 18.
        assertEquals(39.98342, map.getLocationData().latitude, 1e-6);
        assertEquals(116.31615, map.getMapStatus().target.longitude, 1e-6);
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void withoutNetworkTheRefreshEndsAndTheDetailSaysSo() {
        NsStoreListActivity list = openStoreList();
        goOffline();
        // Offline, the pull ends at once with the no-network toast.
        pullDown(list.findViewById(R.id.layout_store_list));
        assertTrue(toasted(R.string.toast_no_network));
        assertFalse(refreshing(list.findViewById(R.id.layout_store_list)));

        click(((RecyclerView) list.findViewById(R.id.rv_store_list)).getChildAt(0));
        NsStoreDetailActivity detail = follow(list);
        // A detail opened offline leaves the name empty.
        assertEquals("", text(detail, R.id.tv_name));
    }
}
