/*
 * Draws a round progress indicator: a full rim, an optional thin contour ring outside it, and
 * either a value arc from the top with the percentage in the centre, or a short arc turning round
 * while spinning. setValue changes the value at once; animateValue and its wrappers run a
 * ValueAnimator that writes currentValue and redraws on each frame. animationState is shared by
 * drawing and both animators: ANIMATING while the value animator is registered, SPINNING while the
 * spin animator is, otherwise IDLE. Starting either animation stops the other, and setState tells
 * the listener only of real changes.
 */
package com.calverex.smart.uispecs.component.circleprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Interpolator;

import com.tuya.smart.uispecs.component.circleprogress.AnimationState;
import com.tuya.smart.uispecs.component.circleprogress.AnimationStateChangedListener;

/**
 * A round progress view: a rim, a bar over it for the value out of the maximum (100), and the
 * value as a percentage in the middle. The value can move to a new one in an animation, and the
 * view can spin (a short bar turning round) while the progress is unknown. Each change of the
 * animation state is told to the listener.
 */
public class CircleProgressView extends View {

    /**
     * Milliseconds used by setValueAnimated.
     */
    private static final long DEFAULT_DURATION = 900L;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint spinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bounds of the rim and bar circle, set again in each onDraw and reused so that no object is
     * made per frame.
     */
    private final RectF circle = new RectF();

