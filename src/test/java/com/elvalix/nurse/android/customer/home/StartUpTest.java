/*
 * Launches the app and checks which first screen appears. A first open shows the guide, a later
 * one the main frame, and the ad screen appears when the cached system config names an ad. Tests
 * change the first-open flag and the cached config in AppPreferences before each launch, and
 * openAd waits for the start-up config request before it edits that config. Timed screens are
 * driven with advance, and guide swipes are fed to the pager as raw touch events.
 */
package com.elvalix.nurse.android.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.splash.AdActivity;
import com.elvalix.nurse.android.customer.view.splash.GuideActivity;
import com.elvalix.nurse.android.customer.view.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The launcher, the guide and the launch ad. */
public class StartUpTest extends HomeAreaTestCase {

    private static final String AD_URL = "http://www.homecare.example/activity/spring";

    /** The start-up config request has been answered and cached. */
    private static SysConfigModel awaitConfig() {
        // The service number is present only once the config reply has been cached, so it marks
        // that the request is done.
        waitFor("system config", () -> "4000000000".equals(AppPreferences.getInstance().getSysConfig().getServiceMobile()));
        return AppPreferences.getInstance().getSysConfig();
    }

    /** A later open whose cached config names an ad; ends on the ad screen. */
    private static AdActivity openAd(String adUrl) {
        SysConfigModel config = awaitConfig();
        // The ad settings go into the cached config, which the launch below reads.
        config.setAdCover("http://www.homecare.example/img/activity.png");
        config.setAdUrl(adUrl);
        AppPreferences.getInstance().saveSysConfig(config);
        // Left as a first open, the launch would show the guide instead of the ad.
        AppPreferences.getInstance().setFirstOpen(false);
        Activity opened = launchApp();
        assertEquals(AdActivity.class, opened.getClass());
        return (AdActivity) opened;
    }

    @Test
    public void firstOpenShowsTheGuideAndALaterOneTheMainFrame() {
        // Waits so that the launches below read a cached config.
        awaitConfig();
        Activity first = launchApp();
        assertEquals(GuideActivity.class, first.getClass());

        AppPreferences.getInstance().setFirstOpen(false);
        Activity later = launchApp();
        assertEquals(MainFrameActivity.class, later.getClass());
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        // setup takes the splash through create, start and resume.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // After back and destroy, a full 3000 ms passes and the splash must still have started
        // nothing.
        advance(3000);
        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void guideIsSwipedThroughAndEntered() {
        GuideActivity guide = (GuideActivity) launchApp();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Three guide pages; two swipes reach the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        swipeLeft(pager);
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());

        View enter = null;
        // Only the window's touchable views are searched, so the enter view found is one that
        // accepts taps.
        for (View v : guide.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.tv_enter) {
                enter = v;
            }
        }
        click(enter);
        assertEquals(MainFrameActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Entering also clears the first-open flag, so the next launch skips the guide.
        assertFalse(AppPreferences.getInstance().isFirstOpen());
    }

    @Test
    public void adCountsDownToTheMainFrame() {
        AdActivity ad = openAd(AD_URL);
        // One second in the timer reads 1; by three seconds in all, the main frame has been
        // started and the ad finishes.
        advance(1000);
        assertEquals("1", text(ad, R.id.tv_timer));
        advance(2000);
        assertEquals(MainFrameActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adIsSkippedOrTappedAndItsPageStaysOnTop() {
        AdActivity skipped = openAd(AD_URL);
        // Skip leaves at once, without waiting for the countdown.
        click(skipped, R.id.layout_skip);
        assertEquals(MainFrameActivity.class.getName(), nextStarted(skipped).getComponent().getClassName());
        assertTrue(skipped.isFinishing());

        AdActivity tapped = openAd(AD_URL);
        click(tapped, R.id.layout_ad);
        // The ad's page is started last, so it opens above the main frame.
        Intent page = nextStarted(tapped);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains(AD_URL));
        // The same tap also starts the main frame, read here as the second started screen.
        assertEquals(MainFrameActivity.class.getName(), nextStarted(tapped).getComponent().getClassName());

        // An ad without a page: the tap does nothing and the countdown goes on.
        AdActivity noPage = openAd("");
        click(noPage, R.id.layout_ad);
        assertNull(nextStarted(noPage));
        // 3000 ms covers the whole countdown from the launch.
        advance(3000);
        assertEquals(MainFrameActivity.class.getName(), nextStarted(noPage).getComponent().getClassName());
    }

    /** A quick finger swipe from right to left across the pager. */
    private static void swipeLeft(ViewPager pager) {
        // The start page is kept so the swipe can be checked to move exactly one page.
        int page = pager.getCurrentItem();
        int w = pager.getWidth();
        long t = SystemClock.uptimeMillis();
        // Down near the right edge, ten moves of w / 12 px at 10 ms steps, up at x = 10 after 110
        // ms; for w = 480 the moves step 40 px and end at x = 70.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 200, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * (w / 12), 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, 200, 0));
        // Lets the settle animation run before the scroll is finished below.
        advance(1000);
        // Nothing is drawn here, so let the pager finish its scroll as drawing would.
        pager.computeScroll();
        pager.computeScroll();
        assertEquals(page + 1, pager.getCurrentItem());
    }
}
