/*
 * Shows a local media item named in the launching intent, either as a still picture or as a video
 * in an MGVideoView driven by an MGMediaController. onCreate binds views and listeners in
 * initView, then initData reads the url, type and scheme extras and picks picture or video mode.
 * During playback a Timer posts message 11 once a second to messageHandler, which refreshes the
 * time text and progress bar on the main thread. playedPosition is shared by these paths: it only
 * grows while playing, and seeking and completion reset it. Orientation changes resize the video
 * between full screen and a 200dp strip.
 */
package com.tuya.smart.ipc.videoview.activity;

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
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.videoview.wigdet.MGMediaController;
import com.calverex.smart.ipc.videoview.wigdet.MGVideoView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ViewUtils2;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.PlayState;
import unnamed.ProgressState;
import unnamed.ViewType;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.ControllerIds;
import unnamed.LayoutIds3;

public class LocalCameraVideoActivity extends BaseActivity implements View.OnClickListener {
    public FrameLayout cameraVideoLayout;
    public MGVideoView videoView;
    public ProgressBar progressBar;
    public MGMediaController mediaController;
    public View playButton;
    /**
     * Non-null only while a timer is scheduled. stopProgressTimer cancels and nulls it, and
     * playVideo checks for null so it does not start a second timer.
     */
    public Timer progressTimer;
    /**
     * The furthest playback position seen so far. refreshPlayedPosition only moves it forward,
     * while seekToPercent and onCompletion set it directly.
     */
    public int playedPosition;
    public String mediaUrl;
    public SimpleDraweeView picView;
    public ImageView closeButton;

