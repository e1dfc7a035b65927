package com.syteno.stencil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The radar of the BLE search page (missing in the first commit; written from its caller, bleconfig's
 * BLEDeviceConfigActivity): while the search runs, rings spread round the page's centre image; they
 * go once it stops.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0x661E6FD9);
    }

    public void startRippleAnimation() {
        running = true;
        invalidate();
    }

    public void stopRippleAnimation() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 1; i <= RINGS; i++) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * i / RINGS, paint);
        }
    }
}
