/*
 * A compact control bar view with two time labels and a seek bar, and no buttons of its own. The
 * player sets the range with setProgressMax, pushes position and buffered progress through
 * setProgressValues, and sets the labels through setTimeText. The view listens to its own seek
 * bar, keeps the drag phase in mProgressState and reports each phase to the MediaPlayerControlImpl
 * given to setMediaControl. Its VideoProgressState is also the type EnhancedVideoPlayerController
 * reports with, and VideoPlayState is what ICameraVideoPlayView.updatePlayState takes.
 */
package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoPlayerController extends FrameLayout
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar mSeekBar;
    private LinearLayout controlLayout;
    private VideoProgressState mProgressState;
    private MediaPlayerControlImpl mediaPlayerControl;

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * mm:ss only, so an hour or more wraps (3,725,000 ms shows 02:05); formatted in UTC so the
     * device time zone does not shift it.
     */
    @SuppressLint("SimpleDateFormat")
    private String stringForTime(long timeMs) {
        // Floors to whole seconds, e.g. 59,999 ms becomes 59,000 ms and shows 00:59.
        long roundSecond = (long) (Math.floor((float) timeMs / 1000) * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(roundSecond));
    }

    private void startSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Inflates into this view itself; the layout must hold all four ids, as no later access checks
     * for null.
     */
    private void init(Context context) {
        inflate(context, R.layout.video_player_controller, this);
        controlLayout = findViewById(R.id.controller_layout);
        currentTimeView = findViewById(R.id.tv_current_time);
        mSeekBar = findViewById(R.id.seek_bar);
        totalTimeView = findViewById(R.id.tv_total_time);
        startSeekBar();
    }

    /**
     * The seek bar max is read back as milliseconds, so this is meaningful only after
     * setProgressMax.
     */
    public void showDuration() {
        int duration = mSeekBar.getMax();
        setTimeText(0, duration);
    }

    /**
     * Inputs are in milliseconds; non-positive values skip formatting and show 00:00.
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
        // While the user drags, pushed progress is ignored so it cannot pull the thumb away;
        // updates resume once onStopTrackingTouch sets END.
        if (mProgressState == VideoProgressState.SLIDING) {
            return;
        }
        // Both values are clamped into 0..max, e.g. max 30000 with currentPos -200 gives 0; the
        // buffer value shares that scale.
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

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        L.debug("VideoPlayerController", "onProgressChanged progress " + progress);
        // Only changes made by the user are forwarded, and the SLIDING state is stored only when a
        // control is set.
        if (fromUser) {
            if (mediaPlayerControl != null) {
                mProgressState = VideoProgressState.SLIDING;
                mediaPlayerControl.onProgressState(VideoProgressState.SLIDING, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.debug("VideoPlayerController", "onStartTrackingTouch on");
        mProgressState = VideoProgressState.START;
        if (mediaPlayerControl != null) {
            // START carries 0 rather than the thumb position.
            mediaPlayerControl.onProgressState(VideoProgressState.START, 0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.debug("VideoPlayerController", "onStopTrackingTouch on");
        mProgressState = VideoProgressState.END;
        if (mediaPlayerControl != null) {
            int progress = seekBar.getProgress();
            // Releasing at the very end reports 0, e.g. max 30000 and release at 30000 sends END
            // with 0, so the listener gets the start position.
            if (progress == seekBar.getMax()) {
                progress = 0;
            }
            mediaPlayerControl.onProgressState(VideoProgressState.END, progress);
        }
    }

    public void setBackground(int color) {
        controlLayout.setBackgroundColor(color);
    }

    public void setMediaControl(MediaPlayerControlImpl control) {
        this.mediaPlayerControl = control;
    }

    public void setProgressMax(int max) {
        mSeekBar.setMax(max);
    }

    public enum VideoProgressState {
        START, SLIDING, END,
    }

    public enum VideoPlayState {
        PLAY, PAUSE, RESUME,
    }

    /**
     * Receives START with 0, SLIDING for each user move, then END with the release position.
     */
    public interface MediaPlayerControlImpl {
        void onProgressState(VideoProgressState state, int progress);
    }
}
