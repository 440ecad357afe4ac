/*
 * Robolectric tests of the aunt detail page and the pages it opens. Most tests reach a detail page
 * through the list with AuntTestCase.openDetail, act on its views, then wait until the backend's
 * answer shows as text, a toast or a changed drawable. Collecting is checked twice: once by the
 * toolbar icon and once by asking the backend through collected(), so the screen and the server
 * must agree. Some tests edit the backend's seed or reset it partway through, which changes only
 * the answers given after that point.
 */
package com.elvalix.nurse.android.customer.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.aunt.NsAuntActivity;
import com.elvalix.nurse.android.customer.view.common.PictureViewActivity;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The aunt detail and the pages it opens (the video is in AuntVideoTest). */
public class AuntDetailTest extends AuntTestCase {

    @Test
    public void detailShowsTheAunt() {
        // openDetail goes home, opens the list and taps the row, so every value below comes from
        // the backend's seed as the page formats it: an age suffix, the types joined into one
        // text.
        AuntDetailActivity detail = openDetail("王秀兰");
        assertEquals("四川人", text(detail, R.id.tv_native_place));
        assertEquals("38岁", text(detail, R.id.tv_age));
        assertEquals("20", text(detail, R.id.tv_order_number));
        assertEquals("李经理", text(detail, R.id.tv_customer_manager));
        assertEquals("临时工、钟点工", text(detail, R.id.tv_type));
        assertEquals("初中", text(detail, R.id.tv_education));
        assertEquals("每月休息4天", text(detail, R.id.tv_rest));
        assertTrue(text(detail, R.id.tv_desc).startsWith("王秀兰，四川人"));
        // The skill list is counted through its adapter rather than its children, so rows not yet
        // laid out still count.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.rv_skill)).getAdapter().getItemCount());
        assertTrue(detail.findViewById(R.id.layout_skill_list).isShown());
        // The second toolbar menu is the collect button; the unknown-aunt test checks that it
        // stays hidden when the load fails.
        assertTrue(detail.findViewById(R.id.layout_toolbar_second_menu).isShown());
    }

    @Test
    public void detailWithoutItsDetailSectionShowsTheRest() {
        NsAuntActivity list = openAuntList();
        // The seed is edited after the list has loaded but before the row is tapped, so only the
        // detail request sees the aunt without her auntBasic section; the edit lasts until the
        // backend's next reset.
        seed("aunts").get(0).remove("auntBasic");
        click(row(list.findViewById(R.id.rv_aunt_list), "王秀兰"));
        AuntDetailActivity detail = open(list);
        // The page waits on the description rather than the name. With the section gone, the
        // description still fills and the type falls back to empty text.
        waitFor("description", () -> text(detail, R.id.tv_desc).startsWith("王秀兰，四川人"));
        assertEquals("", text(detail, R.id.tv_type));
    }

    @Test
    public void detailOfAnUnknownAuntTellsSo() {
        // The page is built straight from an intent with an id the backend does not know, without
        // going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuntDetailActivity.class).putExtra("auntId", "999");
        ActivityController<AuntDetailActivity> detail = Robolectric.buildActivity(AuntDetailActivity.class, intent).setup();
        waitFor("failure", () -> "获取阿姨详情信息失败".equals(toast()));
        assertFalse(detail.get().findViewById(R.id.layout_toolbar_second_menu).isShown());
        // This controller is not registered through open(), so cleanUp would not tear it down; the
        // test ends its lifecycle itself.
        detail.pause().stop().destroy();
    }

