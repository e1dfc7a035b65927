/*
 * Keeps a low and a high value inside [rangeMin, rangeMax] and draws them as two white thumbs on a
 * gradient track chosen by the style. onDraw lays out the track rectangle that toX and toValue
 * use, so touches map onto values only once the bar has been drawn. A press picks one thumb, a
 * move shifts it without letting it pass the other, and the lift ends the drag. Listeners hear
 * onRangeChanging on each move and onRangeChanged once when a drag ends; setRange and setProgress
 * tell no one.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

/**
 * Two-thumb bar over the same gradients as LightSingleSlideSeekBar (BRIGHT, TEMP, COLOUR,
 * SATURATION): the thumbs pick a low and a high value inside the range set by setRange.
 */
public class LightRangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private LightSeekBarStyle currentStyle = LightSeekBarStyle.BRIGHT;
    private OnRangeChangedListener listener;
    private float rangeMin = 0;
    private float rangeMax = 100;
    private float minValue = 0;
    private float maxValue = 100;
    /** 0 none, 1 the low thumb, 2 the high thumb. */
    private int dragging;

    public LightRangeSeekBar(Context context) {
        this(context, null);
    }

    public LightRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setColor(Color.parseColor("#33000000"));
        thumbEdgePaint.setStrokeWidth(2);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public LightSeekBarStyle getCurrentStyle() {
        return currentStyle;
    }

    public void setCurrentStyle(LightSeekBarStyle style) {
        currentStyle = style;
        invalidate();
    }

    /** Sets the bar's ends; the thumbs are kept inside them. */
    public void setRange(float min, float max) {
        rangeMin = min;
        // A max below min is raised to min, so the span is never negative; for example,
        // setRange(50, 20) gives 50..50 with both thumbs at 50.
        rangeMax = Math.max(min, max);
        // Reapplies the current values so they are clamped into the new ends; for example, 0..100
        // under setRange(20, 80) becomes 20..80.
        setProgress(minValue, maxValue);
    }

    public void setProgress(float min, float max) {
        // Values given in the wrong order are swapped: setProgress(70, 30) stores 30 and 70.
        minValue = clamp(Math.min(min, max));
        maxValue = clamp(Math.max(min, max));
        invalidate();
    }

    public float getMinProgress() {
        return minValue;
    }

    public float getMaxProgress() {
        return maxValue;
    }

    private float clamp(float value) {
        return Math.max(rangeMin, Math.min(rangeMax, value));
    }

    private int[] colors() {
        switch (currentStyle) {
            case TEMP:
                return new int[]{Color.parseColor("#FFCA5C"), Color.parseColor("#FFFFFF"),
                        Color.parseColor("#CDECFE")};
            case COLOUR:
                // Ten stops with red at both ends, so the track runs once round the hue wheel.
                return new int[]{Color.parseColor("#FF0000"), Color.parseColor("#F8CB0E"),
                        Color.parseColor("#80FE06"), Color.parseColor("#08FB2B"),
                        Color.parseColor("#04FAFC"), Color.parseColor("#0243FC"),
                        Color.parseColor("#8700F9"), Color.parseColor("#FC00EF"),
                        Color.parseColor("#F00A5B"), Color.parseColor("#FF0000")};
            case SATURATION:
                return new int[]{Color.parseColor("#FFFFFF"), Color.RED};
            default:
                return new int[]{Color.parseColor("#606060"), Color.parseColor("#FFFFFF")};
        }
    }

    private float radius() {
        // The thumb radius is half the view's height, and the track is inset by this much so that
        // a thumb at either end stays inside the view.
        return getHeight() / 2f;
    }

    private float toX(float value) {
        float span = rangeMax - rangeMin;
        // With a zero span every value maps to the track's left end.
        float fraction = span == 0 ? 0 : (value - rangeMin) / span;
        return track.left + fraction * track.width();
    }

    private float toValue(float x) {
        // Before the first draw the track has no width, so every touch maps to rangeMin.
        float fraction = track.width() == 0 ? 0 : (x - track.left) / track.width();
        return clamp(rangeMin + fraction * (rangeMax - rangeMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        // The track fills the middle half of the height; for example, a height of 40 gives r = 20
        // and a track from 10 to 30.
        track.set(getPaddingLeft() + r, getHeight() / 4f, getWidth() - getPaddingRight() - r,
                getHeight() * 3 / 4f);
        trackPaint.setShader(new LinearGradient(track.left, 0, track.right, 0, colors(), null,
                Shader.TileMode.CLAMP));
        canvas.drawRoundRect(track, track.height() / 2, track.height() / 2, trackPaint);
        float cy = getHeight() / 2f;
        for (float value : new float[]{minValue, maxValue}) {
            // Drawn at r - 2, which leaves room for the 2 px edge stroke.
            canvas.drawCircle(toX(value), cy, r - 2, thumbPaint);
            canvas.drawCircle(toX(value), cy, r - 2, thumbEdgePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = toValue(event.getX());
        // getAction is not masked, so second-finger events fall to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when they meet, the side of the touch decides.
                float toMin = Math.abs(value - minValue);
                float toMax = Math.abs(value - maxValue);
                // For example, with both thumbs at 50, a touch at 40 takes the low thumb and a
                // touch at 60 takes the high one.
                dragging = toMin < toMax || (toMin == toMax && value < minValue) ? 1 : 2;
                // Stops the parent, such as a scrolling list, from taking over the gesture while a
                // thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag that began with a press here reports onRangeChanged, and dragging is
                // reset to 0 so that a second lift reports nothing.
                if (dragging != 0) {
                    dragging = 0;
                    if (listener != null) {
                        listener.onRangeChanged(this, minValue, maxValue);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (dragging == 1) {
            // The low thumb stops at the high one: with 30..60, a drag to 70 leaves 60..60.
            minValue = Math.min(value, maxValue);
        } else if (dragging == 2) {
            maxValue = Math.max(value, minValue);
        } else {
            // With no thumb held there is nothing to move, no redraw and no call to the listener.
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanging(this, minValue, maxValue);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanging(LightRangeSeekBar view, float minRang, float maxRang);

        void onRangeChanged(LightRangeSeekBar view, float minRang, float maxRang);
    }
}
