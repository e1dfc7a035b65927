/*
 * Draws one vertical dashed line down the middle of the view, from top to bottom, with a paint set
 * up once in the constructor.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

public class CameraStorageDotLineView extends View {

    private Paint paint;

    public CameraStorageDotLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 0x80 over white gives a roughly half-transparent line.
        paint.setColor(0x80FFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(2));
        float[] values = new float[2];
        values[0] = DensityUtil.dip2px(5);
        values[1] = DensityUtil.dip2px(5);
        // Dash and gap are both 5dp, and phase 0 makes the pattern start with a dash at the top.
        paint.setPathEffect(new DashPathEffect(values, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x is half the width, e.g. 5px for a 10px-wide view, so the 2dp stroke straddles the
        // centre.
        canvas.drawLine(getWidth()/2.0f, 0, getWidth()/2.0f, getHeight(), paint);
    }
}
