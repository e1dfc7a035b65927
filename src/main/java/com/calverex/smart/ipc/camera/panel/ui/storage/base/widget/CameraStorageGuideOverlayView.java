/*
 * Dims the whole view with a mask, then paints a rounded highlight rectangle over it and outlines
 * it with a border drawn just outside. All of this happens in onDraw, using three paints and one
 * RectF.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class CameraStorageGuideOverlayView extends FrameLayout {

    private Paint maskPaint;
    private Paint highlightPaint; // 用来画高亮区域的填充
    private Paint borderPaint; // 用来画高亮区域的边框

    private RectF highlightRect;

    protected CameraStorageGuideOverlayView() {
        super(null);
    }

    private void drawBorder(Canvas canvas) {
        // 在 highlightRect 的基础上向外扩展 sideBorderOffset
        RectF borderRect = new RectF(highlightRect);
        float sideBorderOffset = 1f;
        // A negative inset grows the copy by 1px on every side, e.g. 100x50 becomes 102x52, so the
        // border sits outside the fill with the same 20 corner radius.
        borderRect.inset(-sideBorderOffset, -sideBorderOffset);
        canvas.drawRoundRect(borderRect, 20f, 20f, borderPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画遮罩
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        // 画高亮区域
        canvas.drawRoundRect(highlightRect, 20f, 20f, highlightPaint);
        drawBorder(canvas);
    }
}
