package com.tuya.smart.uispecs.component.lightview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round colour picker. A point on the disc is a colour: its angle the hue (0-360, clockwise
 * from the right) and its distance from the centre the saturation ("length", 0-1). With a touch
 * position listener it is a white picker instead: the disc shades from cold (left) to warm
 * (right) and a point is read by its place across, 0 at the right edge and 1 at the left. A
 * circle in the middle shows the centre colour. Listeners hear each move, and once more with
 * isChecked true when the finger lifts.
 */
public class ColorPickView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(float[] hsb, boolean isChecked, double length);
    }

    public interface OnTouchPositionListener {
        void onTouchPosition(float percent, boolean isChecked);
    }

    private static final int COLD = 0xFFDDEBFF;
    private static final int WARM = 0xFFFFB253;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener colorListener;
    private OnTouchPositionListener positionListener;
    private float hue;
    private float length;
    private int centerColor = Color.WHITE;
    private float shaderRadius = -1;

    public ColorPickView(Context context) {
        this(context, null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.colorListener = listener;
    }

    public void setOnTouchPositionListener(OnTouchPositionListener listener) {
        this.positionListener = listener;
        shaderRadius = -1;
        invalidate();
    }

    public void setCenterColor(int color) {
        this.centerColor = color;
        invalidate();
    }

    /** The point's hue and saturation with the given brightness (0-1). */
    public float[] getHsbByBrightness(float brightness) {
        return new float[]{hue, length, brightness};
    }

    public float getLengthPercent() {
        return length;
    }

    /** Puts the point at hue hsv[0] and saturation hsv[1]. */
    public void setPoint(float[] hsv) {
        hue = ((hsv[0] % 360f) + 360f) % 360f;
        length = clamp(hsv[1]);
        invalidate();
    }

    /** Puts the point on the line across the middle: right of centre for hue 0, left for 180. */
    public void setPointX(float[] hsv) {
        hue = Math.cos(Math.toRadians(hsv[0])) >= 0 ? 0f : 180f;
        length = clamp(hsv[1]);
        invalidate();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private float radius() {
        return Math.max(1f, Math.min(getWidth(), getHeight()) / 2f - 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (shaderRadius != r) {
            shaderRadius = r;
            if (positionListener != null) {
                discPaint.setShader(new LinearGradient(cx - r, cy, cx + r, cy, COLD, WARM, Shader.TileMode.CLAMP));
            } else {
                int[] hues = new int[7];
                for (int i = 0; i < hues.length; i++) {
                    hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
                }
                Shader sweep = new SweepGradient(cx, cy, hues, null);
                Shader white = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
                discPaint.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
            }
        }
        canvas.drawCircle(cx, cy, r, discPaint);
        centerPaint.setColor(centerColor);
        canvas.drawCircle(cx, cy, r / 4f, centerPaint);
        double angle = Math.toRadians(hue);
        float px = cx + (float) (Math.cos(angle) * length * r);
        float py = positionListener != null ? cy : cy + (float) (Math.sin(angle) * length * r);
        thumbPaint.setStrokeWidth(r / 40f + 2f);
        canvas.drawCircle(px, py, r / 12f + 4f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float r = radius();
        float dx = event.getX() - getWidth() / 2f;
        float dy = positionListener != null ? 0f : event.getY() - getHeight() / 2f;
        hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360d) % 360d);
        length = clamp((float) (Math.hypot(dx, dy) / r));
        boolean checked = action == MotionEvent.ACTION_UP;
        if (positionListener != null) {
            float across = Math.max(-1f, Math.min(1f, dx / r));
            positionListener.onTouchPosition(0.5f - across / 2f, checked);
        }
        if (colorListener != null) {
            colorListener.onColorChanged(new float[]{hue, length, 1f}, checked, length);
        }
        invalidate();
        if (checked) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shaderRadius = -1;
    }
}
