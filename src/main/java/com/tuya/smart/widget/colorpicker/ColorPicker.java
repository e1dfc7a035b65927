package com.tuya.smart.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue wheel: a ring of the hues (0 degrees at the right, growing clockwise), a marker at the
 * selected hue and a centre circle. A touch on the wheel selects the hue under the finger and tells
 * the listener the colour (full saturation and value).
 */
public class ColorPicker extends View {

    /** Told the colour that a touch selected. */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectedListener listener;
    private boolean wheelShown;
    private float hue;

    public ColorPicker(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStrokeWidth(4f);
    }

    public void showColorWheel() {
        wheelShown = true;
        invalidate();
    }

    /** The selected hue, in degrees. */
    public void setHue(float hue) {
        this.hue = hue;
        invalidate();
    }

    public float getHue() {
        return hue;
    }

    /** The selected colour: the hue at full saturation and value. */
    public int getColor() {
        return Color.HSVToColor(new float[] {hue, 1f, 1f});
    }

    public void setCenterCircleColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!wheelShown) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = Math.min(cx, cy) / 4f;
        float radius = Math.min(cx, cy) - ring / 2f;
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[] {i * 60f % 360f, 1f, 1f});
        }
        ringPaint.setShader(new SweepGradient(cx, cy, colors, null));
        ringPaint.setStrokeWidth(ring);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, radius - ring, centerPaint);
        double angle = Math.toRadians(hue);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                ring / 2f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!wheelShown) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                    event.getX() - getWidth() / 2f));
            setHue(degrees < 0 ? degrees + 360f : degrees);
            if (action == MotionEvent.ACTION_UP && listener != null) {
                listener.onColorSelected(getColor());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
