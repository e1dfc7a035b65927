/*
 * A lighting SeekBar that reserves a margin at each end of its raw range: raw progress is clamped
 * to progressOffset..maxValue, and callers read and write values shifted down by progressOffset.
 * applyStyle sets the max, offset, thumb and progress drawable for each style, and the constructor
 * applies TEMP through initView. The touch handler can ignore presses that do not start near the
 * thumb. An OnLightSeekBarChangeListener receives drag and stop events with the shifted values.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.uispecs.component.lighting.R;

import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

public class CardSeekBar extends AppCompatSeekBar {

    public Rect progressBounds;
    public Rect thumbBounds;
    /**
     * When true, an ACTION_DOWN outside the widened thumb area is rejected, so a tap on the track
     * cannot move the bar.
     */
    public boolean thumbTouchOnly = true;
    public Context context;
    /**
     * Captured on each ACTION_DOWN, and null until the first one.
     */
    public Rect touchThumbBounds;
    public OnLightSeekBarChangeListener changeListener;
    public LightSeekBarStyle currentStyle = LightSeekBarStyle.BRIGHT;
    /**
     * Defaults match the BRIGHT style; applyStyle overwrites both fields.
     */
    public int maxValue = 103;
    public int progressOffset = 3;

    public CardSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public void initView() {
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String message = "---> progress = " + progress;

                // With BRIGHT, raw 1 becomes 3 and is reported as 0, and raw 105 becomes 103 and
                // is reported as 100. The re-entrant setProgress call arrives with fromUser false,
                // so a clamped position is not reported as a drag.
                if (progress < progressOffset) {
                    setProgress(progressOffset);
                    return;
                }
                if (progress > maxValue) {
                    setProgress(maxValue);
                    return;
                }

                if (changeListener != null) {
                    if (fromUser) {
                        changeListener.onProgressDrag(progress - progressOffset);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);

                if (changeListener != null) {
                    // Reports the final shifted value, which is already clamped into range.
                    changeListener.onProgressStop(getProgress() - progressOffset);
                }
            }
        });

        // The constructor ends in TEMP, replacing the field default of BRIGHT.
        setCurrentStyle(LightSeekBarStyle.TEMP);
    }

    // Touches within 50px to either side of the thumb count as hits
    public final boolean isTouchOnThumb(float x, float y) {
        // With no down event recorded yet, every touch counts as a hit.
        if (touchThumbBounds == null) {
            return true;
        }
        // The area is widened only horizontally; the vertical extent stays that of the thumb.
        Rect touchArea = new Rect(touchThumbBounds.left - 50, touchThumbBounds.top, touchThumbBounds.right + 50, touchThumbBounds.bottom);
        if (touchArea.contains((int) x, (int) y)) {
            return true;
        }
        return false;
    }

    public final void applyStyle(Context context, LightSeekBarStyle style) {
        // The current bounds are saved before the drawables are swapped, because new drawables
        // start without the laid-out bounds.
        progressBounds = getProgressDrawable().getBounds();
        thumbBounds = getThumb().getBounds();
        switch (style) {
            case BRIGHT:
                // BRIGHT and TEMP use raw 0..106 with usable 3..103, so callers see 0..100; COLOUR
                // uses 8..368 out of 0..376, so callers see 0..360.
                setMax(106);
                maxValue = 103;
                progressOffset = 3;
                setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb_bright));
                setProgressDrawable(context.getResources().getDrawable(R.drawable.scene_lighting_seekbar_progress_bright));
                break;
            case TEMP:
                setMax(106);
                maxValue = 103;
                progressOffset = 3;
                setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb_colour));
                LayerDrawable progressLayer2 = (LayerDrawable) this.context.getResources().getDrawable(R.drawable.scene_lighting_seekbar_progress_colour);
                // Layer 0 of the progress drawable must be a GradientDrawable, or this cast
                // throws.
                GradientDrawable gradientMyK = (GradientDrawable) progressLayer2.getDrawable(0);
                int[] mSeekbarColorsMyK = {Color.parseColor("#F8CB0E"), Color.parseColor("#FFFFFF"), Color.parseColor("#CDECFE")};
                gradientMyK.setColors(mSeekbarColorsMyK);
                setProgressDrawable(progressLayer2);
                break;
            case COLOUR:
                setMax(376);
                maxValue = 368;
                progressOffset = 8;
                setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb_colour));
                LayerDrawable progressLayer3 = (LayerDrawable) this.context.getResources().getDrawable(R.drawable.scene_lighting_seekbar_progress_colour);
                GradientDrawable gradient3 = (GradientDrawable) progressLayer3.getDrawable(0);
                // The first and last stops are the same value, so both ends of the bar share a
                // colour.
                int[] mSeekbarColors3 = {Color.parseColor("#FF0000"), Color.parseColor("#F8CB0E"), Color.parseColor("#80FE06"), Color.parseColor("#08FB2B"), Color.parseColor("#04FAFC"), Color.parseColor("#0243FC"), Color.parseColor("#8700F9"), Color.parseColor("#FC00EF"), Color.parseColor("#F00A5B"), Color.parseColor("#FF0000")};
                gradient3.setColors(mSeekbarColors3);
                setProgressDrawable(progressLayer3);
                break;
        }
        // Keep the previous layout bounds for the newly set drawables
        getProgressDrawable().setBounds(progressBounds);
        getThumb().setBounds(thumbBounds);
    }

    public LightSeekBarStyle getCurrentStyle() {
        return currentStyle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only the down event is filtered. When thumbTouchOnly is set, the down event skips super
        // entirely, and a false result leaves the gesture unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchThumbBounds = getThumb().getBounds();
            if (thumbTouchOnly) {
                return isTouchOnThumb(x, y);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCardProgress(int progress) {
        // Shifts a caller value into the raw range; for example, 50 becomes raw 53. Out-of-range
        // values are then clamped by the change listener.
        setProgress(progress + progressOffset);
    }

    public void setCurrentStyle(LightSeekBarStyle currentStyle) {
        this.currentStyle = currentStyle;
        applyStyle(context, currentStyle);
    }

    public void setOnLightSeekBarChangeListener(OnLightSeekBarChangeListener l) {
        // A null argument is ignored, so an existing listener cannot be cleared through this
        // method.
        if (l != null) {
            this.changeListener = l;
        }
    }

    /**
     * Both callbacks receive progress with progressOffset already subtracted.
     */
    public interface OnLightSeekBarChangeListener {

        void onProgressDrag(int progress);

        void onProgressStop(int progress);
    }
}
