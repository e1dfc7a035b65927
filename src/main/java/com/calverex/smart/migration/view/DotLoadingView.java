/*
 * Draws a three-dot loading indicator in which one fully opaque dot steps from left to right while
 * the other two use lower alphas. A single-thread scheduled executor runs a weakly held ticker
 * every 800 ms after a 500 ms delay. Each tick bumps the frame counter and requests a redraw, and
 * onDraw maps the counter to a paint for each dot. The schedule starts on attach and is cancelled
 * and shut down on detach, and the next attach makes a fresh executor.
 */
package com.calverex.smart.migration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.theme.ThingTheme;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DotLoadingView extends View {

    private Paint dotPaintLight;
    private Paint dotPaintMedium;
    private Paint dotPaintFull;
    private float dotRadius;
    private float dotSpacing;
    /**
     * Counts ticks since construction and is never reset; onDraw uses only its value modulo 3.
     */
    private int frame = 0;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();


    ScheduledFuture refreshTask;
    /**
     * The runnable holds the view only through a weak reference, so the scheduled task does not
     * keep the view strongly reachable.
     */
    private Runnable  ticker = new DotLoadingRunnable(this);
    private int centerX ;
    private int centerY ;

    public static class DotLoadingRunnable implements Runnable{
        private WeakReference<DotLoadingView> viewWeakReference;

        public DotLoadingRunnable(DotLoadingView view){
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            DotLoadingView  view = viewWeakReference.get();
            if (view != null){
                view.advanceFrame();
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f); // +0.5f 是为了四舍五入
    }

    public void advanceFrame() {
        frame++;
        // postInvalidate is used because ticks run on the executor thread, not the UI thread.
        postInvalidate();
    }


    public DotLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }



    private Paint createPaint(int alpha) {
        Paint p = new Paint();
        p.setColor(Color.parseColor("#3899FD"));
        p.setColor(ThingTheme.INSTANCE.getM4());
        p.setAntiAlias(true);
        p.setAlpha(alpha);
        return p;
    }

    private void initPaints() {
        dotPaintLight = createPaint(51);   // ~20% opacity
        dotPaintMedium = createPaint(127); // ~50% opacity
        dotPaintFull = createPaint(255);   // full opacity
        // dpToPx returns an int, so the halving is integer division: at density 3, dpToPx(7) is
        // 21, the radius is 10 px and the centre spacing is 21 + 10 = 31 px.
        dotRadius = dpToPx(getContext(), 7) / 2;
        dotSpacing = dpToPx(getContext(), 7) + dotRadius;
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // Scheduling on a shut-down executor would throw RejectedExecutionException, which is why
        // the check above runs first.
        refreshTask = executor.scheduleAtFixedRate(ticker, 500, 800, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(refreshTask != null){
            // cancel(true) stops further ticks and interrupts a tick that is running.
            refreshTask.cancel(true);
        }
        if(executor != null) {
            // shutdown is final for this executor; onAttachedToWindow makes a new one on re-attach.
            executor.shutdown();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The remaining index, frame % 3, gets full opacity: frame 0 gives dot 0 full, dot 1 light
        // and dot 2 medium; frame 1 moves full to dot 1.
        int active = (frame + 1) % 3;
        int near1 = (frame + 2) % 3;

        for (int i = 0; i < 3; i++) {
            Paint paint;
            if (i == active) {
                paint = dotPaintLight; // 最淡
            } else if (i == near1) {
                paint = dotPaintMedium; // 其次
            } else {
                paint = dotPaintFull; // 最后，完全不透明
            }

            if (i == 0) {
                // 绘制左边的圆点
                canvas.drawCircle(centerX - dotSpacing, centerY, dotRadius, paint);
            } else if (i == 1) {
                // 绘制中间的圆点
                canvas.drawCircle(centerX, centerY, dotRadius, paint);
            } else if (i == 2) {
                // 绘制右边的圆点
                canvas.drawCircle(centerX + dotSpacing, centerY, dotRadius, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 获取View的宽度和高度
        int width = getMeasuredWidth();
        // The centre comes from the measured size and is kept for onDraw; before the first layout
        // it is 0,0.
        int height = getMeasuredHeight();

        // 计算中心点坐标
        centerX = width / 2;
        centerY = height / 2;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
