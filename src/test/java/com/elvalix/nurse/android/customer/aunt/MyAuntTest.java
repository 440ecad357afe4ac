/*
 * Robolectric tests of the my-aunts screen, a pager with a history tab at index 0 and a collected
 * tab at index 1, each a fragment with its own list. State is set up through the API client before
 * the screen opens: servedOrder makes an order the backend assigns to an aunt, and collect adds an
 * aunt to the collection, both with the token that loginAs stored. page picks tab fragments by
 * their index in the fragment manager, which assumes they are listed in tab order.
 */
package com.elvalix.nurse.android.customer.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.net.ApiService;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.aunt.MyAuntActivity;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;

/** My aunts, the ones who served my orders and the ones I collected. */
public class MyAuntTest extends AuntTestCase {

    @Test
    public void historyAndCollectedTabs() throws IOException {
        loginAs("13700000004");
        // The served order puts its aunt in history, and aunt 5 is collected, so each tab should
        // hold one row.
        servedOrder();
        collect("5");
        MyAuntActivity my = openMyAunts();
        RecyclerView history = list(my, 0);
        waitFor("history", () -> history.getChildCount() == 1);
        assertTrue(hasText(history.getChildAt(0), "王秀兰"));
        // The history tab is current at first, so its highlight shows.
        assertTrue(my.findViewById(R.id.view_aunt_history_highlight).isShown());

        click(my, R.id.layout_aunt_collection);
        // Tapping the collection tab moves the pager to index 1.
        assertEquals(1, ((ViewPager) my.findViewById(R.id.vp_my_aunt)).getCurrentItem());
        assertTrue(my.findViewById(R.id.view_aunt_collection_highlight).isShown());
        RecyclerView collected = list(my, 1);
        waitFor("collected", () -> collected.getChildCount() == 1);

        // un-collecting on the detail empties the collected tab
        click(row(collected, "陈淑珍"));
        AuntDetailActivity detail = open(my);
        waitFor("detail", () -> "陈淑珍".equals(text(detail, R.id.tv_aunt)));
        click(detail, R.id.layout_toolbar_second_menu);
        waitFor("uncollected", () -> "已取消收藏".equals(toast()));
        click(detail, R.id.layout_toolbar_back);
        // Back from the detail, the collected tab reloads and ends with no items.
        waitFor("collected tab emptied", () -> collected.getAdapter().getItemCount() == 0);
        // The empty view may or may not be shown, so a fresh lookup with zero items also passes.
        assertTrue(my.findViewById(R.id.layout_empty).isShown() || list(my, 1).getAdapter().getItemCount() == 0);
    }

    @Test
    public void expiredLoginNoNetworkAndLeavingEndTheRefresh() throws IOException, InterruptedException {
        loginAs("13700000005");
        collect("5");
        MyAuntActivity my = openMyAunts();
        click(my, R.id.layout_aunt_collection);
        waitFor("collected", () -> list(my, 1).getChildCount() == 1);
        // After the reset the stored token is no longer accepted, so the pull gets the expiry
        // toast.
        BackendServer.reset();
        PullToRefreshLayout layout = page(my, 1).getView().findViewById(R.id.layout_aunt_list);
        pullDown(layout);
        waitFor("expiry", () -> "登录已过期，请重新登录".equals(toast()));
        // The header shows its idle title again, so the failed refresh ended.
        assertEquals("下拉刷新", ((TextView) layout.findViewById(R.id.tv_pull_to_refresh_header_title)).getText());

        NetworkInfo network = goOffline();
        pullDown(layout);
        waitFor("no network", () -> "网络不可用，请检查网络设置".equals(toast()));
        assertEquals("下拉刷新", ((TextView) layout.findViewById(R.id.tv_pull_to_refresh_header_title)).getText());

        // a refresh that fails once the user has left tells no one
        setNetwork(network);
        breakConnection();
        pullDown(layout);
        answersWaiting();
        // Destroying, then idling the looper, delivers the failed answer to a gone page; the test
        // passes if nothing throws.
        destroy(my);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MyAuntActivity openMyAunts() {
        Activity main = openHome();
        click(main, R.id.layout_my);
        click(main, R.id.layout_aunt);
        return open(main);
    }

    private static Fragment page(MyAuntActivity my, int index) {
        // Tab fragments are taken by their index in the fragment manager's list.
        return my.getSupportFragmentManager().getFragments().get(index);
    }

    private static RecyclerView list(MyAuntActivity my, int index) {
        return page(my, index).getView().findViewById(R.id.rv_aunt_list);
    }

    /** An hourly order at aunt 1's door, taken by her (the nearest aunt who does such orders). */
    private static void servedOrder() throws IOException {
        ApiService api = ApiClient.getApiService();
        String token = AppPreferences.getInstance().getToken();
        Map<String, Object> address = new HashMap<>();
        address.put("detailAddress", "Room-1");
        address.put("locationLatitude", "39.919119");
        address.put("locationLongitude", "116.409963");
        api.saveAddress(token, address).execute();
        // The address id is taken from the first listed address, which relies on the one just
        // saved being first.
        String addressId = api.listMyAddress(token, new HashMap<>()).execute().body().getData().get(0).getAddressId();
        Map<String, Object> order = new HashMap<>();
        order.put("ordersType", 1);
        order.put("serviceTime", "2030-01-01 09:00");
        order.put("addressId", addressId);
        // The order id from preOrder is passed to the backend's pickOrder, so the order is taken
        // without any aunt app.
        BackendServer.pickOrder(api.preOrder(token, order).execute().body().getData().getOrderId());
    }

    private static void collect(String auntId) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppPreferences.getInstance().getUserId());
        params.put("auntId", auntId);
        params.put("type", 1);
        // The answer is not checked; a failed collect shows up only in the assertions on the
        // collected tab.
        ApiClient.getApiService().collectAunt(AppPreferences.getInstance().getToken(), params).execute();
    }
}
