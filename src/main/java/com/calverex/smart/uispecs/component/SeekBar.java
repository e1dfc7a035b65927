/*
 * Installs the platform seek bar's single change listener once and forwards its three callbacks to
 * OnProgressChangeListener with this class as the source. On a user change with a step above 1,
 * the progress is rounded to the nearest step counted from the minimum and set again. The snapping
 * flag marks that nested call as coming from the user, so the listener hears the snapped value
 * rather than the raw one. User changes also show a popup with the formatted value above the thumb
 * and post its hiding for FLOATER_MILLIS, and every new change restarts that timer. The colour
 * setters tint the progress, the background track, a ripple background and the thumb.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * The app's slider: the platform seek bar with colours for its scrubber (the filled part), track,
 * ripple and thumb, a value step, and a floater that shows the value above the thumb while it moves.
 * The floater shows the value scaled down by 10^scale (progress type 0) or as a percentage (type 1).
 */
public class SeekBar extends android.widget.SeekBar {

    /** Hears the slider's drags and progress changes. */
    public interface OnProgressChangeListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * How long the floater stays up after the last user change, in milliseconds.
     */
    private static final long FLOATER_MILLIS = 1000L;

    private OnProgressChangeListener progressChangeListener;
    private boolean indicatorPopupEnabled = true;
    private int step = 1;
    private int scale;
    private int progressType;
    /**
     * True only while the nested setProgress from a snap runs, so that callback still counts as a
     * user change.
     */
    private boolean snapping;
    private PopupWindow floater;
    private TextView floaterText;
    /**
     * One Runnable instance is kept so removeCallbacks can cancel exactly the hide that
     * postDelayed queued.
     */
    private final Runnable hideFloater = this::hideFloater;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // A programmatic setProgress reports fromUser as false, so the flag restores it
                // for the snapped value, which then shows the floater and reaches the listener as
                // a user change.
                fromUser = fromUser || snapping;
                if (fromUser && step > 1) {
                    // Example: min 0, step 5, progress 7 gives 7/5 = 1.4, rounded to 1, so 5;
                    // progress 8 gives 1.6, rounded to 2, so 10.
                    int snapped = getMin() + Math.round((progress - getMin()) / (float) step) * step;
                    // A value already on a step is passed on as is; a snap past the maximum is not
                    // applied, e.g. max 13, step 5, progress 13 rounds to 15, so 13 goes through
                    // unsnapped.
                    if (snapped != progress && snapped <= getMax()) {
                        snapping = true;
                        try {
                            setProgress(snapped);
                        } finally {
                            snapping = false;
                        }
                        // Returns so the raw value never reaches the listener; the nested
                        // setProgress already ran this callback with the snapped value.
                        return;
                    }
                }
                if (fromUser) {
                    showFloater();
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(SeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                if (progressChangeListener != null) {
                    progressChangeListener.onStartTrackingTouch(SeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (progressChangeListener != null) {
                    progressChangeListener.onStopTrackingTouch(SeekBar.this);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setRippleColor(int color) {
        // Only a RippleDrawable background takes the colour; any other background is left
        // unchanged.
        Drawable background = getBackground();
        if (background instanceof RippleDrawable) {
            ((RippleDrawable) background).setColor(ColorStateList.valueOf(color));
        }
    }

    /** The thumb's colour, and its colour while it is pressed. */
    public void setThumbColor(int color, int pressedColor) {
        // The first state set that matches wins, and the empty set matches every state, so the
        // pressed entry must come first.
        setThumbTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, color}));
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        this.indicatorPopupEnabled = enabled;
        if (!enabled) {
            hideFloater();
        }
    }

    /** A drag moves the value in steps of this size from the minimum. */
    public void setStep(int step) {
        // Values below 1 become 1, which turns snapping off.
        this.step = Math.max(1, step);
    }

    /** The value shown is the progress divided by 10^scale. */
    public void setScale(int scale) {
        // Negative scales become 0, so the value is shown as a whole number.
        this.scale = Math.max(0, scale);
    }

    /** 0 shows the value, 1 a percentage. */
    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    /** Shows the value above the thumb for a second, unless the popup is turned off. */
    public void showFloater() {
        // Without a window token the bar is not attached, and the popup could not be shown.
        if (!indicatorPopupEnabled || getWindowToken() == null) {
            return;
        }
        // The popup and its text view are created on first use and reused afterwards.
        if (floater == null) {
            floaterText = new TextView(getContext());
            floaterText.setGravity(Gravity.CENTER);
            floater = new PopupWindow(floaterText, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        floaterText.setText(formatValue(getProgress()));
        // At least 1 so a bar whose minimum equals its maximum does not divide by zero.
        int range = Math.max(1, getMax() - getMin());
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The thumb's x inside the bar: padding 20 on each side of a 300-pixel width gives a
        // 260-pixel track, and with min 0, max 100 and progress 50 the result is 20 + 260 * 50 /
        // 100 = 150.
        int x = getPaddingLeft() + trackWidth * (getProgress() - getMin()) / range;
        int[] location = new int[2];
        getLocationInWindow(location);
        // Places the popup one bar height above the bar's top, in window coordinates.
        int y = location[1] - getHeight();
        if (floater.isShowing()) {
            // A -1 width and height keep the popup's current size, so a shown popup just moves
            // with the thumb.
            floater.update(location[0] + x, y, -1, -1);
        } else {
            floater.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + x, y);
        }
        // Cancels the pending hide so the popup stays a full FLOATER_MILLIS after the latest
        // change.
        removeCallbacks(hideFloater);
        postDelayed(hideFloater, FLOATER_MILLIS);
    }

    String formatValue(int progress) {
        if (progressType == 1) {
            // Type 1 appends a percent sign to the raw progress and ignores the scale.
            return progress + "%";
        }
        // Every type other than 1 lands here: progress 255 with scale 1 gives "25.5", with scale 2
        // "2.55" and with scale 0 "255", and toPlainString keeps exponent notation out.
        return BigDecimal.valueOf(progress, scale).toPlainString();
    }

    private void hideFloater() {
        if (floater != null && floater.isShowing()) {
            floater.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued hide and dismisses now, so no popup remains after the bar leaves its
        // window.
        removeCallbacks(hideFloater);
        hideFloater();
        super.onDetachedFromWindow();
    }
}
