/*
 * Draws a filled pie wedge that starts at the top of the view and animates forever as a loading
 * indicator, changing direction on each cycle. The constructor reads the color and duration from
 * XML attributes, then builds the paint and the animator. On each frame the animator writes
 * sweepAngle and invalidates, and onDraw fills the wedge inside arcRect, which onMeasure sizes to
 * the whole view. start() and stop() only drive the shared animator, and the clockwise flag
 * carries the direction from one repeat to the next.
 */
package com.tuya.smart.uispecs.component.rotateImg;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.uispecs.R;

/**
 * rotate image like loadstar
 */
public class RotateImage extends View {


    /**
     * In Android angles 270 degrees is the top of the oval, so every wedge starts at twelve
     * o'clock.
     */
    public float startAngle = 270.0f;
    public float sweepAngle;
    public boolean clockwise = true;
    public ValueAnimator animator;

    public int duration;

    /**
     * The width of the view
     */
    public int measuredWidth;

    /**
     * The height of the view
     */
    public int measuredHeight;

    public Paint paint;
    public int color;

    public RectF arcRect;
    public RotateImage(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public RotateImage(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // Attributes must be read first, because initPaint uses color and initAnimator uses
        // duration.
        initAttributes(context, attrs);
        initPaint();

    }
    public final void initAnimator(){

        // The first cycle runs from -360 to 0, and a negative sweep is drawn counterclockwise, so
        // the full disc shrinks away. For example, at half the duration the value is -180 and a
        // half disc remains.
        animator = ValueAnimator.ofInt(-360, 0);
        animator.setDuration(duration);
        // It repeats forever; only stop() ends the animation.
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

                // On each repeat the range flips: after -360..0 the next cycle runs 0..360, which
                // grows the wedge clockwise back to a full disc, and the cycle after that flips
                // back. The flag and the range keep their last values across stop() and start().
                if (clockwise) {

                    animator.setIntValues(0, 360);
                    String tag = clockwise + "";
                    clockwise = false;

                } else {

                    animator.setIntValues(-360, 0);
                    String tag = clockwise + "";
                    clockwise = true;

                }

                invalidate();

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so this cast holds; each frame stores the angle
                // and asks for a redraw.
                int value = (Integer) animation.getAnimatedValue();
                sweepAngle = value;
                invalidate();

            }
        });

    }
    public final void initAttributes(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ratateImage);
        // When the attributes are missing, the color falls back to a color resource and the
        // duration to 2000 ms.
        color = array.getColor(R.styleable.ratateImage_color, context.getResources().getColor(R.color.ratateimgdefault));
        duration = array.getInteger(R.styleable.ratateImage_duration, 2000);
        array.recycle();

    }
    public final void initPaint(){

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        initAnimator();

    }
    public void start(){

        animator.start();

    }
    public void stop(){

        // cancel() stops at the current frame and leaves sweepAngle at its last value, so the
        // partial wedge stays drawn.
        animator.cancel();

    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // useCenter true draws a filled pie slice rather than an arc outline. arcRect is set only
        // in onMeasure, so drawing depends on a measure pass having run first.
        canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the 18 px fallback
        // only for UNSPECIFIED. The rect covers the whole view, so a view that is not square draws
        // an oval wedge.
        measuredWidth = View.getDefaultSize(18, widthMeasureSpec);
        measuredHeight = View.getDefaultSize(18, heightMeasureSpec);
        arcRect = new RectF(0, 0, measuredWidth, measuredHeight);
    }
}
