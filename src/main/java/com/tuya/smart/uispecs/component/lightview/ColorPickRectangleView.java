/*
 * Turns a touch on a padded rectangle into a hue and a saturation, and back again. onSizeChanged
 * lays out the rectangle and builds its shader, onTouchEvent maps the finger into the hue and
 * length fields and tells the listener, and onDraw places the thumb from those same two fields.
 * setPoint moves the thumb from outside and tells no listener. Brightness is never stored: getHSB
 * reports it as 1, and getHsbByBrightness takes it from the caller.
 */
package com.tuya.smart.uispecs.component.lightview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rectangular colour picker: across, the hue (0 at the left to 360 at the right); down, the
 * saturation ("length", 1 at the top to 0 at the bottom). The thumb is filled with the centre
 * colour. Listeners hear each move, and once more with isChecked true when the finger lifts.
 */
public class ColorPickRectangleView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(float[] hsb, boolean isChecked, double length);
    }

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private OnColorChangedListener listener;
    private float hue;
    /**
     * Starts at 1, so before any touch or setPoint the thumb sits at the top-left corner, where
     * the hue is 0.
     */
    private float length = 1f;
    private int centerColor = Color.WHITE;

    public ColorPickRectangleView(Context context) {
        this(context, null);
    }

    public ColorPickRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.DKGRAY);
        ringPaint.setStrokeWidth(3f);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setCenterColor(int color) {
        this.centerColor = color;
        invalidate();
    }

    /** The point's hue and saturation at full brightness. */
    public float[] getHSB() {
        return new float[]{hue, length, 1f};
    }

    public float[] getHsbByBrightness(float brightness) {
        return new float[]{hue, length, brightness};
    }

    public float getLengthPercent() {
        return length;
    }

    /** Puts the point at hue hsv[0] and saturation hsv[1]. */
    public void setPoint(float[] hsv) {
        hue = Math.max(0f, Math.min(360f, hsv[0]));
        length = Math.max(0f, Math.min(1f, hsv[1]));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        area.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops at 0, 60, up to 360 degrees; i * 60 % 360 turns the last one back into
            // 0, so both the left and the right edges are red.
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        Shader across = new LinearGradient(area.left, 0, area.right, 0, hues, null, Shader.TileMode.CLAMP);
        // Clear at the top and white at the bottom, laid over the hues, so the top row shows pure
        // hues and the bottom row is white (saturation 0).
        Shader down = new LinearGradient(0, area.top, 0, area.bottom, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP);
        areaPaint.setShader(new ComposeShader(across, down, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is 1/12 of the shorter side; for example, 240 by 120 gives 10.
        float corner = Math.min(area.width(), area.height()) / 12f;
        canvas.drawRoundRect(area, corner, corner, areaPaint);
        float x = area.left + area.width() * hue / 360f;
        // Length 1 maps to the top and 0 to the bottom; for example, length 0.25 on a height of
        // 200 lands 150 below the top.
        float y = area.top + area.height() * (1f - length);
        // The thumb radius is 1/14 of the shorter side but at least 8: a side of 140 gives 10, and
        // a side of 70 gives 8.
        float r = Math.max(8f, Math.min(area.width(), area.height()) / 14f);
        thumbPaint.setColor(centerColor);
        canvas.drawCircle(x, y, r, thumbPaint);
        canvas.drawCircle(x, y, r, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Any other action, such as a cancel, goes to the default handling, so a cancelled gesture
        // never sends isChecked true; touches before the view has a size are also passed on.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP
                || area.width() <= 0 || area.height() <= 0) {
            return super.onTouchEvent(event);
        }
        // Touches beyond the edges are clamped; for example, a width of 300 and a touch 75 right
        // of the left edge gives 0.25, which is hue 90.
        hue = Math.max(0f, Math.min(1f, (event.getX() - area.left) / area.width())) * 360f;
        length = 1f - Math.max(0f, Math.min(1f, (event.getY() - area.top) / area.height()));
        boolean checked = action == MotionEvent.ACTION_UP;
        if (listener != null) {
            // getHSB builds a new array on each call, and length is passed both as hsb[1] and as
            // the separate double.
            listener.onColorChanged(getHSB(), checked, length);
        }
        invalidate();
        if (checked) {
            // The lift counts as a click, so click listeners and accessibility see the pick once
            // per gesture.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
