/*
 * Plays a local camera recording, or shows a still picture, chosen from intent extras. onCreate
 * inflates the layout and initView finds the views and wires the player and controller listeners.
 * initData then picks picture or video mode and starts playback, so that order matters. While
 * playing, a Timer fires each second on a background thread and posts a message to the handler,
 * which refreshes the time text and scrubber on the main thread. Controller callbacks drive play,
 * pause and percent seeks, orientation changes resize the video view, and playedPosition is shared
 * state used as a forward-only position.
 */
package com.calverex.smart.ipc.videoview.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.utils.Constants;
import com.calverex.smart.ipc.utils.DensityUtil;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.ipc.videoview.R;
import com.calverex.smart.ipc.videoview.wigdet.MGMediaController;
import com.calverex.smart.ipc.videoview.wigdet.MGVideoView;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Video Player
 */
public class LocalCameraVideoActivity extends BaseActivity implements View.OnClickListener {

    private MGVideoView videoView;
    private View playButton;
    private MGMediaController mediaController;
    private FrameLayout backContainer;
    private SimpleDraweeView photoView;
    private ProgressBar progressBar;
    private Timer progressTimer;
    private ImageView backButton;
    /**
     * Created during construction on the main thread, so messages sent from the timer thread are
     * handled on the main thread, where views may be touched. Only message 11, the code the
     * progress timer sends, refreshes the UI. Returning false leaves the message to Handler's own
     * handleMessage as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 11) {
                updateTimeUI();
                updateProgressUI();
            }
            return false;
        }
    });

    private String mediaUrl;
    private MGMediaController.IMediaControl mediaControl = new MGMediaController.IMediaControl() {
        @Override
        public void onFullScreenClick() {
            // Compares against the requested orientation, not the current one. Any value other
            // than landscape, including unspecified, switches to landscape, and landscape switches
            // back to portrait. The resize itself happens later in onConfigurationChanged.
            setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onPlayClick() {
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
            }
        }

        @Override
        public void onProgressChange(Constants.ProgressState state, int progress) {
            // Starting a drag pauses first, so the timer stops overwriting the scrubber. Each move
            // seeks live, and any other state, the release, seeks once more and resumes playback.
            if (state == Constants.ProgressState.START) {
                pause();
            } else if (state == Constants.ProgressState.PROGRESS) {
                seekToPercent(progress);
            } else {
                seekToPercent(progress);
                play();
            }
        }
    };

    private MGVideoView.MGVideoActionListener videoActionListener = new MGVideoView.MGVideoActionListener() {
        @Override
        public void onHorizontalScroll(float pixels) {
        }

        @Override
        public void onVerticalScroll(float pixels) {
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Resetting playedPosition to 0 lets the next position read follow the player from the
            // start instead of staying pinned at the end.
            stopProgressTimer();
            playedPosition = 0;
            mediaController.onPlaybackEnded(videoView.getDuration());
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The spinner is hidden and the back arrow shown only when the first video frame is
            // actually drawn, not when preparation finishes. Returning true marks that event as
            // handled.
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        progressBar.setVisibility(View.GONE);
                        setBackButtonVisible(true);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    };
    /**
     * Forward-only high-water mark of the playback position in milliseconds.
     * getCurrentPlayPosition raises it, seekToPercent sets it directly, and completion resets it
     * to 0.
     */
    private int playedPosition = 0;

    /**
     * set full layout when fullscreen
     */
    private void setLandscapeLayout() {
        // Hides the status bar, then sizes the video view to the full display in pixels, e.g. 2400
        // by 1080 on such a screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().invalidate();
        float width = DensityUtil.getScreenWidth(this);
        float height = DensityUtil.getScreenHeight(this);
        videoView.getLayoutParams().height = (int) (height);
        videoView.getLayoutParams().width = (int) (width);
        mediaController.setViewType(Constants.ViewType.LANDSCAPE);
    }

