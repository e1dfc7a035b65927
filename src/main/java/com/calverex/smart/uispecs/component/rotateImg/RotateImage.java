/*
 * Draws a filled wedge from the 270-degree start angle, and a never-ending animator changes the
 * wedge's sweep on each frame. The constructor reads the color and duration attributes, then
 * builds the paint and the animator. onMeasure sizes the arc bounds and onDraw paints the wedge
 * with the current sweep. On each repeat the animator alternates between the -360 to 0 and 0 to
 * 360 ranges. startRotation and stopRotation, or their startRotate and stopRotate aliases, run and
 * cancel it.
 */
package com.calverex.smart.uispecs.component.rotateImg;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispecs.R;

public class RotateImage extends View {
    private int color;
    private int duration;
    private Paint paint;
    private RectF arcBounds;
    private int width;
    private int height;
    private float sweepAngle;
    /**
     * In Canvas angles 0 points right and angles grow clockwise, so 270 is the top of the bounds.
     */
    private float startAngle = 270;
    private ValueAnimator animator;
    /**
     * Picks which range the next repeat switches to. It is flipped in onAnimationRepeat and kept
     * across stopRotation, so a restart continues from whichever range was last set.
     */
    private boolean clockwise = true;

    public RotateImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAnimator() {
        // The first cycle runs the sweep from -360 up to 0; with the 2000 ms default it reaches
        // -180 after 1000 ms.
        animator = ValueAnimator.ofInt(-360, 0);
        animator.setDuration(duration);
        // It repeats forever; only stopRotation ends it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat swaps in the other range, so cycles alternate between -360 to 0 and
                // 0 to 360.
                if (clockwise) {
                    animator.setIntValues(0, 360);
                    String s = "" + clockwise;
                    clockwise = false;
                } else {
                    animator.setIntValues(-360, 0);
                    String s = "" + clockwise;
                    clockwise = true;
                }
                invalidate();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator was built with ofInt, so the value is an Integer; it becomes the
                // sweep angle that onDraw reads.
                int value = (int) animation.getAnimatedValue();
                sweepAngle = value;
                //通知view重绘
                invalidate();
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.K5);
        // Missing attributes fall back to the c color resource and a 2000 ms duration.
        color = typedArray.getColor(R.styleable.L5, context.getResources().getColor(R.color.c));
        duration = typedArray.getInteger(R.styleable.M5, 2000);
        typedArray.recycle();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        initAnimator();
    }

    public RotateImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initPaint, because the paint takes the color and the
        // animator built there takes the duration.
        readAttributes(context, attrs);
        initPaint();
    }

    public void startRotation() {
        animator.start();
    }

    public void stopRotation() {
        animator.cancel();
    }

    /** The name that the scene's execution result rows call. */
    public void startRotate() {
        startRotation();
    }

    /** The name that the scene's execution result rows call. */
    public void stopRotate() {
        stopRotation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // useCenter is true, so the arc is closed through the center into a pie wedge. arcBounds
        // is only set in onMeasure, so drawing relies on measurement having run first.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Falls back to 18 pixels when the measure spec leaves the size unspecified; otherwise the
        // spec's size is used.
        width = getDefaultSize(18, widthMeasureSpec);
        height = getDefaultSize(18, heightMeasureSpec);
        // The bounds fill the whole measured area, so a non-square view draws an elliptical wedge.
        arcBounds = new RectF(0, 0, width, height);
    }
}