    @Override
    public String getPageName() {
        return "LocalCameraVideoActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds3.camera_activity_local_video);
        // initView must run first because initData reads and changes the views it looks up.
        initView();
        initData();
    }

    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 11 is the tick that startProgressTimer sends once a second. Any other message is
            // ignored.
            switch (msg.what) {
                case 11:
                    showPlaybackTime();
                    showBufferProgress();
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    public MGMediaController.IMediaControl mediaControlListener = new MGMediaController.IMediaControl() {
        @Override
        public void onPlayClick() {
            if (videoView.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }

        @Override
        public void onProgressChanged(ProgressState state, int progress) {
            // At the start of a drag, playback pauses so the timer stops moving the bar. During
            // the drag, each step seeks. Any other state, meaning the drag has ended, seeks once
            // more and resumes, which also restarts the timer.
            if (state == ProgressState.START) {
                pausePlayback();
            } else if (state == ProgressState.PROGRESS) {
                seekToPercent(progress);
            } else {
                seekToPercent(progress);
                startPlayback();
            }
        }

        @Override
        public void onFullScreenClick() {
            // Only requests the other orientation. The resizing happens later in
            // onConfigurationChanged.
            setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    };

    public MGVideoView.MGVideoActionListener videoActionListener = new MGVideoView.MGVideoActionListener() {
        @Override
        public void onSwipeHorizontal(float delta) {

        }

        @Override
        public void onSwipeVertical(float delta) {

        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Stops the ticks and resets playedPosition to 0 so the forward-only tracking starts
            // again on the next play.
            stopProgressTimer();
            playedPosition = 0;
            mediaController.setTotalTime(videoView.getDuration());
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The info listener is attached only once the player is prepared. It returns true only
            // for the first rendered frame: that hides the spinner and shows the close button.
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    boolean result = false;
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            progressBar.setVisibility(View.GONE);
                            setCoverVisibility(true);
                            result = true;
                            break;
                    }
                    return result;
                }
            });
        }
    };

    public final void enterFullscreen() {
        // Sets the window to full screen, then sizes the video view to the whole screen width and
        // height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().invalidate();
        float width = ScreenUtils.getScreenWidth(this);
        float height = ScreenUtils.getScreenHeight(this);
        videoView.getLayoutParams().height = (int) height;
        videoView.getLayoutParams().width = (int) width;
        mediaController.setViewType(ViewType.LANDSCAPE);
    }

    public final void exitFullscreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears the full-screen bit through the window attributes and also clears
        // FLAG_LAYOUT_NO_LIMITS. The video then goes back to screen width and a fixed 200dp
        // height.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        float width = ScreenUtils.getScreenWidth(this);
        float height = ScreenUtils.dpToPx(200f);
        videoView.getLayoutParams().height = (int) height;
        videoView.getLayoutParams().width = (int) width;
        mediaController.setViewType(ViewType.PORTRAIT);
    }

    /**
     * Keeps the larger of the stored and reported positions, so the bar never steps back during
     * playback. For example, stored 5000 and reported 4800 returns 5000, while reported 6000
     * stores and returns 6000.
     */
    public final int refreshPlayedPosition() {
        int currentPosition = videoView.getCurrentPosition();
        if (currentPosition >= playedPosition) {
            playedPosition = currentPosition;
        }
        return playedPosition;
    }

    public final void startPlayback() {
        videoView.start();
        mediaController.setPlayState(PlayState.PLAY);
        // Stopping before starting keeps at most one Timer alive when play is pressed while it is
        // already running.
        stopProgressTimer();
        startProgressTimer();
    }

    public final void pausePlayback() {
        videoView.pause();
        mediaController.setPlayState(PlayState.PAUSE);
        stopProgressTimer();
    }

    public final void playVideo() {
        showProgressBar();
        playButton.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // If parsing throws, uri stays null and no video is loaded. The controller still shows
        // PLAY and the timer still starts.
        Uri uri = null;
        try {
            uri = Uri.parse(mediaUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            videoView.playVideo(uri, 0);
        }
        mediaController.setPlayState(PlayState.PLAY);
        if (null == progressTimer) {
            startProgressTimer();
        }
    }

    public final void startProgressTimer() {
        // Does not cancel an existing timer, so callers stop it first. The timer runs on its own
        // thread, so it only posts a message and the handler updates the views on the main thread.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // messageHandler is set to null in onDestroy, so a tick arriving after that is
                // dropped.
                if (null != messageHandler) {
                    messageHandler.sendEmptyMessage(11); // 发送消息
                }
            }
        }, 0, 1000);
    }

    public final void seekToPercent(int percent) {
        int duration = videoView.getDuration();
        // For example, 25 percent of a 120000 duration gives 30000. The multiplication happens
        // before the division so that integer division does not round the percent away.
        int targetPercent = percent * duration / 100;
        videoView.seekTo(targetPercent);
        // Reads the position back instead of using the target. Assigning it directly, not through
        // refreshPlayedPosition, lets a backward seek lower playedPosition.
        playedPosition = videoView.getCurrentPosition();
        showPlaybackTime();
    }

    public final void setCoverVisibility(boolean isShow) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        closeButton.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public final void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void stopProgressTimer() {
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Percent played, e.g. 30000 of 120000 ms gives 25. A duration of 0 or less before the player
     * is prepared gives 0.
     */
    public final void showBufferProgress() {
        int duration = videoView.getDuration();
        int percent = videoView.getBufferPercentage();
        int progress = duration > 0 ? refreshPlayedPosition() * 100 / duration : 0;
        mediaController.updateProgress(progress, percent);
    }

    public final void showPlaybackTime() {
        int duration = videoView.getDuration();
        int playTime = refreshPlayedPosition();
        mediaController.updateTimeText(playTime, duration);
    }

    public final void initData() {
        // Missing extras come back as null. A null type takes the video branch, and a null url
        // makes Uri.parse throw inside playVideo.
        mediaUrl = getIntent().getStringExtra("message_media_url");
        String type = getIntent().getStringExtra("message_media_type");
        String scheme = getIntent().getStringExtra("message_media_scheme");
        // Only the exact type "PIC" shows a picture. Any other value, including null, plays a
        // video.
        if ("PIC".equals(type)) {
            ViewUtils2.setGone(videoView);
            ViewUtils2.setGone(playButton);
            ViewUtils2.setGone(mediaController);
            ViewUtils2.setVisible(picView);
            // Clearing these listeners matters because onClick calls playVideo for any view that
            // is not the frame layout or the close button.
            playButton.setOnClickListener(null);
            picView.setOnClickListener(null);
            WindowManager wm = this.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            if (!TextUtils.isEmpty(mediaUrl)) {
                // For the "file" scheme the url is treated as a bare path and given that scheme.
                // Otherwise the url must carry its own scheme. Both branches use a width-to-height
                // ratio of 1.77.
                if ("file".equals(scheme)) {
                    Uri uri = new Uri.Builder().scheme(scheme).path(mediaUrl).build();
                    picView.setAspectRatio(1.77f);
                    picView.setImageURI(uri);
                } else {
                    picView.setAspectRatio(1.77f);
                    picView.setImageURI(Uri.parse(mediaUrl));
                }
            }
        } else {
            // Video mode wires the play button to onClick and starts playback immediately.
            playButton.setOnClickListener(this);
            ViewUtils2.setVisible(videoView);
            ViewUtils2.setVisible(playButton);
            ViewUtils2.setVisible(mediaController);
            ViewUtils2.setGone(picView);
            playVideo();
        }
    }

    @Override
    public void initSystemBarColor() {
        int color = Color.parseColor("#1B1B1B");
        StatusBarUtils.resetStatusBarColor(this, color);
    }

    public final void initView() {
        progressBar = findViewById(ControllerIds.video_progress_bar);
        cameraVideoLayout = findViewById(ControllerIds.fl_camera_video);
        // Tapping the area around the video closes the activity through onClick, the same as the
        // close button.
        cameraVideoLayout.setOnClickListener(this);
        videoView = findViewById(ControllerIds.mg_video_view);
        closeButton = findViewById(ControllerIds.btn_close);
        closeButton.setOnClickListener(this);
        mediaController = findViewById(ControllerIds.mg_video_controller);
        mediaController.setMediaControl(mediaControlListener);
        playButton = findViewById(ControllerIds.play_btn);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setActionListener(videoActionListener);
        videoView.setOnCompletionListener(completionListener);
        picView = findViewById(ControllerIds.iv_pic);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the frame layout, the close button and the play button (in video mode) use this
        // listener. So the else branch is the play button, which restarts the video from the
        // beginning.
        if (ControllerIds.fl_camera_video == v.getId() || ControllerIds.btn_close == v.getId()) {
            finish();
        } else {
            playVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here also stops the progress timer while the activity is not in front.
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != messageHandler) {
            // Removes any queued tick messages, and nulling the field makes later timer ticks skip
            // sending.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (null != videoView) {
            videoView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // videoView is nulled in onDestroy, so a configuration change after that does nothing.
        if (null == videoView) {
            return;
        }
        // Only landscape and portrait resize the video; any other orientation value leaves the
        // layout as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        }
    }
}
