/*
 * Draws a filled centre circle with fading rings that move outward, redrawing itself about every
 * 80 ms. onMeasure fixes a square size and the radii. onDraw paints the circles and posts this
 * Runnable, and run advances the ring offset and requests the next frame, so the loop goes on as
 * long as the view keeps drawing.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RippleView extends View implements Runnable {
    private int mInterval = 70;
    private int mainRadius;// 主动画半径
    private int mMaxRadius; // 扩散动画最大半径
    private int count = 0;
    private Paint circlePaint;
    private int centerX;
    private int centerY;

    private int circleColor = Color.argb(100, 83, 111, 237);

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = 100;
        int heightSpecSize = 100;
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        }
        // The view is a square of the smaller side, 100 when a side is unspecified; integer math
        // gives, for size 400, a max radius of 200 and a centre radius of 400 / 8 * 2 = 100.
        int size = widthSpecSize > heightSpecSize ? heightSpecSize : widthSpecSize;
        mMaxRadius = size / 2;
        mainRadius = size / 8 * 2;
        setMeasuredDimension(size, size);
        centerX = mMaxRadius;
        centerY = mMaxRadius;
    }

    private void drawCircle(Canvas canvas) {
        // 绘制主动画
        circlePaint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, mainRadius, circlePaint);
        // 绘制扩散动画
        int tempCount = count;
        // Rings sit every 70 px beyond the centre radius, shifted by count. With max 200, centre
        // 100 and count 0, rings are drawn at 100 (alpha 255) and 170 (alpha 165); 240 lies past
        // the edge and ends the loop.
        while (tempCount <= mMaxRadius
                && mainRadius + tempCount < mMaxRadius) {
            circlePaint.setAlpha(255 * (mMaxRadius - tempCount) / mMaxRadius);
            canvas.drawCircle(centerX, centerY, mainRadius + tempCount,
                    circlePaint);
            tempCount += mInterval;
        }
        postDelayed(this, 80);
    }

    @Override
    public void run() {
        // Removing pending posts first keeps a single tick queued even when several draws posted
        // it; count grows by 2 and wraps at 70, so the rings repeat every 35 ticks.
        removeCallbacks(this);
        count += 2;
        count = count % mInterval;
        postInvalidate();
    }
}
