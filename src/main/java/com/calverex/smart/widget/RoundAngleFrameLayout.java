/*
 * Frame layout that clips its children to rounded corners, with a separate radius per corner.
 * dispatchDraw draws the children into an offscreen layer. It then fills each corner's outer wedge
 * with a DST_OUT paint, which erases those pixels. Restoring the layer composites the result.
 * Radii come from XML attributes, where the shared radius is the fallback for each corner, or from
 * setTopRadius. A radius of 0 skips that corner.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.baseuicomponents.R;

public class RoundAngleFrameLayout extends FrameLayout {
    private Paint cornerPaint;
    private Paint layerPaint;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            // Any corner attribute left out falls back to this value, so setting radius alone
            // rounds all four corners equally. Without attrs, all radii stay 0.
            float defaultCornerRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_radius, 0);
            topLeftRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_topLeftRadius,defaultCornerRadius);
            topRightRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_topRightRadius,defaultCornerRadius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_bottomLeftRadius,defaultCornerRadius);
            bottomRightRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_bottomRightRadius,defaultCornerRadius);
            a.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where the source is transparent. The opaque white
        // fill therefore erases layer pixels inside the path, and only its alpha matters.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // A null xfermode means the finished layer is composited normally when restore runs.
        layerPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            final Path cornerPath = new Path();
            cornerPath.moveTo(0, topLeftRadius);
            cornerPath.lineTo(0, 0);
            cornerPath.lineTo(topLeftRadius, 0);
            // The path runs from the left edge, to the corner, to the top edge, then arcs back
            // along the circle, closing the region outside the curve. For r=20, the oval is
            // 0,0,40,40 and the arc goes from (20,0) to (0,20).
            cornerPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            cornerPath.close();
            canvas.drawPath(cornerPath, cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            final int width = getWidth();

            Path cornerPath = new Path();
            cornerPath.moveTo(width - topRightRadius, 0);
            cornerPath.lineTo(width, 0);
            cornerPath.lineTo(width, topRightRadius);
            // The arc starts at angle 0, the point (width, r) just reached, and sweeps -90 to the
            // top point (width-r, 0). This closes the wedge outside the curve.
            cornerPath.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            cornerPath.close();
            canvas.drawPath(cornerPath, cornerPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            final int height = getHeight();

            Path cornerPath = new Path();
            cornerPath.moveTo(0, height - bottomLeftRadius);
            cornerPath.lineTo(0, height);
            cornerPath.lineTo(bottomLeftRadius, height);
            // Centered at (r, height-r), the arc starts at 90, the bottom point (r, height), and
            // sweeps to 180, the left point (0, height-r).
            cornerPath.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            cornerPath.close();
            canvas.drawPath(cornerPath, cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            final int height = getHeight();
            final int width = getWidth();

            Path cornerPath = new Path();
            cornerPath.moveTo(width - bottomRightRadius, height);
            cornerPath.lineTo(width, height);
            cornerPath.lineTo(width, height - bottomRightRadius);
            // Starting at 0, the point (width, height-r), the arc sweeps 90 to (width-r, height).
            // This traces the curve back toward the path's first point.
            cornerPath.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            cornerPath.close();
            canvas.drawPath(cornerPath, cornerPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer limits DST_OUT to pixels drawn by the children. Without it, the
        // corner paint would also erase whatever lies beneath this view on the same canvas.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        // Corners must be cut after super.dispatchDraw; children drawn later would otherwise paint
        // over the erased wedges.
        drawTopLeftCorner(canvas);

        drawTopRightCorner(canvas);

        drawBottomLeftCorner(canvas);

        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    /**
     * Sets only the two top radii, leaving the bottom ones unchanged, and invalidates so the next
     * draw uses the new values.
     */
    public void setTopRadius(int radius) {
        topRightRadius = topLeftRadius = radius;
        invalidate();
    }
}
