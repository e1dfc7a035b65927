/*
 * A playback control bar view that inflates play, mute, speed and full-screen buttons, two time
 * labels and a seek bar. The player pushes state in through setProgressMax, setProgressValues and
 * setTimeText. The view is its own seek bar listener: it records the drag phase in mProgressState
 * and reports it to the MediaPlayerControlImpl given to setMediaControl. While that phase is
 * SLIDING, pushed progress is dropped. Button clicks go to listeners the caller supplies, and the
 * callback carries VideoPlayerController's VideoProgressState rather than this class's enum.
 */
package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class EnhancedVideoPlayerController extends FrameLayout
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private ImageView playView;
    private ImageView muteView;
    private TextView speedView;
    private ImageView fullScreenView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar mSeekBar;
    private LinearLayout controlLayout;
    private EnhancedVideoPlayerController.VideoProgressState mProgressState;
    private EnhancedVideoPlayerController.MediaPlayerControlImpl mediaPlayerControl;

    public EnhancedVideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Formats as mm:ss, so anything from one hour on wraps (3,725,000 ms shows as 02:05). Uses
     * Date, formatted in UTC so the time zone offset does not apply.
     */
    @SuppressLint("SimpleDateFormat")
    private String stringForTime(long timeMs) {
        // Truncates to whole seconds before formatting, e.g. 65,900 ms becomes 65,000 ms and shows
        // 01:05.
        long roundSecond = (long) (Math.floor((float) timeMs / 1000) * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(roundSecond));
    }

    /**
     * Makes this view receive the seek bar's change and touch callbacks.
     */
    private void startSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Runs from the constructor; later methods use these fields without null checks, so the layout
     * must contain every one of these ids.
     */
    private void init(Context context) {
        inflate(context, R.layout.enhanced_video_player_controller, this);
        controlLayout = findViewById(R.id.controller_layout);
        currentTimeView = findViewById(R.id.tv_current_time);
        mSeekBar = findViewById(R.id.seek_bar);
        totalTimeView = findViewById(R.id.tv_total_time);
        playView = findViewById(R.id.iv_play);
        muteView = findViewById(R.id.iv_mute);
        speedView = findViewById(R.id.tv_speed);
        fullScreenView = findViewById(R.id.iv_full_screen);
        startSeekBar();
    }

    /**
     * Treats the seek bar max as the duration in milliseconds, so it shows 00:00 until
     * setProgressMax has been given a positive value.
     */
    public void showDuration() {
        int duration = mSeekBar.getMax();
        setTimeText(0, duration);
    }

    /**
     * Both values are milliseconds; zero or less shows 00:00, e.g. setTimeText(0, 125000) shows
     * 00:00 and 02:05.
     */
    public void setTimeText(int currentTime, int totalTime) {
        String current = "00:00";
        String total = "00:00";
        if (currentTime > 0) {
            current = stringForTime(currentTime);
        }
        if (totalTime > 0) {
            total = stringForTime(totalTime);
        }
        currentTimeView.setText(current);
        totalTimeView.setText(total);
    }

    public void setProgressValues(int currentPos, int bufferPercent) {
        // Drops updates during a user drag so the thumb stays under the finger; START and END
        // states still accept them.
        if (mProgressState == VideoProgressState.SLIDING) {
            return;
        }
        // Clamps both values into 0..max, e.g. with max 60000 a position of 70000 becomes 60000;
        // the buffer value is clamped to the same max, so it is on the seek bar's scale rather
        // than a fixed 0..100.
        int maxProgress = mSeekBar.getMax();
        if (currentPos < 0) {
            currentPos = 0;
        }
        if (currentPos > maxProgress) {
            currentPos = maxProgress;
        }
        if (bufferPercent < 0) {
            bufferPercent = 0;
        }
        if (bufferPercent > maxProgress) {
            bufferPercent = maxProgress;
        }
        mSeekBar.setProgress(currentPos);
        mSeekBar.setSecondaryProgress(bufferPercent);
    }

    public View getFullScreenView() {
        return fullScreenView;
    }

    public View getMuteView() {
        return muteView;
    }

    public View getPlayView() {
        return playView;
    }

    public View getSpeedView() {
        return speedView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        L.debug("EnhancedVideoPlayerController", "onProgressChanged progress " + progress);
        // Only user drags are forwarded; setProgress from setProgressValues arrives with fromUser
        // false and is only logged. SLIDING is stored only when a control is set, so without one,
        // pushed progress keeps applying.
        if (fromUser) {
            if (mediaPlayerControl != null) {
                mProgressState = VideoProgressState.SLIDING;
                mediaPlayerControl.onProgressState(VideoPlayerController.VideoProgressState.SLIDING, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.debug("EnhancedVideoPlayerController", "onStartTrackingTouch on");
        // START is sent with 0, not the thumb position.
        mProgressState = VideoProgressState.START;
        if (mediaPlayerControl != null) {
            mediaPlayerControl.onProgressState(VideoPlayerController.VideoProgressState.START, 0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.debug("EnhancedVideoPlayerController", "onStopTrackingTouch on");
        // END reopens setProgressValues and reports the final thumb position as is, including max,
        // unlike VideoPlayerController.
        mProgressState = VideoProgressState.END;
        if (mediaPlayerControl != null) {
            int progress = seekBar.getProgress();
            mediaPlayerControl.onProgressState(VideoPlayerController.VideoProgressState.END, progress);
        }
    }

    public void setBackground(int color) {
        controlLayout.setBackgroundColor(color);
    }

    public void setFullScreenClickListener(OnClickListener listener) {
        fullScreenView.setOnClickListener(listener);
    }

    public void setMediaControl(MediaPlayerControlImpl control) {
        this.mediaPlayerControl = control;
    }

    public void setMuteClickListener(OnClickListener listener) {
        muteView.setOnClickListener(listener);
    }

    public void setPlayClickListener(OnClickListener listener) {
        playView.setOnClickListener(listener);
    }

    /**
     * Sets the scale used by the clamping in setProgressValues and the total that showDuration
     * shows.
     */
    public void setProgressMax(int max) {
        mSeekBar.setMax(max);
    }

    public void setSpeedClickListener(OnClickListener listener) {
        speedView.setOnClickListener(listener);
    }

    public enum VideoProgressState {
        START, SLIDING, END,
    }

    public enum VideoPlayState {
        PLAY, PAUSE, RESUME,
    }

    /**
     * Called with START and 0, then SLIDING with each user-moved position, then END with the final
     * position.
     */
    public interface MediaPlayerControlImpl {
        void onProgressState(VideoPlayerController.VideoProgressState state, int progress);
    }
}
