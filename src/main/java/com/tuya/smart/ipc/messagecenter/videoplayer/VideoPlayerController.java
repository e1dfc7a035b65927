/*
 * Playback control bar that inflates a layout with start and end time labels and a seek bar,
 * clamps the progress pushed in by the player, and forwards user seeks to a
 * MediaPlayerControlImpl. The seek state becomes START on touch down, SLIDING while the user
 * drags, and END on release. While the state is SLIDING, updateProgress ignores player updates, so
 * the thumb stays under the finger. updateTime formats its values as milliseconds shown as mm:ss.
 */
package com.tuya.smart.ipc.messagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.smart.camera.utils.L;

public class VideoPlayerController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public TextView startTimeView;
    public SeekBar progressBar;
    public MediaPlayerControlImpl mediaControl;
    public TextView endTimeView;
    public LinearLayout controlLayout;
    /**
     * Null until the first touch; only the seek bar callbacks change it.
     */
    public SeekState seekState;

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    @SuppressLint("SimpleDateFormat")
    public final String formatTime(long ms) {
        // Rounds up to the next whole second, so 1001 ms shows 00:02.
        ms = (long) (Math.ceil(ms / 1000f) * 1000.0);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // UTC keeps the device's zone offset out of a duration. The mm:ss pattern drops hours, so
        // 3,661,000 ms shows 01:01.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(ms);
        return formatter.format(date);
    }

    public final void bindSeekListener() {
        this.progressBar.setOnSeekBarChangeListener(this);
    }

    public final void initView(Context context) {
        inflate(context, LayoutRes4.camera_video_player_controller, this);
        controlLayout = (LinearLayout) findViewById(IdRes2.video_opera_ll);
        startTimeView = (TextView) findViewById(IdRes2.start_time);
        progressBar = (SeekBar) findViewById(IdRes2.media_controller_progress);
        endTimeView = (TextView) findViewById(IdRes2.end_time);
        bindSeekListener();
    }

    public void resetTime() {
        // Uses the seek bar's max as the duration, so the end label shows whatever setProgressMax
        // last set.
        updateTime(0, progressBar.getMax());
    }

    public void updateTime(int progress, int duration) {
        // Values of zero or below show 00:00 without going through formatTime.
        startTimeView.setText(progress > 0 ? formatTime(progress) : "00:00");
        endTimeView.setText(duration > 0 ? formatTime(duration) : "00:00");
    }

    public void updateProgress(int progress, int secondaryProgress) {
        // Drops player updates while the user drags. Between touch down (START) and the first
        // drag, updates still move the bar.
        if (seekState == SeekState.SLIDING) {
            return;
        }
        int progressMax = progressBar.getMax();
        // Clamps both values into the range 0 to max; with a max of 1000, 1200 becomes 1000 and -5
        // becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > progressMax) {
            progress = progressMax;
        }
        if (secondaryProgress < 0) {
            secondaryProgress = 0;
        }
        if (secondaryProgress > progressMax) {
            secondaryProgress = progressMax;
        }
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(secondaryProgress);
    }

    public enum PlayState {
        PLAY,
        PAUSE
    }

    public enum SeekState {
        START,
        SLIDING,
        END
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        L.log("VideoPlayerController", "onProgressChanged progress " + progress);
        // Only user drags are forwarded. Changes made through setProgress arrive with fromUser set
        // to false and are only logged.
        if (fromUser) {
            if (mediaControl != null) {
                // The SLIDING assignment sits inside the null check, so with no media control set
                // the state never becomes SLIDING and player updates keep moving the bar.
                mediaControl.onSeek(seekState = SeekState.SLIDING, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.log("VideoPlayerController", "onStartTrackingTouch on");
        seekState = SeekState.START;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ViewTrackerAgent.onStopTrackingTouch(seekBar);
        L.log("VideoPlayerController", "onStopTrackingTouch on");
        // END reopens updateProgress, and the final thumb position is sent once with that state.
        seekState = SeekState.END;
        if (mediaControl != null) {
            mediaControl.onSeek(seekState, seekBar.getProgress());
        }
    }

    /**
     * Colors only the inner control row, not this frame, and takes a color int rather than a
     * drawable.
     */
    public void setBackground(int color) {
        controlLayout.setBackgroundColor(color);
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setProgressMax(int progressMax) {
        progressBar.setMax(progressMax);
    }

    public interface MediaPlayerControlImpl {
        void onSeek(SeekState state, int progress);
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the tracking agent and takes no playback action.
        ViewTrackerAgent.onClick(v);
    }
}
