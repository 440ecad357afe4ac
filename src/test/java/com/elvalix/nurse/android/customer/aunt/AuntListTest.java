/*
 * Robolectric tests of the aunt list screen: paging, the sort and type drop-downs, the filter
 * page, pulls without network, and the map mode the toolbar menu switches to. Loaded data is
 * counted through the adapter and shown rows through children, scrolling and advancing first so
 * the wanted rows are laid out. The filter test raises the shared HTTP logging interceptor to body
 * level to read the form sent, and stopCapture sets it back to basic after every test. The last
 * test breaks and restarts the backend so that answers land after the user has moved on; it passes
 * if nothing throws.
 */
package com.elvalix.nurse.android.customer.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.aunt.AuntFilterActivity;
import com.elvalix.nurse.android.customer.view.aunt.NsAuntActivity;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The aunt list (sort, type, paging), its filter, and the nearby map. */
public class AuntListTest extends AuntTestCase {

    @Test
    public void listPagesSortsAndFiltersByType() {
        NsAuntActivity list = openAuntList();
        RecyclerView rv = list.findViewById(R.id.rv_aunt_list);
        View row = row(rv, "王秀兰");
        // One row shows the native place, the monthly price and the free status of the aunt.
        assertTrue(hasText(row, "四川人") && hasText(row, "4000元/月") && hasText(row, "空闲"));
        // The first page holds 8 of the home city's 10 aunts.
        assertEquals(8, rv.getAdapter().getItemCount());

        // paging: the 10 aunts of the home city come in pages of 8
        rv.scrollToPosition(7);
        // Time is advanced so the scroll settles before the pull-up at the end of the list.
        advance(100);
        pullUp(list.findViewById(R.id.layout_aunt_list));
        // The second page adds the remaining 2, giving 8 + 2 = 10.
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 10);

        click(list, R.id.layout_sort);
        pick("接单最多");
        // A new sort reloads from the first page, so the count drops back from 10 to 8.
        waitFor("sorted list", () -> rv.getAdapter().getItemCount() == 8);
        // Scrolled back to the top, since the list was last left at position 7.
        rv.scrollToPosition(0);
        advance(100);
        assertTrue(hasText(rv.getChildAt(0), "陈淑珍"));

