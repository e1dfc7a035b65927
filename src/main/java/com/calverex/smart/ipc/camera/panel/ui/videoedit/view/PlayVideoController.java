/*
 * Lays out, in code, a seek bar that takes the free width and a time label at its end. The page
 * drives it from the player through setProgressMax, updateProgress and updateTimeText, and listens
 * through setMediaControl. The bar's listener forwards only user drags, so the page's own progress
 * updates are not echoed back as SLIDING. While no control is set, drag events are dropped.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The video editing page's play bar: a seek bar over the clip (in milliseconds) and the played
 * and whole time. Dragging the bar reports START, SLIDING (with the position) and END to the
 * page's control, which seeks the player.
 */
public class PlayVideoController extends LinearLayout {

    public enum VideoProgressState {
        START, SLIDING, END
    }

    /** What the page does while the bar is dragged. */
    public interface MediaPlayerControlImpl {
        void onProgressStateChanged(VideoProgressState progressState, int progress);
    }

    private final SeekBar seekBar;
    private final TextView timeText;
    private MediaPlayerControlImpl mediaControl;

    public PlayVideoController(Context context) {
        this(context, null);
    }

    public PlayVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        // A width of 0 with weight 1 lets the bar fill whatever space the label leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateTimeText(0, 0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The fromUser check filters out the setProgress calls made by updateProgress,
                // which would otherwise report SLIDING as playback advances.
                if (fromUser && mediaControl != null) {
                    mediaControl.onProgressStateChanged(VideoProgressState.SLIDING, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (mediaControl != null) {
                    // START carries the position the bar was at when the touch began.
                    mediaControl.onProgressStateChanged(VideoProgressState.START, bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (mediaControl != null) {
                    mediaControl.onProgressStateChanged(VideoProgressState.END, bar.getProgress());
                }
            }
        });
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setProgressMax(int max) {
        seekBar.setMax(max);
    }

    public void updateProgress(int progress, int secondaryProgress) {
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    /** "played / whole", each as m:ss. */
    public void updateTimeText(int progress, int max) {
        timeText.setText(format(progress) + " / " + format(max));
    }

    public void resetProgress() {
        updateProgress(0, 0);
        // The label's total comes from the bar's max, so the clip length only shows once
        // setProgressMax has been called.
        updateTimeText(0, seekBar.getMax());
    }

    private static String format(int millis) {
        // Negative values count as zero, and any part below a second is dropped: 125999 ms gives
        // 125 s, shown as "2:05". Minutes are not wrapped into hours, so 3725000 ms shows as
        // "62:05".
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