    /**
     * set layout when vertical screen
     */
    private void setPortraitLayout() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Clears only the fullscreen bit from the window flags, so the other flags survive.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        float width = DensityUtil.getScreenWidth(this);
        // Portrait height is fixed at 200 dp converted with the system density. For example,
        // density 3.0 gives 200 * 3 + 0.5 = 600.5, which truncates to 600 px. The width stays the
        // full screen width.
        float height = DensityUtil.dpToPx(200);
        videoView.getLayoutParams().height = (int) (height);
        videoView.getLayoutParams().width = (int) (width);
        mediaController.setViewType(Constants.ViewType.PORTRAIT);
    }

    /**
     * Init data
     */
    private void initData() {
        mediaUrl = getIntent().getStringExtra("message_media_url");
        final String messageMediaType = getIntent().getStringExtra("message_media_type");
        final String scheme = getIntent().getStringExtra("message_media_scheme");
        // Only the exact type "PIC" shows the picture. Any other value, including a missing extra,
        // takes the video branch.
        if ("PIC".equals(messageMediaType)) {
            ViewUtils.hideView(videoView);
            ViewUtils.hideView(playButton);
            ViewUtils.hideView(mediaController);
            ViewUtils.showView(photoView);
            playButton.setOnClickListener(null);
            photoView.setOnClickListener(null);
            WindowManager wm = this.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            if (!TextUtils.isEmpty(mediaUrl)) {
                // A "file" scheme means mediaUrl is a bare path, which is wrapped into a file URI.
                // Any other scheme expects mediaUrl to already be a full URI string. An empty or
                // missing URL leaves the picture view blank.
                if ("file".equals(scheme)) {
                    Uri uri = new Uri.Builder().scheme("file")
                            .path(mediaUrl).build();
                    photoView.setAspectRatio(1.77f);
                    photoView.setImageURI(uri);
                } else {
                    photoView.setAspectRatio(1.77f);
                    photoView.setImageURI(Uri.parse(mediaUrl));
                }
            }
        } else {
            // The play button is wired only in video mode, which makes it the only view that
            // reaches the replay branch of onClick.
            playButton.setOnClickListener(this);
            ViewUtils.showView(videoView);
            ViewUtils.showView(playButton);
            ViewUtils.showView(mediaController);
            ViewUtils.hideView(photoView);
            startPlayback();
        }
    }

    /**
     * Init view
     */
    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        backContainer = findViewById(R.id.backContainer);
        backContainer.setOnClickListener(this);
        videoView = findViewById(R.id.videoView);
        backButton = findViewById(R.id.imageBack);
        backButton.setOnClickListener(this);
        mediaController = findViewById(R.id.mediaController);
        mediaController.setMediaControl(mediaControl);
        playButton = findViewById(R.id.playButton);
        // Player listeners are attached here, before initData can start playback, so the prepared
        // and completion events are not missed.
        videoView.setOnPreparedListener(preparedListener);
        videoView.setActionListener(videoActionListener);
        videoView.setOnCompletionListener(completionListener);
        photoView = findViewById(R.id.photoView);
    }

    /**
     * get the current play position
     *
     * @return int
     */
    private int getCurrentPlayPosition() {
        // Returns the larger of the player's reported position and the stored mark. For example, a
        // mark of 5000 ms and a report of 4800 ms gives 5000, so the displayed time never steps
        // backwards between ticks.
        int currentPosition = videoView.getCurrentPosition();
        if (currentPosition >= playedPosition) {
            playedPosition = currentPosition;
        }

        return playedPosition;
    }

    /**
     * start play
     */
    private void play() {
        videoView.start();
        mediaController.setPlayState(Constants.PlayState.PLAY);
        // Stopping before starting keeps a single timer alive, even if play runs while one is
        // already scheduled.
        stopProgressTimer();
        startProgressTimer();
    }

    /**
     * pause
     */
    private void pause() {
        videoView.pause();
        mediaController.setPlayState(Constants.PlayState.PAUSE);
        stopProgressTimer();
    }

    /**
     * start play video
     */
    private void startPlayback() {
        // Shows the spinner until the first frame renders, hides the replay button and always
        // starts from position 0.
        showProgress();
        playButton.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        Uri uri = null;
        // If parsing throws, uri stays null and no video is requested, but the controller is still
        // set to the play state below.
        try {
            uri = Uri.parse(mediaUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            videoView.playVideo(uri, 0);
        }
        mediaController.setPlayState(Constants.PlayState.PLAY);
        // Starts a timer only when none exists, so a replay during playback does not add a second
        // one.
        if (progressTimer == null) {
            startProgressTimer();
        }
    }

    /**
     * start timer
     */
    private void startProgressTimer() {
        // The first tick fires immediately and then every 1000 ms on the Timer's own thread. It
        // only posts a message, because views must be updated on the main thread. The null check
        // covers ticks that arrive after onDestroy has cleared the handler.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(11);
                }
            }
        }, 0, 1000);
    }

    /**
     * seek to
     *
     * @param progress int
     */
    private void seekToPercent(int progress) {
        // Converts a percentage from 0 to 100 into milliseconds, e.g. 25 of a 120000 ms video
        // gives 25 * 120000 / 100 = 30000 ms. The mark is then replaced by the player's position,
        // so backward seeks are not hidden by the forward-only rule.
        int totalTimeDuration = videoView.getDuration();
        int seekToTime = progress * totalTimeDuration / 100;
        videoView.seekTo(seekToTime);
        playedPosition = videoView.getCurrentPosition();
        updateTimeUI();
    }

    /**
     * set back arrow is Visible
     *
     * @param isShow boolean
     */
    private void setBackButtonVisible(boolean isShow) {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while it is hidden.
        backButton.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * show progress bar
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * stop timer
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            // Nulling the field after cancel is what lets startPlayback's null check start a fresh
            // timer later.
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Refresh progress
     */
    private void updateProgressUI() {
        int duration = videoView.getDuration();
        // current videoProgress position
        final int currentPositionTime = getCurrentPlayPosition();
        // Passed on unchanged with the scrubber percent, so the controller can draw both the
        // buffered and the played portions.
        int bufferPercentage = videoView.getBufferPercentage();
        // Integer percentage of the position; e.g. 45000 ms of 90000 ms gives 50. A duration of 0
        // or less before the player is prepared gives 0.
        int scrubberProgress = duration > 0 ? currentPositionTime * 100 / duration : 0;
        mediaController.updateProgress(scrubberProgress, bufferPercentage);
    }

    /**
     * Refresh time
     */
    private void updateTimeUI() {
        int duration = videoView.getDuration();
        // current videoProgress position
        int currentPositionTime = getCurrentPlayPosition();
        mediaController.updateTimeText(currentPositionTime, duration);
    }

    @Override
    protected String getPageName() {
        return "LocalCameraVideoActivity";
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Either back view closes the screen. The only other view registered with this listener is
        // the play button, which restarts playback from the beginning.
        if (R.id.backContainer == v.getId() || R.id.imageBack == v.getId()) {
            finish();
        } else {
            startPlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onDestroy clears videoView, so a late configuration change must not touch the layout.
        // Orientations other than landscape or portrait leave the layout as it is.
        if (videoView == null) {
            return;
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views, and initView must run before
        // initData uses them.
        setContentView(R.layout.localCameraVideo);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages and clearing the handler stops further refreshes. The timer
        // itself is already stopped by onPause, which always runs before onDestroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (videoView != null) {
            videoView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the progress timer, so no ticks run while the screen is not in the
        // foreground.
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
