/*
 * Draws an animated status mark with one stroked Paint: a circle traced from the top, followed by
 * either a check mark or a vertical stroke with a dot under it. showLoadingSuccess and
 * showLoadingFailure clear all paths and progress fractions, record the status, and start an
 * AnimatorSet. That set plays the shared circle animator first and then the check or cross
 * animator. The update listeners only store a fraction and call invalidate. onDraw turns progress,
 * checkProgress and crossProgress into path pieces through PathMeasure.getSegment. Stroke width
 * and color are read from styled attributes before initPaint, so the Paint picks them up.
 */
package com.tuya.smart.uispecs.component.loading;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.theme.ThingTheme;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.Styleables;

public class CustomStatusView extends View {

    public Context context;

    public Path checkPath;
    public Path crossPath;
    public Path circlePath;
    public Path segmentPath;

    /**
     * One PathMeasure is reused for the circle and then the check or cross path; segmentPath
     * collects every piece it cuts out.
     */
    public PathMeasure pathMeasure;

    public Paint paint;

    public ValueAnimator animator;

    /**
     * Fraction of the circle drawn, 0 to 1; reaching exactly 1 switches onDraw to drawing the
     * mark.
     */
    public float progress;
    public float checkProgress;
    public float crossProgress;

    public float strokeWidth;
    public int strokeColor;

    public Status status;

    public enum Status {
        Loading,
        LoadingSuccess,
        LoadingFailure
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.CustomStatusView, defStyle, 0);
        // getDimension returns pixels, so the 7.0f default is 7 px, not dp.
        strokeWidth = typedArray.getDimension(Styleables.CustomStatusView_csvStrokeWidth, 7.0f);
        strokeColor = typedArray.getColor(Styleables.CustomStatusView_csvStrokeColor, getDefaultStrokeColor());
        typedArray.recycle();

        this.context = context;

        initPaint();
        initPaths();
        initAnimator();
    }

    private int getDefaultStrokeColor() {
        // Theme color used when the layout gives no csvStrokeColor.
        return ThingTheme.INSTANCE.B1().N5().getN1();
    }

    private void setStatue(Status status) {
        this.status = status;
    }

    public final void initAnimator() {
        // Shared by both show methods as the first step of their AnimatorSet, which sets its
        // duration to 400 ms.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void initPaths() {
        circlePath = new Path();
        segmentPath = new Path();
        pathMeasure = new PathMeasure();
        checkPath = new Path();
        crossPath = new Path();
    }

    public void showLoadingFailure() {
        resetPaths();
        setStatue(Status.LoadingFailure);
        animateFailure(null);
    }

    public void showLoadingSuccess() {
        resetPaths();
        setStatue(Status.LoadingSuccess);
        animateSuccess(null);
    }

    /**
     * Clearing lets a repeated show call start from an empty circle; getSegment appends to
     * segmentPath, so old strokes would stay without this reset.
     */
    public final void resetPaths() {
        progress = 0;
        checkProgress = 0;
        crossProgress = 0;
        circlePath.reset();
        segmentPath.reset();
        checkPath.reset();
        crossPath.reset();
    }

    public final void animateFailure(AnimatorListenerAdapter animatorListenerAdapter) {
        ValueAnimator crossAnimator = ValueAnimator.ofFloat(0f, 1f);
        crossAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                crossProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The cross starts only when the circle animator ends; the set's 400 ms applies to each
        // child, so the whole sequence runs about 800 ms.
        animatorSet.play(crossAnimator).after(animator);
        animatorSet.setDuration(400);
        // The listener is optional; both show methods pass null.
        if (animatorListenerAdapter != null) {
            animatorSet.addListener(animatorListenerAdapter);
        }
        animatorSet.start();
    }

    public final void animateSuccess(AnimatorListenerAdapter animatorListenerAdapter) {
        ValueAnimator checkAnimator = ValueAnimator.ofFloat(0f,1f);
        checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                checkProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(checkAnimator).after(animator);
        animatorSet.setDuration(400);
        if (animatorListenerAdapter != null){
            animatorSet.addListener(animatorListenerAdapter);
        }
        animatorSet.start();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);

        if (progress < 1) {

            // The square uses width for both sides, inset by strokeWidth so the stroke stays
            // inside; width 100 and stroke 7 give a rect from 7 to 93.
            RectF circleRect = new RectF(strokeWidth, strokeWidth,
                    getWidth() - strokeWidth, getWidth() - strokeWidth);
            // Angle 270 is the top of the oval, and a 360 sweep closes the full circle clockwise.
            circlePath.addArc(circleRect, 270, 360);
            pathMeasure.setPath(circlePath, false);
            // The drawn length is progress times the circumference, so progress 0.25 draws a
            // quarter of the ring.
            pathMeasure.getSegment(0, progress * pathMeasure.getLength(), segmentPath, true);
            canvas.drawPath(segmentPath, paint);
        } else if (progress == 1) {
            if (status == Status.LoadingSuccess) {
                // Check corners as fractions of width; for width 100 the path runs (30,54) to
                // (44,66) to (70,39).
                checkPath.moveTo((int) (getWidth() * 0.3), (int) (getWidth() * 0.54));
                checkPath.lineTo((int) (getWidth() * 0.44), (int) (getWidth()*0.66));
                checkPath.lineTo((int) (getWidth() * 0.7), (int) (getWidth() * 0.39));
                pathMeasure.nextContour();
                pathMeasure.setPath(checkPath, false);
                pathMeasure.getSegment(0, checkProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            }
            else {
                // Vertical stroke on the center line from 0.35 to 0.55 of width, e.g. 35 to 55 for
                // width 100.
                crossPath.moveTo(getWidth()/2.0f, (int) (getWidth() * 0.35));
                crossPath.lineTo(getWidth()/2.0f,(int) (getWidth() * 0.55));
                pathMeasure.nextContour();
                pathMeasure.setPath(crossPath, false);
                pathMeasure.getSegment(0, crossProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, paint);
                // The dot at 0.65 of width appears only once the stroke is complete; the round cap
                // draws it as a disc strokeWidth wide.
                if (crossProgress == 1) {
                    canvas.drawPoint(getWidth()/2, (int) (getWidth() * 0.65), paint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY keeps the given size; AT_MOST and UNSPECIFIED fall back to 40 dp plus
        // strokeWidth, and height is chosen the same way on its own.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = (int) (Utils.dpToPx(context, 40f) + strokeWidth);
        }
        int mHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = (int) (Utils.dpToPx(context, 40f) + strokeWidth);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

}
