/*
 * Draws three dots in a row whose opacities rotate to show that work is in progress. While the
 * view is attached, a single-thread scheduled executor runs tickTask after 500 ms and then every
 * 800 ms. Each tick increments frameCount and requests a redraw from that thread. onDraw turns
 * frameCount into a full, half or faint alpha for each dot, using the center that onLayout stored.
 * Detaching cancels the tick and shuts the executor down, and attaching again creates a new
 * executor if needed.
 */
package com.tuya.smart.migration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.theme.ThingTheme;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A view contains three dots to display process loading.
 */
public class DotLoadingView extends View {
    /**
     * One executor per view; it is shut down on detach and created again when the view is
     * reattached.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * All three paints use the theme color and differ only in alpha: 255, 127 and 51 out of 255.
     */
    public Paint paintSolid;
    public Paint paintMid;
    public Paint paintFaint;

    /**
     * Distance between the centers of adjacent dots.
     */
    public float dotGap;

    public float dotRadius;

    /**
     * Grows by one per tick; drawing uses only its value modulo 3.
     */
    public int frameCount = 0;

    public ScheduledFuture tickFuture;
    /**
     * Created once with the view and reused every time the view is attached.
     */
    public Runnable tickTask = new WeakTickRunnable(this);

    /**
     * Stay zero until the first layout.
     */
    public int centerX;
    public int centerY;

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        paintSolid = createPaint(255);
        paintMid = createPaint(127);
        paintFaint = createPaint(51);
        // dpToPx returns an int, so the halving is integer division. For example, at density 3,
        // 7dp gives 21 px and the radius is 10.
        dotRadius = dpToPx(getContext(), 7f) / 2;

        // At density 3 this is 10 + 21 = 31 px between centers, which leaves 11 px between the
        // edges of dots 20 px wide.
        dotGap = dotRadius + dpToPx(getContext(), 7);
    }

    public final Paint createPaint(int alpha) {
        Paint solidPaint = new Paint();
        solidPaint.setColor(Color.parseColor("#3899FD"));
        solidPaint.setColor(ThingTheme.INSTANCE.getM4());
        solidPaint.setAntiAlias(true);
        solidPaint.setAlpha(alpha);
        return solidPaint;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An executor that has been shut down rejects new tasks, so a view that is reattached
        // needs a fresh executor.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // Fixed rate: the first tick comes 500 ms after attach, then one every 800 ms.
        tickFuture = executor.scheduleAtFixedRate(tickTask, 500,
                800, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tickFuture != null) {
            // cancel(true) stops repeats and interrupts a tick that is running; shutdown then
            // stops the executor from taking further tasks.
            tickFuture.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint;
        // The solid dot is frameCount % 3, the dot before it is mid and the dot after it is faint.
        // Frame 0 gives dots 0, 1, 2 as solid, faint, mid; frame 1 gives mid, solid, faint.
        int paintState1 = (frameCount + 2) % 3;
        int paintState2 = (frameCount + 1) % 3;
        for (int i = 0; i < 3; i++) {
            if (i == paintState2) {
                paint = paintFaint;
            } else if (i == paintState1) {
                paint = paintMid;
            } else {
                paint = paintSolid;
            }
            // Dot i is drawn at centerX + (i - 1) * dotGap.
            if (i == 0) {
                canvas.drawCircle(centerX - dotGap, centerY, dotRadius, paint);
            } else if (i == 1) {
                canvas.drawCircle(centerX, centerY, dotRadius, paint);
            } else {
                canvas.drawCircle(centerX + dotGap, centerY, dotRadius, paint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measured size gives the center in the view's own coordinates, not the parent's.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
    }

    /**
     * Runs on the executor thread, which is why postInvalidate is used: invalidate must be called
     * on the UI thread.
     */
    public void advanceFrame() {
        frameCount++;
        postInvalidate();
    }


    /**
     * Holds the view weakly so the scheduled task does not keep it alive.
     */
    public static class WeakTickRunnable implements Runnable {
        /**
         * A weak reference, so the scheduled task does not keep the view from being collected.
         */
        public WeakReference<DotLoadingView> viewRef;

        public WeakTickRunnable(DotLoadingView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            DotLoadingView gifView = viewRef.get();
            // If the view has been collected, the tick does nothing.
            if (gifView != null) {
                gifView.advanceFrame();
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 7dp at density 2.625 is 18.375, plus 0.5 is 18.875, which becomes 18.
        int px = (int) (dp * density + 0.5f);
        return px;
    }
}
