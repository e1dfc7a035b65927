/*
 * Draws a round check box that keeps its own checked state and reports each change to one
 * listener. A click goes through performClick to toggle, which ends in setChecked(boolean,
 * boolean). That method stores the state, redraws, notifies the listener, and then may run the
 * pop. onDraw paints from the stored state and the theme colours.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.calverex.smart.theme.ThingTheme;

/**
 * A round check box: an outline when unchecked, a filled circle in the brand colour with a tick
 * when checked. A click toggles it; a change can pop the box (a short scale animation) unless
 * animation is turned off.
 */
public class CheckBoxWithAnim extends View implements Checkable {

    private static final long ANIM_DURATION = 150;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    /**
     * When false, no change pops, even when a caller passes animate as true.
     */
    private boolean mSupportAnimate = true;
    private boolean mHasStroke;
    private int mStrokeColor;
    private OnCheckedChangeListener mListener;

    /** Hears each change of the box's state. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxWithAnim checkBox, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public CheckBoxWithAnim(Context context) {
        this(context, null);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSupportAnimate(boolean supportAnimate) {
        mSupportAnimate = supportAnimate;
    }

    /** Whether the unchecked outline takes {@link #setStrokeColor}'s colour instead of the theme's. */
    public boolean getHasStroke() {
        return mHasStroke;
    }

    public void setHasStroke(boolean hasStroke) {
        mHasStroke = hasStroke;
        invalidate();
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, mSupportAnimate);
    }

    /**
     * Setting the current state again does nothing, so the listener hears only real changes and no
     * pop plays.
     */
    public void setChecked(boolean checked, boolean animate) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
        // The box shrinks to 80% of its size and grows back to full size over ANIM_DURATION ms.
        if (animate && mSupportAnimate) {
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // The box toggles before super runs, so any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box fits the smaller padded side and is centred in the padded area. For example, a
        // 48×48 view with no padding gives size 48, radius 24 and stroke 4 (48/12, at least 1).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        float stroke = Math.max(1f, size / 12f);
        mPaint.setStrokeWidth(stroke);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(isEnabled() ? ThingTheme.INSTANCE.getM1() : ThingTheme.disableColor(ThingTheme.INSTANCE.getM1()));
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            mTick.reset();
            // The tick is placed in fractions of the radius: with radius 24 at centre (24,24), it
            // runs from (13.2,24) down to (21.6,32.4) and up to (34.8,16.8).
            mTick.moveTo(cx - radius * 0.45f, cy);
            mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mHasStroke ? mStrokeColor : ThingTheme.INSTANCE.B3().getN4());
            // The outline radius is reduced by half the stroke so the stroke stays inside the box:
            // 24 − 2 = 22, which puts the outer edge at 24.
            canvas.drawCircle(cx, cy, radius - stroke / 2f, mPaint);
        }
    }
}
