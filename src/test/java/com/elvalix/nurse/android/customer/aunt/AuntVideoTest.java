/*
 * Robolectric tests of the aunt video page, opened from the detail page. Playback runs on
 * Robolectric's ShadowMediaPlayer, which can only play a data source registered with its media
 * info, and on the fake surface holder, whose callbacks openVideo fires by hand because no real
 * surface is made. One test leaves the page before its answer arrives and checks that a second
 * opening still plays.
 */
package com.elvalix.nurse.android.customer.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.aunt.AuntVideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The aunt's video, played in the page and full screen. */
public class AuntVideoTest extends AuntTestCase {

    @Test
    public void videoPlaysPausesAndGoesFullScreen() {
        knowTheVideo();
        AuntVideoActivity video = openVideo("王秀兰");
        waitFor("playing", () -> video.findViewById(R.id.layout_controller).isShown());
        // The registered 125000 ms is 2 min 5 s, shown as "02:05".
        assertEquals("02:05", text(video, R.id.tv_total_time));
        ImageButton play = video.findViewById(R.id.ib_play);
        // While playing, the button shows the pause icon; a tap switches it to the play icon.
        assertEquals(R.mipmap.ic_video_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        click(play);
        assertEquals(R.mipmap.ic_video_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        click(video, R.id.ib_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // back leaves full screen first, then the page
        click(video, R.id.layout_toolbar_back);
        // The first back only returns to portrait, and the page stays open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
        click(video, R.id.layout_toolbar_back);
        assertTrue(video.isFinishing());
    }

    @Test
    public void auntWithoutVideoShowsThePlaceholder() {
        AuntVideoActivity video = openVideo("张玉梅");
        // This aunt has no video, so the load fails with a toast and the controller stays hidden.
        waitFor("failure", () -> "获取阿姨视频失败".equals(toast()));
        assertTrue(video.findViewById(R.id.iv_placeholder).isShown());
        assertFalse(video.findViewById(R.id.layout_controller).isShown());
    }

    @Test
    public void videoLeftBeforeItsAnswerLoadsWhenOpenedAgain() throws InterruptedException {
        knowTheVideo();
        AuntDetailActivity detail = openDetail("王秀兰");
        AuntVideoActivity left = openVideo(detail);
        // The video request is let finish with its answer still queued. After destroy, idling the
        // looper delivers that answer to the gone page.
        answersWaiting();
        destroy(left);
        shadowOf(Looper.getMainLooper()).idle();

        // The same detail page opens the video again and must reach playback.
        AuntVideoActivity video = openVideo(detail);
        waitFor("playing", () -> video.findViewById(R.id.layout_controller).isShown());
    }

    /** The player of the test host knows aunt 1's video as 2 minutes 5 seconds long. */
    private static void knowTheVideo() {
        // MediaInfo takes the duration in milliseconds and a preparation delay, here 125000 and 0,
        // so the player is prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://www.homecare.example/video/aunt/1.mp4")), new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    private static AuntVideoActivity openVideo(String name) {
        return openVideo(openDetail(name));
    }

    /** The video entry of the detail; the page loads once its surface is made, as the system does. */
    private static AuntVideoActivity openVideo(AuntDetailActivity detail) {
        click(detail, R.id.layout_video);
        AuntVideoActivity video = open(detail);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) video.findViewById(R.id.sv_video))
                .getFakeSurfaceHolder();
        // Every registered callback gets surfaceCreated, as the system would send when the surface
        // exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return video;
    }
}
