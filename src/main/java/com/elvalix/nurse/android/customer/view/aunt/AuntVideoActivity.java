/*
 * Plays one aunt's video on a SurfaceView with a play button, a seek bar, elapsed and total time
 * labels and a landscape toggle. When the surface exists and no URL is known, loadVideo asks the
 * server for the aunt whose ID came in the start intent, and the callback stores the URL and posts
 * a message that handleMessage turns into playVideo. The player prepares asynchronously, and
 * onPrepared sizes the seek bar and starts playback plus a once-a-second progress loop that
 * pausing, completion or reaching the end stops. Load and player failures swap the video area for
 * a placeholder image and show a toast.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.AuntVideoModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 阿姨视频播放页面
 */
public class AuntVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * 待加载的阿姨ID
     */
    private static final String EXTRA_AUNT_ID = "auntId";

    /**
     * 阿姨视频加载失败
     */
    private static final int MSG_LOAD_FAILED = -1;

    /**
     * 阿姨视频加载完成
     */
    private static final int MSG_VIDEO_READY = 1;

    /**
     * 更新视频播放进度
     */
    private static final int MSG_PROGRESS_UPDATE = 2;

    /**
     * The eleven view fields are filled by AuntVideoActivity$$ViewBinder.bind and set back to null
     * by its unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.iv_placeholder)
    ImageView mIvPlaceholder;
    @Bind(R.id.layout_video)
    View mLayoutVideo;
    @Bind(R.id.sv_video)
    SurfaceView mSvVideo;
    /**
     * Whatever visibility the layout gives this view lasts until initDuration makes it visible
     * after a successful prepare.
     */
    @Bind(R.id.layout_controller)
    View mLayoutController;
    @Bind(R.id.ib_play)
    ImageButton mIbPlay;
    @Bind(R.id.ib_full_screen)
    ImageButton mIbFullScreen;
    /**
     * The seek bar works in milliseconds: its max is the video duration and its progress the
     * playback position, so a dragged value goes straight to seekTo.
     */
    @Bind(R.id.seek_bar)
    SeekBar mSeekBar;
    @Bind(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_total_time)
    TextView mTvTotalTime;

    /**
     * 媒体播放器
     */
    private MediaPlayer player;

    /**
     * 当前屏幕方向
     */
    private int orientation;

    /**
     * 阿姨的ID
     */
    private String auntId;

    /**
     * 当前待播放的视频地址
     */
    private String currentVideoUrl;

    /**
     * The aunt ID travels as a string extra under EXTRA_AUNT_ID, and initViews reads it back under
     * the same key.
     */
    public static void start(Context context, String auntId) {
        Intent intent = new Intent(context, AuntVideoActivity.class);
        intent.putExtra(EXTRA_AUNT_ID, auntId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This handler passes each message to handleMessage, where load results and the repeating
        // progress ticks are handled in one switch.
        handler = new Handler(this::handleMessage);
    }

    /**
     * 处理页面消息回调
     */
    boolean handleMessage(Message message) {
        // Returning false at the end tells Handler the message was not fully consumed, so the
        // Handler's own handleMessage also runs after this one.
        switch (message.what) {
            case MSG_LOAD_FAILED:
                showPlaceholder(true);

                // onFailure supplies the server-error text as obj; when obj carries no text, the
                // generic video-failure string is shown instead.
                String content = (String) message.obj;
                if (!StringUtils.isNotEmpty(content)) {
                    content = getString(R.string.toast_get_aunt_video_failed);
                }
                ToastUtils.showToast(this, content, Toast.LENGTH_SHORT);
                break;

            case MSG_VIDEO_READY:
                // The placeholder is hidden before playVideo so the video area is visible when its
                // surface holder is handed to the player.
                showPlaceholder(false);
                playVideo();
                break;

            case MSG_PROGRESS_UPDATE:
                updateProgress();
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // pausePlayback, rather than player.pause alone, also resets the icon and stops the
        // progress loop; nothing in this class resumes playback later, so the user taps play
        // again.
        if (player != null && player.isPlaying()) {
            pausePlayback(player);
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // currentVideoUrl belongs to this page, so an answer that lands after it went cannot make
        // the next opening of this page skip loading; it is cleared here all the same.
        currentVideoUrl = null;

        // After release the field is nulled, so togglePlay and the seek bar listener, which both
        // check for null, do nothing from then on.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_aunt_video);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Zero absolute insets remove the toolbar's default start and end padding around its
        // content.
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_aunt_video);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, so auntId can be null and is
            // then put into loadVideo's parameter map as null.
            auntId = intent.getStringExtra(EXTRA_AUNT_ID);
        }
    }

    @Override
    protected void initData() {
        // orientation starts from the requested orientation and afterwards changes only through
        // setPortraitOrientation and setLandscapeOrientation, which onLeftClick and
        // toggleFullScreen rely on.
        orientation = getRequestedOrientation();

        // Registering here makes surfaceCreated the trigger for the first load, since loadVideo is
        // called from nowhere else.
        mSvVideo.getHolder().addCallback(this);

        // One player serves the whole page. Its prepared, error and completion listeners below go
        // to onPrepared, onPlayerError and pausePlayback, so completion puts the play icon back
        // and cancels the progress loop.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // 媒体播放器准备就绪时的回调
        player.setOnPreparedListener(this::onPrepared);

        // 媒体播放器的错误回调
        player.setOnErrorListener(this::onPlayerError);

        // 播放完后的回调
        player.setOnCompletionListener(this::pausePlayback);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the setProgress calls in updateProgress from feeding
                // back into seekTo; progress is already in milliseconds, so it passes to seekTo
                // unchanged.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    // This shows the new time at once and queues the next tick; when the player is
                    // paused that tick is cancelled just below, so ticks run only while playing.
                    updateProgress();

                    // 未在播放时不再继续刷新进度
                    if (!player.isPlaying()) {
                        cancelMessage(MSG_PROGRESS_UPDATE);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // do nothing
            }
        });
    }

    /**
     * 视频准备就绪后播放
     */
    void onPrepared(MediaPlayer player) {
        // Called once prepareAsync finishes, which is when getDuration is meaningful; initDuration
        // sizes the seek bar before startPlayback begins the progress loop that moves it.
        showPlaceholder(false);
        initDuration();
        startPlayback(player);
    }

    /**
     * 播放器出错时回调
     */
    boolean onPlayerError(final MediaPlayer player, int what, int extra) {
        showPlaceholder(true);
        ToastUtils.showToast(this, R.string.toast_get_aunt_video_failed, Toast.LENGTH_SHORT);
        // Returning false makes MediaPlayer call the completion listener too, which runs
        // pausePlayback and resets the play icon.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Fetch only when no URL is known yet. A surface created again for the same URL does not
        // trigger another request, but the player is given the new surface.
        if (StringUtils.isEmpty(currentVideoUrl)) {
            loadVideo();
        } else {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // do nothing
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        // In landscape the back area only returns to portrait and keeps the page open; in any
        // other orientation the base class's back action runs.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setPortraitOrientation();
        } else {
            super.onLeftClick();
        }
    }

    @Override
    public void onRightClick() {
        // do nothing
    }

    @OnClick(R.id.ib_play)
    public void togglePlay() {
        if (player != null) {
            if (player.isPlaying()) {
                pausePlayback(player);
            } else {
                // After playback has completed, start plays the video again from the beginning.
                startPlayback(player);
            }
        }
    }

    @OnClick(R.id.ib_full_screen)
    public void toggleFullScreen() {
        // Any value other than landscape, such as portrait or unspecified, switches to landscape.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setPortraitOrientation();
        } else {
            setLandscapeOrientation();
        }
    }

    /**
     * 加载阿姨视频
     */
    private void loadVideo() {
        // Without a network only a toast appears; the URL stays empty, so the next surfaceCreated
        // tries to load again.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        // Both callback branches call hideLoading before anything else, balancing this call.
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("auntId", auntId);

        Call<CommonResponseModel<AuntVideoModel>> call = ApiClient.getApiService().obtainAuntVideo(
                ApiClient.removeNullValues(params));

        call.enqueue(new Callback<CommonResponseModel<AuntVideoModel>>() {

            @Override
            public void onResponse(Call<CommonResponseModel<AuntVideoModel>> call,
                                   Response<CommonResponseModel<AuntVideoModel>> response) {
                hideLoading();

                CommonResponseModel<AuntVideoModel> model = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status; that, or a reply not
                // marked as succeeded, counts as a load failure.
                if (model == null || !model.isSucceed()) {
                    postEmptyMessage(MSG_LOAD_FAILED);
                    return;
                }
                AuntVideoModel data = model.getData();
                if (data == null || !StringUtils.isNotEmpty(data.getVideoUrl())) {
                    postEmptyMessage(MSG_LOAD_FAILED);
                    return;
                }

                // The URL is stored before the ready message because playVideo reads it from the
                // field; a stored URL also makes later surfaceCreated calls reattach the display
                // instead of fetching again.
                currentVideoUrl = data.getVideoUrl();
                postEmptyMessage(MSG_VIDEO_READY);
            }

            @Override
            public void onFailure(Call<CommonResponseModel<AuntVideoModel>> call,
                                  Throwable t) {
                hideLoading();
                // Network or parsing failures pass the server-error text as the message object,
                // which handleMessage shows in place of the generic text.
                sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));

                Log.e("nurse.android.customer", "获取阿姨详情失败");
            }
        });
    }

    /**
     * 设置竖屏显示
     */
    private void setPortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The field is updated with the request so the next toggle reads the new orientation.
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 设置横屏显示
     */
    private void setLandscapeOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        if (StringUtils.isEmpty(currentVideoUrl)) {
            ToastUtils.showToast(this, R.string.toast_get_aunt_video_failed, Toast.LENGTH_SHORT);
            return;
        }

        // reset returns the player to the idle state that setDataSource requires, so this method
        // can run again on the same player.
        player.reset();
        player.setDisplay(mSvVideo.getHolder());
        try {
            player.setDataSource(this, Uri.parse(currentVideoUrl));
            // prepareAsync returns at once and playback begins in onPrepared; an IOException from
            // setDataSource skips preparing and is only logged.
            player.prepareAsync();
        } catch (IOException e) {
            Log.e("nurse.android.customer", "设置视频失败！", e);
        }
    }

    /**
     * 设置占位符视图是否显示
     */
    private void showPlaceholder(boolean show) {
        // Exactly one of the two is visible: true shows the image and removes the video area from
        // layout, false does the reverse.
        mIvPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
        mLayoutVideo.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 开始播放从当前位置
     */
    private void startPlayback(MediaPlayer player) {
        mIbPlay.setImageResource(R.mipmap.ic_video_pause);
        player.start();

        // The immediate update starts the loop in updateProgress, which then reschedules itself
        // every second.
        postEmptyMessage(MSG_PROGRESS_UPDATE);
    }

    /**
     * 暂停播放
     */
    void pausePlayback(MediaPlayer player) {
        mIbPlay.setImageResource(R.mipmap.ic_video_play);
        player.pause();

        // Cancelling the pending tick stops the loop, so the time label and seek bar stay at the
        // paused position.
        cancelMessage(MSG_PROGRESS_UPDATE);
    }

    /**
     * 初始化进度条长度
     */
    private void initDuration() {
        int duration = player.getDuration();
        mSeekBar.setMax(duration); // 设置滚动条总长度
        mSeekBar.setProgress(0); // 初始化滚动条
        mTvTotalTime.setText(formatTime(duration)); // 设置视频长度
        mLayoutController.setVisibility(View.VISIBLE); // 播放控制器可见
    }

    /**
     * 更新播放进度
     */
    private void updateProgress() {
        // Each call reschedules itself one second later while the position is before the end. For
        // example, position 59000 of 60000 ms queues another tick, while 60000 of 60000 stops the
        // loop and shows the play icon even before completion fires.
        int duration = player.getDuration();
        int currentPosition = player.getCurrentPosition();

        mSeekBar.setProgress(currentPosition);
        mTvCurrentTime.setText(formatTime(currentPosition));

        if (currentPosition < duration) {
            postEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 1000L);
        } else {
            cancelMessage(MSG_PROGRESS_UPDATE);
            mIbPlay.setImageResource(R.mipmap.ic_video_play);
        }
    }

    /**
     * 格式化当前播放的时间
     */
    private String formatTime(int duration) {
        // Values of zero or below print as 00:00, milliseconds are cut to whole seconds, and hours
        // appear only when non-zero. For example, 3725000 ms gives 3725 s, hour 1, minute 62 % 60
        // = 2, second 5, so 01:02:05; 65000 ms gives 01:05.
        if (duration <= 0) {
            duration = 0;
        }

        int second = duration / 1000;
        int minute = second / 60 % 60;
        int hour = second / 3600;
        second = second % 60;

        return hour > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d"
                , hour, minute, second) : String.format(Locale.getDefault(), "%02d:%02d", minute,
                second);
    }
}