        click(list, R.id.layout_type);
        pick("月嫂");
        // The type pick reloads with only the 3 aunts of that type.
        waitFor("only maternity aunts", () -> rv.getAdapter().getItemCount() == 3);
        assertTrue(hasText(rv.getChildAt(0), "刘春华"));
    }

    @Test
    public void filterReloadsTheList() {
        NsAuntActivity list = openAuntList();
        RecyclerView rv = list.findViewById(R.id.rv_aunt_list);
        // Capture starts before the filter is opened, so the reload it causes is logged with its
        // body.
        List<String> sent = captureRequests();

        click(list, R.id.layout_filter);
        AuntFilterActivity filter = open(list);
        click(row(filter.findViewById(R.id.rv_native_place), "四川"));
        click(row(filter.findViewById(R.id.rv_experience), "0-1年"));
        click(filter, R.id.tv_submit);
        // Submit closes the filter page, and the list reloads.
        assertTrue(filter.isFinishing());

        waitFor("filtered list", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(hasText(rv.getChildAt(0), "王秀兰"));
        // untouched groups send no filter, not the "不限" label; the unit is taken off a pick
        String body = lastAuntRequest(sent);
        // lastAuntRequest closes the body with '&', so "workExperience=0-1&" pins the value to
        // exactly 0-1, the pick with its unit taken off, and not a prefix of a longer value.
        assertTrue(body, body.contains("auntNativePlace=四川") && body.contains("workExperience=0-1&"));
        // "=&" proves these groups were sent with an empty value.
        assertTrue(body, body.contains("auntCulturalLevel=&") && body.contains("auntAge=&"));

        // the filter opens again on the current choice, and "不限" takes it off
        click(list, R.id.layout_filter);
        filter = open(list);
        // The current choice goes back in as intent extras: the place that was picked, and an
        // empty text for a group never touched.
        assertEquals("四川", filter.getIntent().getStringExtra("nativePlace"));
        assertEquals("", filter.getIntent().getStringExtra("education"));
        click(row(filter.findViewById(R.id.rv_native_place), "不限"));
        click(row(filter.findViewById(R.id.rv_experience), "不限"));
        click(filter, R.id.tv_submit);
        // With both groups reset, the full first page of 8 comes back.
        waitFor("unfiltered list", () -> rv.getAdapter().getItemCount() == 8);
    }

    @Test
    public void listWithoutNetworkStopsTheRefresh() {
        NsAuntActivity list = openAuntList();
        PullToRefreshLayout layout = list.findViewById(R.id.layout_aunt_list);
        goOffline();

        pullDown(layout);
        waitFor("no network", () -> "网络不可用，请检查网络设置".equals(toast()));
        // The header shows its idle title again, so the refresh ended instead of spinning.
        assertEquals("下拉刷新", text(list, R.id.tv_pull_to_refresh_header_title));
    }

    @Test
    public void mapShowsNearbyAuntsAndOpensOne() {
        NsAuntActivity list = openAuntList();
        click(list, R.id.layout_toolbar_menu);
        // In map mode the menu label switches to the one that leads back to the list.
        assertEquals("列表", text(list, R.id.tv_toolbar_menu));
        BaiduMap map = shownMap(list);
        waitFor("markers", () -> map.getMarkers().size() > 0);
        // The zoom must be exactly 18; the tolerance is 0.
        assertEquals(18f, map.getMapStatus().zoom, 0f);

        Marker marker = map.getMarkers().get(0);
        // Each marker carries its aunt model in its extra info under "aunt", which gives the name
        // to expect in the bubble.
        String name = ((AuntBaseModel) marker.getExtraInfo().getSerializable("aunt")).getName();
        // The click must be handled, which shows the bubble.
        assertTrue(map.performMarkerClick(marker));
        View bubble = map.getInfoWindow().getView();
        assertTrue(bubble.isShown() && hasText(bubble, name));
        // A map click away from the marker closes the bubble, so no info window remains.
        map.performMapClick(new LatLng(39.9, 116.4));
        assertNull(map.getInfoWindow());

        map.performMarkerClick(marker);
        // Tapping the bubble starts the detail of that marker's aunt.
        click(map.getInfoWindow().getView());
        AuntDetailActivity detail = open(list);
        waitFor("detail", () -> name.equals(text(detail, R.id.tv_aunt)));

        // a drag to another city asks for the aunts there
        map.performDrag(new LatLng(31.236305, 121.480237));
        waitFor("aunts of the new place", () -> hasMarker(map, "徐金凤"));
        // The markers of the old place are replaced, not kept alongside the new ones.
        assertFalse(hasMarker(map, "王秀兰"));
    }

    @Test
    public void mapShownAgainWorksAsTheFirst() {
        NsAuntActivity list = openAuntList();
        click(list, R.id.layout_toolbar_menu);
        BaiduMap first = shownMap(list);
        waitFor("markers", () -> first.getMarkers().size() > 0);

        // A second tap goes back to the list.
        click(list, R.id.layout_toolbar_menu);
        // the list page is made anew and loads its first page again
        waitFor("the list again", () -> ((RecyclerView) list.findViewById(R.id.rv_aunt_list)).getChildCount() > 0);
        assertNotNull(row(list.findViewById(R.id.rv_aunt_list), "王秀兰"));
        click(list, R.id.layout_toolbar_menu);
        BaiduMap second = shownMap(list);
        // A new map object shows that the map view was made anew, not reused.
        assertTrue(first != second);
        waitFor("markers on the new map", () -> second.getMarkers().size() > 0);
        // Markers on the new map must still answer clicks and show their bubble.
        assertTrue(second.performMarkerClick(second.getMarkers().get(0)));
        assertTrue(second.getInfoWindow().getView().isShown());
    }

    @Test
    public void answersAfterLeavingAndACityWithoutCoordinatesAreTakenQuietly() throws InterruptedException {
        NsAuntActivity list = openAuntList();
        // a refresh fails once the user has switched to the map
        breakConnection();
        pullDown(list.findViewById(R.id.layout_aunt_list));
        // The failed call is let finish, so its answer waits on the main looper while the map is
        // shown.
        answersWaiting();
        BackendServer.start();
        // the server's city has no coordinates: the map stays where it is
        seed("cities").get(0).put("lat", "");
        // The switch is done with performClick and a flush of pending fragment transactions, so
        // the map is in place when the queued failure is delivered.
        list.findViewById(R.id.layout_toolbar_menu).performClick();
        list.getSupportFragmentManager().executePendingTransactions();
        BaiduMap map = shownMap(list);
        // Once the app has cached the city with the empty latitude, the map must not have been
        // moved: its target stays null.
        waitFor("the city", () -> "".equals(AppPreferences.getInstance().getCachedCity().getLat()));
        assertNull(map.getMapStatus().target);

        // a nearby request fails once the user has left the page
        breakConnection();
        map.performDrag(new LatLng(31.236305, 121.480237));
        answersWaiting();
        // The page is destroyed first, then the looper is idled, so the failed nearby answer
        // reaches a destroyed page.
        destroy(list);
        shadowOf(Looper.getMainLooper()).idle();

        // a refresh fails once the user has left the list
        BackendServer.start();
        // Built outside open(), so this page is torn down by the test itself.
        ActivityController<NsAuntActivity> again = Robolectric.buildActivity(NsAuntActivity.class).setup();
        RecyclerView rv = again.get().findViewById(R.id.rv_aunt_list);
        waitFor("aunt list", () -> rv.getChildCount() > 0);
        breakConnection();
        pullDown(again.get().findViewById(R.id.layout_aunt_list));
        answersWaiting();
        again.pause().stop().destroy();
        // Idling after destroy delivers the failed refresh to the gone list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaiduMap shownMap(NsAuntActivity activity) {
        TextureMapView view = activity.findViewById(R.id.mv_aunt);
        assertTrue(view.isShown());
        return view.getMap();
    }

    private static boolean hasMarker(BaiduMap map, String name) {
        for (Marker m : map.getMarkers()) {
            // Each marker's aunt model is looked up under "aunt" and matched by name.
            if (name.equals(((AuntBaseModel) m.getExtraInfo().getSerializable("aunt")).getName())) {
                return true;
            }
        }
        return false;
    }

    /** Taps a row of the drop-down list the last tap opened. */
    private static void pick(String condition) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The list of the latest popup window is searched, so pick must follow the tap that opened
        // the drop-down.
        click(row(content.findViewById(R.id.rv_condition), condition));
    }

    @After
    public void stopCapture() {
        // The interceptor is shared through http() across tests, so a body level left on by
        // captureRequests would carry over.
        httpLogging().setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    /** The app's HTTP log, which prints request lines alone. */
    private static HttpLoggingInterceptor httpLogging() {
        // The cast assumes the first interceptor of the shared client is the logging one.
        return (HttpLoggingInterceptor) http().interceptors().get(0);
    }

    /** The app's HTTP log from now on, with request bodies. */
    private List<String> captureRequests() {
        // The level is raised before httpLog() is read, so only lines logged from here on carry
        // bodies.
        httpLogging().setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLog();
    }

    /** The body of the last aunt-page request in the log, decoded and closed with '&'. */
    private static String lastAuntRequest(List<String> log) {
        // Form bodies are recognised by starting with "auntAge=", the first field sent. The last
        // match is the latest request. With no match, get(-1) throws an IndexOutOfBoundsException.
        // The added '&' closes the final field too: "...=0-1" becomes "...=0-1&".
        List<String> bodies = log.stream().filter(line -> line.startsWith("auntAge=")).collect(Collectors.toList());
        return URLDecoder.decode(bodies.get(bodies.size() - 1), StandardCharsets.UTF_8) + "&";
    }
}
