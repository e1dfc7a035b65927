package com.calverex.smart.uispecs.component.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.calverex.smart.uispecs.component.lighting.R;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

public class CardSeekBar extends AppCompatSeekBar {

    /**
     * Interface for listeners interested in callbacks related to the light seekbar sliding actions.
     */
    public interface OnLightSeekBarChangeListener {
        /**
         * Invoked when the progress level of the bar has been altered by the user.
         *
         * @param progressValue the current progress, relative to the lower limit.
         */
        void onProgressChanged(int progressValue);
        /**
         * Invoked when the user is done adjusting the progress level on the bar.
         *
         * @param finalProgress the final progress, relative to the lower limit.
         */
        void onTrackingStopped(int finalProgress);
    }

    /**
     * Whether a touch down is only accepted near the thumb.
     */
    private boolean interceptTouch = true;
    private Rect savedProgressBounds, savedThumbBounds, touchBounds;
    private OnLightSeekBarChangeListener changeListener;
    private LightSeekBarStyle currentStyle = LightSeekBarStyle.BRIGHT;
    private Context context;
    private int upperLimit = 103;
    private int lowerLimit = 3;

    public CardSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * With no thumb bounds recorded yet, every touch is accepted.
     */
    private boolean isWithinTouchArea(float xPos, float yPos) {
        if (touchBounds == null) {
            return true;
        }

        // Widen the thumb's hit area by 50 on the left and right
        final Rect expandedBounds =
                new Rect(
                        touchBounds.left - 50,
                        touchBounds.top,
                        touchBounds.right + 50,
                        touchBounds.bottom);

        // The area is widened only horizontally, so a press above or below the thumb is still
        // rejected.
        return expandedBounds.contains((int) xPos, (int) yPos);
    }

    private void applyStyle(Context context, LightSeekBarStyle style) {
        // These bounds must be read before setThumb and setProgressDrawable swap the drawables.
        savedProgressBounds = getProgressDrawable().getBounds();
        savedThumbBounds = getThumb().getBounds();

        switch (style) {
            case BRIGHT: // Bright Bar
                // Max is set above upperLimit, so the track has a margin beyond each limit. For
                // BRIGHT that is 106 with a usable range of 3 to 103, giving 100 steps.
                setMax(106);
                upperLimit = 103;
                lowerLimit = 3;
                setThumb(context.getResources().getDrawable(R.drawable.g));
                setProgressDrawable(
                        ContextCompat.getDrawable(this.context, R.drawable.m));
                break;
            case BRIGHT_THOUSAND: // Thousand Bar
                // This is the same layout scaled by ten: 1000 steps between 30 and 1030.
                setMax(1060);
                upperLimit = 1030;
                lowerLimit = 30;
                setThumb(context.getResources().getDrawable(R.drawable.g));
                setProgressDrawable(
                        ContextCompat.getDrawable(this.context, R.drawable.m));
                break;

            case COLOUR: // Color Bar
                // The usable range is 8 to 368, giving 360 steps.
                setMax(376);
                upperLimit = 368;
                lowerLimit = 8;
                setThumb(context.getResources().getDrawable(R.drawable.h));
                LayerDrawable ld =
                        (LayerDrawable)
                                ContextCompat.getDrawable(this.context, R.drawable.n);

                // If the drawable is missing, the thumb has changed but the previous progress
                // drawable stays in place.
                if (ld == null) {
                    break;
                }
                // Layer 0 of the drawable must be a GradientDrawable, or this cast throws.
                GradientDrawable dr = (GradientDrawable) ld.getDrawable(0).mutate();
                dr.setColors(
                        new int[] {
                                Color.parseColor("#FF0000"),
                                Color.parseColor("#F8CB0E"),
                                Color.parseColor("#80FE06"),
                                Color.parseColor("#08FB2B"),
                                Color.parseColor("#04FAFC"),
                                Color.parseColor("#0243FC"),
                                Color.parseColor("#8700F9"),
                                Color.parseColor("#FC00EF"),
                                Color.parseColor("#F00A5B"),
                                Color.parseColor("#FF0000")
                        });
                setProgressDrawable(ld);
                break;
            case TEMP: // Temperature Bar
                setMax(106);
                upperLimit = 103;
                lowerLimit = 3;
                setThumb(context.getResources().getDrawable(R.drawable.h));
                LayerDrawable layerDrawable =
                        (LayerDrawable)
                                ContextCompat.getDrawable(this.context, R.drawable.n);
                if (layerDrawable == null) {
                    break;
                }
                GradientDrawable gradientDrawable =
                        (GradientDrawable) layerDrawable.getDrawable(0).mutate();
                gradientDrawable.setColors(
                        new int[] {
                                Color.parseColor("#F8CB0E"),
                                Color.parseColor("#FFFFFF"),
                                Color.parseColor("#CDECFE")
                        });
                setProgressDrawable(layerDrawable);
                break;
            default:
                break;
        }

        // The new drawables start without bounds, so the bounds captured at the top are put back.
        // Without this the bar and thumb would not draw until the next layout.
        getProgressDrawable().setBounds(savedProgressBounds);
        getThumb().setBounds(savedThumbBounds);
    }