    @Test
    public void collectAndUncollect() throws IOException {
        loginAs("13700000001");
        AuntDetailActivity detail = openDetail("李桂英");
        ImageView icon = detail.findViewById(R.id.iv_toolbar_second_menu);
        // getCreatedFromResId gives the resource the drawable was made from, so the collect state
        // is compared by resource id: the uncollected icon first.
        assertEquals(R.mipmap.ic_aunt_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(detail, R.id.layout_toolbar_second_menu);
        waitFor("collected", () -> "收藏成功".equals(toast()));
        assertEquals(R.mipmap.ic_aunt_collected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // collected() asks the backend directly, which proves that the server recorded the collect
        // and not only the icon.
        assertEquals("李桂英", collected().get(0).getName());

        click(detail, R.id.layout_toolbar_second_menu);
        waitFor("uncollected", () -> "已取消收藏".equals(toast()));
        assertEquals(R.mipmap.ic_aunt_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(collected().isEmpty());

        // the page leaves the event bus when it goes
        click(detail, R.id.layout_toolbar_back);
        assertTrue(detail.isFinishing());
        // Back only finishes the page. destroy runs the rest of its lifecycle here, before the
        // check, instead of leaving it to cleanUp after the test.
        destroy(detail);
        assertFalse(EventBus.getDefault().isRegistered(detail));
    }

    @Test
    public void collectNeedsALoginAndAFreshOne() throws Exception {
        // two other detail pages are open, one of them failed to load: the login is not theirs
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuntDetailActivity.class);
        // The first page gets a copy of the intent, because the same intent object is then given
        // the unknown id for the second page.
        AuntDetailActivity other = Robolectric.buildActivity(AuntDetailActivity.class,
                new Intent(intent).putExtra("auntId", "1")).setup().get();
        // Neither of these two controllers goes through open(), so both stay alive through the
        // login below and can be checked afterwards.
        AuntDetailActivity failed = Robolectric.buildActivity(AuntDetailActivity.class,
                intent.putExtra("auntId", "999")).setup().get();
        // Both loads are awaited before the third page opens, so neither answer can arrive during
        // the login.
        waitFor("their loads", () -> "王秀兰".equals(text(other, R.id.tv_aunt))
                && ShadowToast.showedToast("获取阿姨详情信息失败"));
        AuntDetailActivity detail = openDetail("李桂英");
        View collect = detail.findViewById(R.id.layout_toolbar_second_menu);
        // Without a login the tap shows a log-in-first toast and starts the login page, which
        // open() then builds.
        click(collect);
        assertEquals("请先登录", toast());
        Activity login = open(detail);

        // logging in there collects the aunt the user asked for
        type(login, R.id.et_mobile, "13700000002");
        click(login, R.id.tv_send_verification_code);
        // The code is read from the backend once the SMS request has reached it, then typed in as
        // a user would.
        waitFor("sms code", () -> BackendServer.lastSmsCode("13700000002") != null);
        type(login, R.id.et_verification_code, BackendServer.lastSmsCode("13700000002"));
        click(login, R.id.tv_login);
        waitFor("collected after login", () -> "收藏成功".equals(toast()));
        // The other requests in flight are let end first. Exactly one collected aunt then shows
        // that only the page that asked collected on login.
        answersWaiting();
        assertEquals(1, collected().size());
        assertEquals("李桂英", collected().get(0).getName());
        // The page that failed to load must keep its button clickable after the login.
        assertTrue(failed.findViewById(R.id.layout_toolbar_second_menu).isClickable());

        // an expired login is told, and the button still works afterwards
        BackendServer.reset();
        click(collect);
        waitFor("expiry", () -> "登录已过期，请重新登录".equals(toast()));
        // The failure must re-enable the button, or the tap after the new login would do nothing.
        assertTrue(collect.isClickable());
        loginAs("13700000002");
        // The page still shows the aunt as collected, so this tap sends an uncollect, whose toast
        // is awaited.
        click(collect);
        waitFor("uncollected", () -> "已取消收藏".equals(toast()));
    }

    @Test
    public void callTheManagerAndBook() {
        AuntDetailActivity detail = openDetail("王秀兰");
        click(detail, R.id.tv_call);
        // The dial intent is only read, not built as an activity; its number is the one the
        // backend gives for the customer manager.
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:13800000001"), call.getData());

        click(detail, R.id.tv_book);
        // Booking starts nothing and only shows a not-available toast.
        assertEquals("该功能暂未开放", toast());
    }

    @Test
    public void certificatePhotosOpenTheViewer() {
        AuntDetailActivity detail = openDetail("王秀兰");
        click(detail, R.id.layout_certificate_photo);
        Activity photos = open(detail);
        assertEquals("证书照片", text(photos, R.id.tv_toolbar_title));
        RecyclerView grid = photos.findViewById(R.id.rv_photo_grid);
        waitFor("2 photos", () -> grid.getChildCount() == 2);
        // Tapping photo index 1 of 2 must open the viewer with both photos and the pager on index
        // 1.
        assertViewerOpensAt(photos, grid, 1, 2);
    }

    @Test
    public void dailyPhotosOpenTheViewer() {
        AuntDetailActivity detail = openDetail("王秀兰");
        click(detail, R.id.layout_daily_photo);
        Activity photos = open(detail);
        RecyclerView grid = photos.findViewById(R.id.rv_photo_grid);
        waitFor("3 photos", () -> grid.getChildCount() == 3);
        // Index 2 of 3, the last daily photo.
        assertViewerOpensAt(photos, grid, 2, 3);
    }

    @Test
    public void photoAndEvaluationPagesWithoutNetworkStopTheRefresh() {
        AuntDetailActivity detail = openDetail("王秀兰");
        // Each pair holds the entry to tap on the detail page and the pull-to-refresh layout of
        // the page it opens; the evaluation page uses its own layout id.
        int[][] pages = {{R.id.layout_certificate_photo, R.id.layout_photo_grid},
                {R.id.layout_daily_photo, R.id.layout_photo_grid}, {R.id.layout_employer_evaluation, R.id.layout_evaluation_list}};
        for (int[] page : pages) {
            click(detail, page[0]);
            View layout = open(detail).findViewById(page[1]);
            // The network info goDown returns is put back at the end of each round, so the next
            // page opens online.
            NetworkInfo network = goOffline();
            pullDown(layout);
            // With no network the pull must not leave the layout refreshing.
            assertFalse(refreshing(layout));
            setNetwork(network);
        }
    }

    @Test
    public void evaluationsShowEachScore() {
        AuntDetailActivity detail = openDetail("李桂英");
        click(detail, R.id.layout_employer_evaluation);
        Activity page = open(detail);
        RecyclerView rows = page.findViewById(R.id.rv_evaluation_list);
        waitFor("2 evaluations", () -> rows.getChildCount() == 2);
        // the latest first; each row has the score of its evaluation, not the aunt's 4.5
        View latest = rows.getChildAt(0);
        // The row shows the evaluator's phone masked, not in full.
        assertTrue(hasText(latest, "139****5678"));
        assertEquals("4.0", ((CustomScorePicker) latest.findViewById(R.id.picker_score)).getScoreStr());
        assertEquals("5.0", ((CustomScorePicker) rows.getChildAt(1).findViewById(R.id.picker_score)).getScoreStr());
        // The expected time is built with the JVM's default time zone rather than written as a
        // literal, so it follows the zone of the machine running the test.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1738454400000L));
        assertTrue(hasText(latest, time));
    }

    /**
     * open(photos) takes the activity the grid tap started. The checks require the whole picture
     * list to be passed and the pager to start at the tapped index.
     */
    private static void assertViewerOpensAt(Activity photos, RecyclerView grid, int index, int count) {
        click(grid.getChildAt(index));
        Activity viewer = open(photos);
        assertTrue(viewer instanceof PictureViewActivity);
        assertEquals(count, ((List<?>) viewer.getIntent().getSerializableExtra("pictureList")).size());
        assertEquals(index, ((ViewPager) viewer.findViewById(R.id.vp_picture)).getCurrentItem());
    }

    /** The collected aunts the backend holds for the logged-in user. */
    private static List<AuntBaseModel> collected() throws IOException {
        Map<String, Object> params = new HashMap<>();
        // The user id and token are read from AppPreferences, so this call answers for whichever
        // user the test logged in last.
        params.put("userId", AppPreferences.getInstance().getUserId());
        params.put("relationType", 1);
        // execute() runs on the test thread. body() is used unchecked, so an error answer fails
        // here with a NullPointerException.
        return ApiClient.getApiService().listMyAunt(AppPreferences.getInstance().getToken(), params)
                .execute().body().getData();
    }
}