    /**
     * No setter changes it; currentValue is divided by it for the bar sweep and the percentage.
     */
    private float maxValue = 100f;
    private float currentValue;
    private float barWidth;
    private float rimWidth;
    /**
     * Width of the contour ring in px; 0 or less leaves the ring out.
     */
    private float contourSize = 1f;
    /**
     * Angle from 0 to 360 written by the spin animator; onDraw subtracts 90 so the turn starts at
     * the top.
     */
    private float spinAngle;
    private Interpolator valueInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator valueAnimator;
    private ValueAnimator spinAnimator;
    private AnimationState animationState = AnimationState.IDLE;
    private AnimationStateChangedListener animationStateChangedListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default widths are in dp turned into px: at density 2, 10 dp gives 20 px.
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 10 * density;
        rimWidth = 10 * density;
        for (Paint p : new Paint[]{rimPaint, barPaint, spinPaint, contourPaint}) {
            p.setStyle(Paint.Style.STROKE);
        }
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        spinPaint.setStrokeCap(Paint.Cap.ROUND);
        rimPaint.setColor(Color.parseColor("#FFE0E0E0"));
        barPaint.setColor(Color.parseColor("#FF1E88E5"));
        spinPaint.setColor(Color.parseColor("#FF1E88E5"));
        contourPaint.setColor(Color.parseColor("#33000000"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The diameter is the smaller padded side minus the thicker stroke and twice the contour,
        // so strokes centred on the circle stay inside. For a 200x200 view with no padding, widths
        // 20 and contour 1: size = 200 - 20 - 2 = 178 and left = (200 - 178) / 2 = 11.
        float stroke = Math.max(barWidth, rimWidth);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke - 2 * contourSize;
        // A view too small for its strokes draws nothing.
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        circle.set(left, top, left + size, top + size);
        rimPaint.setStrokeWidth(rimWidth);
        canvas.drawArc(circle, 0, 360, false, rimPaint);
        if (contourSize > 0) {
            contourPaint.setStrokeWidth(contourSize);
            // Half the rim width plus half the contour width puts the ring's inner edge on the
            // rim's outer edge.
            float half = rimWidth / 2f + contourSize / 2f;
            canvas.drawOval(circle.left - half, circle.top - half, circle.right + half, circle.bottom + half, contourPaint);
        }
        barPaint.setStrokeWidth(barWidth);
        spinPaint.setStrokeWidth(barWidth);
        // While spinning, only a 42-degree arc is drawn, and neither the value nor the text.
        if (animationState == AnimationState.SPINNING) {
            canvas.drawArc(circle, spinAngle - 90, 42, false, spinPaint);
        } else {
            // The sweep starts at the top and grows clockwise: value 25 of 100 gives 90 degrees.
            canvas.drawArc(circle, -90, 360f * currentValue / maxValue, false, barPaint);
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // the circle.
            float y = circle.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            // The percentage is rounded: 33.4 of 100 shows as 33%.
            canvas.drawText(Math.round(100f * currentValue / maxValue) + "%", circle.centerX(), y, textPaint);
        }
    }

    private void setState(AnimationState state) {
        if (animationState != state) {
            animationState = state;
            if (animationStateChangedListener != null) {
                animationStateChangedListener.onAnimationStateChanged(state);
            }
        }
    }

    /**
     * The field is cleared before cancel, because cancel calls onAnimationEnd, whose identity
     * check then fails and does not set IDLE; each caller sets the next state itself.
     */
    private void cancelValueAnimation() {
        if (valueAnimator != null) {
            ValueAnimator a = valueAnimator;
            valueAnimator = null;
            a.cancel();
        }
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /** Shows the value at once, ending any value animation. */
    public void setValue(float value) {
        cancelValueAnimation();
        // Clamped to 0..maxValue: 120 becomes 100 and -5 becomes 0.
        currentValue = Math.max(0f, Math.min(value, maxValue));
        // Needed because the cancelled animator's end listener no longer resets the state.
        if (animationState == AnimationState.ANIMATING) {
            setState(AnimationState.IDLE);
        }
        invalidate();
    }

    /** Moves from one value to another in the given time (ms). */
    public void animateValue(float from, float to, long duration) {
        // Spinning and a value animation are never shown together.
        stopSpinning();
        cancelValueAnimation();
        // Only the target is clamped; the start value is used as given.
        currentValue = from;
        ValueAnimator animator = ValueAnimator.ofFloat(from, Math.max(0f, Math.min(to, maxValue)));
        animator.setDuration(duration);
        animator.setInterpolator(valueInterpolator);
        animator.addUpdateListener(a -> {
            currentValue = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animator still registered resets the state, so a cancelled or replaced
                // one is ignored.
                if (valueAnimator == animation) {
                    valueAnimator = null;
                    setState(AnimationState.IDLE);
                }
            }
        });
        valueAnimator = animator;
        // ANIMATING is reported before start, so the listener hears it before the first frame.
        setState(AnimationState.ANIMATING);
        animator.start();
    }

    public void animateValueTo(float to, long duration) {
        // Starts from the value now shown, even when that value is partway through an animation.
        animateValue(currentValue, to, duration);
    }

    public void setValueAnimated(float value) {
        animateValueTo(value, DEFAULT_DURATION);
    }

    public void setValueAnimatedWithDuration(float value, long duration) {
        animateValueTo(value, duration);
    }

    /** Turns a short bar round until stopSpinning; the value is not shown meanwhile. */
    public void startSpinning() {
        // The state is not set to IDLE here because SPINNING follows.
        cancelValueAnimation();
        // A second call while spinning neither restarts the animator nor resets the angle.
        if (spinAnimator != null) {
            return;
        }
        // One full turn per second at an even speed, repeated until stopSpinning.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000L);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.addUpdateListener(a -> {
            spinAngle = (float) a.getAnimatedValue();
            invalidate();
        });
        setState(AnimationState.SPINNING);
        spinAnimator.start();
    }

    public void stopSpinning() {
        // Cleared before cancel, like cancelValueAnimation; the redraw brings back the value and
        // the text.
        if (spinAnimator != null) {
            ValueAnimator a = spinAnimator;
            spinAnimator = null;
            a.cancel();
            setState(AnimationState.IDLE);
            invalidate();
        }
    }

    public void setValueInterpolator(Interpolator interpolator) {
        this.valueInterpolator = interpolator;
    }

    public void setOnAnimationStateChangedListener(AnimationStateChangedListener listener) {
        this.animationStateChangedListener = listener;
    }

    /**
     * Only the first colour is used; an empty array changes nothing.
     */
    public void setBarColor(int... colors) {
        if (colors.length > 0) {
            barPaint.setColor(colors[0]);
            invalidate();
        }
    }

    public void setSpinBarColor(int color) {
        spinPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setRimShader(Shader shader) {
        rimPaint.setShader(shader);
        invalidate();
    }

    /**
     * Taken as px, unlike the dp defaults set in the constructor.
     */
    public void setBarWidth(int width) {
        barWidth = width;
        invalidate();
    }

    public void setRimWidth(int width) {
        rimWidth = width;
        invalidate();
    }

    public void setContourSize(float size) {
        contourSize = size;
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both animators so they no longer redraw a detached view; ANIMATING is reset by
        // hand because the cancelled animator's end listener does not do it.
        cancelValueAnimation();
        if (animationState == AnimationState.ANIMATING) {
            setState(AnimationState.IDLE);
        }
        stopSpinning();
        super.onDetachedFromWindow();
    }
}
