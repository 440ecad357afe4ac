/*
 * Drives the home tab inside the main frame under Robolectric and checks what it shows and which
 * screen each tap starts. Helpers at the top find the HomeFragment's view among the frame's
 * fragments. They also turn a tap into one string of the started screen's class, extras and data.
 * Tests that touch orders or a user's city log in first. Several edit the server's home data or
 * connection mid-test and then pull the home view down to reload it. Location tests set a system
 * property and clear it in a finally block.
 */
package com.elvalix.nurse.android.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.BannerModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.aunt.NsAuntActivity;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.demand.NewDemandActivity;
import com.elvalix.nurse.android.customer.view.home.HomeFragment;
import com.elvalix.nurse.android.customer.view.home.SelectCityActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.order.CreateFixedOrderActivity;
import com.elvalix.nurse.android.customer.view.order.CreateTempOrderActivity;
import com.elvalix.nurse.android.customer.view.order.OrderProgressActivity;
import com.elvalix.nurse.android.customer.view.store.NsStoreListActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home tab, its city, service tiles, demand shortcuts and links. */
public class HomeFragmentTest extends HomeAreaTestCase {

    /**
     * Searches the frame's fragments for the HomeFragment rather than trusting a page index; a
     * frame without one fails the test with an AssertionError instead of a later
     * NullPointerException.
     */
    private static View home(MainFrameActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    private static View view(MainFrameActivity main, int id) {
        return home(main).findViewById(id);
    }

    /**
     * The id must name a TextView in the home tab, or the cast fails.
     */
    private static String homeText(MainFrameActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** Screen started by a tap on the home view; its class and its extras as text. */
    private static String tap(MainFrameActivity main, int id) {
        // Class name, extras and data are joined into one string so callers can check it with
        // startsWith or contains; string concatenation prints a missing extras bundle or data as
        // null.
        click(view(main, id));
        Intent next = nextStarted(main);
        return next.getComponent().getClassName() + " " + next.getExtras() + " " + next.getData();
    }

    /** Waits for the screen a tap starts after a backend answer. */
    private static Intent started(Activity activity) {
        // Polls until the activity has a pending started screen, for taps that first wait on a
        // backend answer; a plain nextStarted would find nothing yet.
        waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /**
     * Needs a login first, since both calls send the stored token.
     */
    private static String addAddress() {
        Map<String, Object> a = new HashMap<>();
        a.put("locationProvince", "北京市");
        a.put("locationCity", "北京市");
        a.put("locationArea", "朝阳区");
        a.put("locationAreaVillage", "建国路");
        a.put("detailAddress", "1号");
        String token = AppPreferences.getInstance().getToken();
        call(ApiClient.getApiService().saveAddress(token, a));
        Map<String, Object> user = new HashMap<>();
        user.put("userId", AppPreferences.getInstance().getUserId());
        // The id comes from getDefaultAddress, not from the save call, so the order below gets
        // whatever the server now holds as the default address.
        return ((AddressModel) call(ApiClient.getApiService().getDefaultAddress(token, user))).getAddressId();
    }

    @Test
    public void homeShowsBannersMessagesAndCoverAndRefreshes() {
        MainFrameActivity main = openHome();
        ViewPager banner = (ViewPager) view(main, R.id.vp_banner);
        // The adapter count (5) exceeds the indicator count (3), so pager items and banners do not
        // map one to one.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) view(main, R.id.layout_indicator)).getChildCount());
        ViewFlipper messages = (ViewFlipper) view(main, R.id.vf_message);
        assertEquals(3, messages.getChildCount());
        assertEquals("王女士刚刚预约了钟点工", ((TextView) messages.getChildAt(0)).getText().toString());
        // Without a login this badge is hidden; the service tile test shows it appear once an open
        // order exists.
        assertEquals(View.GONE, view(main, R.id.iv_house_keeper_tips).getVisibility());

        // 3000 ms is one auto-advance, which brings up the banner whose title is checked next.
        advance(3000);
        assertEquals("金牌月嫂，贴心守护", homeText(main, R.id.tv_banner));
        View page = null;
        // Several pager children can be laid out at once, so the page is found by its BannerModel
        // tag's title instead of by index.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if ("金牌月嫂，贴心守护".equals(((BannerModel) banner.getChildAt(i).getTag()).getTitle())) {
                page = banner.getChildAt(i);
            }
        }
        click(page);
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.homecare.example/banner/puerpera", web.getStringExtra("url"));
        assertEquals("金牌月嫂，贴心守护", web.getStringExtra("title"));
        assertTrue(tap(main, R.id.iv_ad).contains("http://www.homecare.example/activity/spring"));

        // The server now has one banner and one message; a pull shows them.
        Map<String, Object> data = BackendServer.home();
        // BackendServer.home() is the map the server answers from, so these edits change the next
        // home reply.
        data.put("bannerList", ((List<?>) data.get("bannerList")).subList(0, 1));
        data.put("messageList", Arrays.asList("新消息"));
        pullDown(view(main, R.id.layout_home));
        waitFor("refreshed home", () -> messages.getChildCount() == 1);
        assertEquals(1, banner.getAdapter().getCount());
        // With a single banner the whole indicator container is hidden, not just emptied.
        assertEquals(View.GONE, view(main, R.id.layout_indicator_container).getVisibility());
        // The refresh spinner must stop once the new reply is shown.
        assertFalse(refreshing(view(main, R.id.layout_home)));
    }

    @Test
    public void bannerLoopMovesFromTheCopyOfTheFirstBannerToTheRealOne() {
        MainFrameActivity main = openHome();
        ViewPager banner = (ViewPager) view(main, R.id.vp_banner);
        // After the first 3000 ms the pager sits on item 2; each loop step waits 1000 ms, finishes
        // the scroll, then waits the rest of the interval.
        advance(3000);
        for (int page = 2; page <= 4; page++) {
            assertEquals(page, banner.getCurrentItem());
            advance(1000);
            // Nothing is drawn here, so let the pager finish its scroll as drawing would.
            banner.computeScroll();
            banner.computeScroll();
            // Items 2 and 3 wait 2000 ms more, a full 3000 ms cycle with the 1000 above; after
            // item 4 only 100 ms passes, so the check below sees the move to item 1 before another
            // cycle could change the page.
            advance(page < 4 ? 2000 : 100);
        }
        // The sequence is 2, 3, 4, then 1: item 4 is not followed by item 0 or 5.
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void locatedCityIsOfferedAfterThePermissionIsGranted() {
        loginAs("13912345678");
        // Set before the frame opens; the finally block clears it so later tests in the same JVM
        // do not see it.
        System.setProperty("stub.location.city", "上海市");
        try {
            MainFrameActivity main = openHome();
            // The logged-in account's city shows first; the located one is only offered
            // afterwards.
            waitFor("user city", () -> "北京市".equals(homeText(main, R.id.tv_city)));
            // Robolectric records the permission request but does not answer it, so the test
            // grants the permissions and calls onRequestPermissionsResult itself, with two GRANTED
            // results to match the request.
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
            shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // Gives the located city time to arrive and the switch dialog time to show.
            advance(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("当前定位城市为：上海市，是否切换？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
            click(dialog.findViewById(R.id.tv_positive));
            // Accepting the dialog changes both the home text and the cached city.
            waitFor("switched city", () -> "上海市".equals(homeText(main, R.id.tv_city)));
            assertEquals("上海市", AppPreferences.getInstance().getCachedCity().getCity());
        } finally {
            System.clearProperty("stub.location.city");
        }
    }

    @Test
    public void locatedCityIsOfferedOnALaterOpen() {
        loginAs("13912345678");
        System.setProperty("stub.location.city", "上海市");
        try {
            // Permissions are granted before the frame opens, so no request result is needed and
            // the dialog comes during the open itself.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            MainFrameActivity main = openHome();
            waitFor("user city", () -> "北京市".equals(homeText(main, R.id.tv_city)));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("当前定位城市为：上海市，是否切换？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        } finally {
            System.clearProperty("stub.location.city");
        }
    }

    @Test
    public void cityIsPickedFromTheServersList() {
        loginAs("13912345678");
        MainFrameActivity main = openHome();
        click(view(main, R.id.layout_city));
        SelectCityActivity select = follow(main);
        // The location row still reads as unknown here, and tapping it leaves the picker open.
        assertEquals(string(R.string.select_city_unknown_location), text(select, R.id.tv_location));
        click(select, R.id.tv_location);
        assertFalse(select.isFinishing());

        RecyclerView grid = select.findViewById(R.id.rv_city_list);
        // Waits for three city cells; the third is the pick that the home tab must then show as
        // 成都市.
        waitFor("city list", () -> grid.getChildCount() == 3);
        click(grid.getChildAt(2));
        // The picker closes at once, while the home text changes only after the wait below.
        assertTrue(select.isFinishing());
        waitFor("picked city", () -> "成都市".equals(homeText(main, R.id.tv_city)));
    }

    @Test
    public void serviceTileOpensTheOpenOrderOrTheCreateScreen() {
        loginAs("13912345678");
        // An order needs an address id, so one is saved before the order is placed.
        String addressId = addAddress();
        Map<String, Object> order = new HashMap<>();
        order.put("ordersType", "3");
        order.put("serviceTime", String.valueOf(System.currentTimeMillis()));
        order.put("addressId", addressId);
        order.put("psychologicalPrice", "5000");
        // The pre-order leaves an open order of type 3 for this user, which the housekeeper tile
        // reacts to below.
        OrderModel open = (OrderModel) call(ApiClient.getApiService().preOrder(AppPreferences.getInstance().getToken(), order));

        MainFrameActivity main = openHome();
        // The badge shows only after the home tab has asked the server, hence the wait.
        waitFor("badge", () -> view(main, R.id.iv_house_keeper_tips).getVisibility() == View.VISIBLE);
        click(view(main, R.id.layout_house_keeper));
        // With an open order the tile opens its progress screen carrying that order id instead of
        // a create screen.
        Intent progress = started(main);
        assertEquals(OrderProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(open.getOrderId(), progress.getStringExtra("orderId"));

        click(view(main, R.id.layout_temp_part_time));
        assertEquals(CreateTempOrderActivity.class.getName(), started(main).getComponent().getClassName());
        click(view(main, R.id.layout_elder_keeper));
        Intent fixed = started(main);
        assertEquals(CreateFixedOrderActivity.class.getName(), fixed.getComponent().getClassName());
        // The elder-keeper tile passes service type 5 to the fixed-order screen.
        assertEquals("5", fixed.getStringExtra("serviceType"));
    }

    @Test
    public void guestServiceTileOpensTheCreateScreen() {
        MainFrameActivity main = openHome();
        click(view(main, R.id.layout_temp_part_time));
        assertEquals(CreateTempOrderActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void demandShortcutsAskForLoginOrOpenANewDemand() {
        MainFrameActivity main = openHome();
        // Logged out, the store shortcut opens the login screen instead.
        assertTrue(tap(main, R.id.layout_new_store).startsWith(LoginActivity.class.getName()));

        // The login happens while the same frame stays open, so the next taps see the new state.
        loginAs("13912345678");
        click(view(main, R.id.layout_new_store));
        Intent store = nextStarted(main);
        assertEquals(NewDemandActivity.class.getName(), store.getComponent().getClassName());
        // Both shortcuts open the same demand screen and differ only in the int extra type: 0 for
        // the store shortcut, 1 for the prolactin one.
        assertEquals(0, store.getIntExtra("type", -1));
        click(view(main, R.id.layout_prolactin));
        assertEquals(1, nextStarted(main).getIntExtra("type", -1));
    }

    @Test
    public void homeLinksOpenTheirScreens() {
        MainFrameActivity main = openHome();
        // The customer-service number comes from the cached system config, so the dial intent is
        // checked only after the config has arrived.
        waitFor("system config", () -> "4000000000".equals(AppPreferences.getInstance().getSysConfig().getServiceMobile()));
        assertTrue(tap(main, R.id.layout_aunt_list).startsWith(NsAuntActivity.class.getName()));
        assertTrue(tap(main, R.id.layout_store_list).startsWith(NsStoreListActivity.class.getName()));
        click(view(main, R.id.layout_customer_service));
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // The help, gold-service and WeChat links open pages whose extras contain these paths.
        assertTrue(tap(main, R.id.tv_assist).contains("/userHelp"));
        assertTrue(tap(main, R.id.layout_golden_service).contains("/userGoldService"));
        assertTrue(tap(main, R.id.layout_wechat_follow).contains("/weChatPublicNumber"));
    }

    @Test
    public void failedHomeLoadsAreToldAndEndTheRefresh() {
        // An expired login: the server no longer knows the token.
        loginAs("13912345678");
        // Resetting the server after login makes it forget the token, so the first home request
        // fails.
        BackendServer.reset();
        MainFrameActivity main = openExpired();

        // An answer the app cannot read fails like a broken connection.
        loginAs("13912345678");
        // A fresh login gives a valid token again; replacing the banner list with a string makes
        // the next reply unreadable.
        BackendServer.home().put("bannerList", "none");
        pullDown(view(main, R.id.layout_home));
        // The spinner is on right after the pull, since the request answers later.
        assertTrue(refreshing(view(main, R.id.layout_home)));
        waitFor("failed request", () -> toasted(R.string.toast_server_error));
        assertFalse(refreshing(view(main, R.id.layout_home)));

        goOffline();
        // Offline, the toast and the end of the refresh come at once, so no wait is needed.
        pullDown(view(main, R.id.layout_home));
        assertTrue(toasted(R.string.toast_no_network));
        assertFalse(refreshing(view(main, R.id.layout_home)));
    }

    @Test
    public void deniedLocationIsToldAndALoggedOutPickIsNotUploaded() {
        MainFrameActivity main = openHome();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Logged out here; the request the frame made on open is answered with two denials.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(toasted(R.string.toast_permission_denied_locate));

        waitFor("guest city", () -> "北京市".equals(homeText(main, R.id.tv_city)));
        click(view(main, R.id.layout_city));
        SelectCityActivity select = follow(main);
        RecyclerView grid = select.findViewById(R.id.rv_city_list);
        waitFor("city list", () -> grid.getChildCount() == 3);
        // A logged-out pick: 500 ms later the home city still reads 北京市 and no screen has been
        // started.
        click(grid.getChildAt(1));
        advance(500);
        assertEquals("北京市", homeText(main, R.id.tv_city));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void interruptedLocationRequestIsToldAsADenial() {
        MainFrameActivity main = openHome();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // An interrupted request answers with no results.
        main.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(toasted(R.string.toast_permission_denied_locate));
    }

    /** The launcher with a stale login: the home request fails, so no banner ever arrives. */
    private static MainFrameActivity openExpired() {
        MainFrameActivity main = openMain();
        // The failure toast marks that the home request has been answered, so later steps start
        // from a settled tab.
        waitFor("failure message", () -> toasted(R.string.toast_get_home_failed));
        return main;
    }
}