    void init() {
        // 1. Handle events as the user drags the seek point.
        setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Progress below lowerLimit is pushed back to it, so the first lowerLimit
                        // steps of the track never stick. For BRIGHT the minimum reported value is
                        // 3 - 3 = 0.
                        if (i < lowerLimit) {
                            setProgress(lowerLimit);
                            i = lowerLimit;
                            // A user-driven change goes on to report the clamped value to the
                            // listener for every style. The other styles drop only programmatic
                            // events here.
                            if (currentStyle != LightSeekBarStyle.BRIGHT_THOUSAND && !b) {
                                return;
                            }
                        }

                        // For BRIGHT a raw value of 105 is clamped to 103, and the listener then
                        // sees at most 103 - 3 = 100.
                        if (i > upperLimit) {
                            setProgress(upperLimit);
                            i = upperLimit;
                            if (currentStyle != LightSeekBarStyle.BRIGHT_THOUSAND && !b) {
                                return;
                            }
                        }

                        // Only user-driven changes reach the listener, so programmatic setProgress
                        // and setCardProgress calls stay silent.
                        if (changeListener != null && b) {
                            // Values are reported relative to lowerLimit. For COLOUR, a raw value
                            // of 200 is sent as 192.
                            changeListener.onProgressChanged(i - lowerLimit);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (changeListener != null) {
                            // getProgress is already within the limits because onProgressChanged
                            // clamps it.
                            changeListener.onTrackingStopped(getProgress() - lowerLimit);
                        }
                    }
                });

        // 2. Set default style.
        setCurrentStyle(LightSeekBarStyle.TEMP);
    }

    public LightSeekBarStyle getCurrentStyle() {
        return currentStyle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // The thumb bounds are taken fresh on every press, so the hit area follows the current
            // thumb position.
            case MotionEvent.ACTION_DOWN:
                touchBounds = getThumb().getBounds();
                if (interceptTouch) {
                    // Returning false here refuses the whole gesture, so a press away from the
                    // thumb neither jumps the progress nor starts tracking.
                    return isWithinTouchArea(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * p is relative to lowerLimit, the same scale the listener reports. For BRIGHT_THOUSAND, p = 0
     * sets raw progress 30.
     */
    public void setCardProgress(int p) {
        setProgress(p + lowerLimit);
    }

    /**
     * Applies a style to the bar.
     *
     * @param style one of the available {@link LightSeekBarStyle} constants.
     */
    public void setCurrentStyle(LightSeekBarStyle style) {
        currentStyle = style;
        applyStyle(context, style);
    }

    /**
     * Registers a callback to be invoked when the seek bar's state changes. A null listener is ignored.
     *
     * @param listener the callback to call on seek bar changes.
     */
    public void setOnLightSeekBarChangeListener(OnLightSeekBarChangeListener listener) {
        // A null argument keeps the previous listener, so a listener cannot be removed through
        // this method.
        if (listener != null) {
            changeListener = listener;
        }
    }
}
