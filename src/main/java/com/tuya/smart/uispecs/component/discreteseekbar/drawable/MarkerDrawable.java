/*
 * Draws a seekbar marker: a rounded rectangle with a small downward triangle under its bottom
 * edge, filled with a color blended between activeColor and defaultColor by fraction. show and
 * hide move fraction toward 1 or 0 by posting frameRunnable through scheduleSelf about every 16
 * ms. Each frame eases progress with the interpolator, rebuilds the path and invalidates. When an
 * animation ends, or when none is needed, the listener gets onShow or onHide according to hiding.
 */
package com.tuya.smart.uispecs.component.discreteseekbar.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import unnamed.StateDrawable;

public class MarkerDrawable extends StateDrawable implements Animatable {

    public float fraction = 0;
    public float startFraction;
    public long startTime;
    public boolean hiding = false;
    public boolean animating = false;
    public int duration = 250;
    public int activeColor;
    public int defaultColor;
    public float markerSize;
    public MarkerAnimationListener listener;
    public Path markerPath = new Path();
    public RectF markerBounds = new RectF();
    public Matrix matrix = new Matrix();

    /**
     * Each run turns elapsed time into progress from 0 to 1 for the current duration. When elapsed
     * reaches duration, it stops rescheduling, snaps to full progress, clears animating and
     * notifies the listener.
     */
    public final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            long current = SystemClock.uptimeMillis();

            long elapsed = current - startTime;
            if (elapsed < duration) {
                float input = (float) elapsed / duration;
                float value = interpolator.getInterpolation(input);

                // The next frame is posted before this one is applied, keeping roughly a 16 ms
                // cadence until the time check above ends the chain.
                scheduleSelf(frameRunnable, current + 16);

                updateFraction(value);

            } else {
                unscheduleSelf(frameRunnable);
                animating = false;
                updateFraction(1);
                notifyListener();
            }
        }
    };

    /**
     * The corner radius is a fixed 60 px whatever the bounds. The triangle is 36 px wide at the
     * bottom edge and its tip lies 18 px below the bounds, so it is drawn outside them.
     */
    public final void updatePath(Rect bounds) {
        Path markerPath = this.markerPath;
        RectF markerBounds = this.markerBounds;
        markerPath.reset();
        int boundSize = Math.min(bounds.width(), bounds.height());
        float grooveRadius = 60;

        float[] radii = {grooveRadius, grooveRadius, grooveRadius, grooveRadius, grooveRadius, grooveRadius, grooveRadius, grooveRadius};

        markerBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        markerPath.addRoundRect(markerBounds, radii, Path.Direction.CCW);
        markerPath.moveTo((bounds.left + (bounds.right - bounds.left) / 2) - 18, bounds.bottom);
        markerPath.lineTo((bounds.left + (bounds.right - bounds.left) / 2), bounds.bottom + 18);
        markerPath.lineTo((bounds.left + (bounds.right - bounds.left) / 2) + 18, bounds.bottom);
        markerPath.close();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    @Override
    public void doDraw(Canvas canvas, Paint paint) {
        if (!markerPath.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            // A fraction of 1 gives activeColor, 0 gives defaultColor, and values in between mix
            // the two.
            paint.setColor(blendColor(activeColor, defaultColor, fraction));
            canvas.drawPath(markerPath, paint);
        }

    }

    public final void notifyListener() {
        if (listener != null) {
            if (hiding) {
                listener.onHide();
            } else {
                listener.onShow();
            }
        }
    }

    /**
     * Interpolates from startFraction to the target, which is 0 when hiding and 1 when showing.
     * Showing from 0.4 at progress 0.5 gives 0.4 + 0.5 * 0.6 = 0.7; hiding from 0.4 gives 0.4 +
     * 0.5 * -0.4 = 0.2.
     */
    public final void updateFraction(float value) {
        fraction = startFraction + (value * ((hiding ? 0 : 1) - startFraction));

        updatePath(getBounds());
        invalidateSelf();
    }

    public MarkerDrawable(android.content.res.ColorStateList normalColors, int markerSize) {
        super(normalColors);
        this.markerSize = markerSize;
        // The active color is the one listed for enabled and pressed, falling back to the default
        // color if there is none.
        activeColor = normalColors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, normalColors.getDefaultColor());
        defaultColor = normalColors.getDefaultColor();
    }

    /**
     * Does nothing; animation starts only through show or hide.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Removes the pending frame and finishes a running animation at its target.
        unscheduleSelf(frameRunnable);
        if (animating) {
            animating = false;
            updateFraction(1);
            notifyListener();
        }
    }

    @Override
    public boolean isRunning() {
        return animating;
    }

    /**
     * Eases the linear time progress in frameRunnable, slow at both ends and fastest in the
     * middle.
     */
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Cancels any pending frame and animates from the current fraction down to 0. The time scales
     * with the distance left: from 0.4, 250 - (int) (250 * 0.6) = 100 ms. At 0 or below, the
     * listener is told at once.
     */
    public void hide() {
        hiding = true;
        unscheduleSelf(frameRunnable);
        if (fraction > 0) {
            animating = true;

            startFraction = fraction;
            duration = (250 - ((int) (250 * (1 - fraction))));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameRunnable, startTime + 16);

        } else {
            notifyListener();
        }
    }

    /**
     * Mirrors hide, toward 1. From 0.4 the duration is (int) (250 * 0.6) = 150 ms, and a full
     * marker notifies at once.
     */
    public void show() {
        unscheduleSelf(frameRunnable);
        hiding = false;
        if (fraction < 1) {
            animating = true;

            startFraction = fraction;
            duration = ((int) (250 * (1 - fraction)));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameRunnable, startTime + 16);

        } else {
            notifyListener();
        }
    }

    /**
     * Mixes each ARGB channel linearly and truncates it to an int. For example, alpha 255 and 0 at
     * fraction 0.5 give 127.
     */
    public static int blendColor(int firstColor, int secondColor, float fraction) {

        // Extract each color component, multiply by fraction value and mix two colors together.

        int a = (int) (Color.alpha(firstColor) * fraction + Color.alpha(secondColor) * (1 - fraction));
        int r = (int) (Color.red(firstColor) * fraction + Color.red(secondColor) * (1 - fraction));
        int g = (int) (Color.green(firstColor) * fraction + Color.green(secondColor) * (1 - fraction));
        int b = (int) (Color.blue(firstColor) * fraction + Color.blue(secondColor) * (1 - fraction));

        return Color.argb(a, r, g, b);
    }

    /**
     * Nothing is invalidated here, so the new colors appear at the next draw.
     */
    public void setColors(int activeColor, int defaultColor) {
        this.activeColor = activeColor;
        this.defaultColor = defaultColor;
    }


    public void setListener(MarkerAnimationListener listener) {
        this.listener = listener;
    }

    public interface MarkerAnimationListener {
        void onShow();

        void onHide();
    }
}
