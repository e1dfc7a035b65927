/*
 * Gives a FrameLayout rounded corners by drawing its children into an offscreen layer and then
 * erasing the area outside each corner's curve. Radii come from XML attributes, where a shared
 * radius is the fallback for each corner, or from setTopRadius. dispatchDraw saves the layer, lets
 * the children draw, runs the four corner methods and restores, so the layer is composited back
 * with its corners cleared. Each corner method does nothing when its radius is zero or less.
 */
package com.tuya.smart.widget;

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

import androidx.annotation.NonNull;

import unnamed.SimpleDraweeViewStyleable;

public class RoundAngleFrameLayout extends FrameLayout {
    /**
     * Corner radii in pixels; a value of zero or less leaves that corner square.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * Uses DST_OUT, so every pixel it covers is removed from the layer instead of being painted.
     */
    public Paint cornerPaint;
    /**
     * Has no transfer mode, so the finished layer is composited normally by saveLayer.
     */
    public Paint layerPaint;

    public RoundAngleFrameLayout(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The path runs up the left edge by the radius, to the corner, along the bottom edge, then
     * arcs back, enclosing only the area outside the curve. With radius 20 and height 100 it
     * visits (0,80), (0,100) and (20,100), then arcs on the oval (0,60)-(40,100) from 90° to 180°,
     * ending back at (0,80).
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            final int height = getHeight();
            final Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Mirror of the bottom-left shape; the arc starts at 0°, which is (width, height - r), where
     * the path already stands, and sweeps 90° to (width - r, height).
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            final int height = getHeight();
            final int width = getWidth();
            final Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height),
                    0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The negative sweep runs counterclockwise from the top point (r, 0) at -90° to the left point
     * (0, r), so the arc begins where the lines end and closes at the starting point.
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            final Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The arc starts at 0°, which is (width, r), the path's last point, and sweeps back to the top
     * point (width - r, 0).
     */
    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            final int width = getWidth();
            final Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2),
                    0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // Without its own layer, DST_OUT would clear pixels already drawn beneath this view as
        // well, not just this view's content.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners are cut after the children draw so child content is trimmed too.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    /**
     * radius is read first and becomes the default for each per-corner attribute, so one value
     * rounds all four corners while a specific attribute overrides its corner. With no attributes
     * every radius stays 0 and nothing is cut.
     */
    public RoundAngleFrameLayout(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (null != attributeSet) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, SimpleDraweeViewStyleable.RoundAngleFrameLayout);
            float radius = typedArray.getDimension(SimpleDraweeViewStyleable.RoundAngleFrameLayout_radius, 0);
            topLeftRadius = typedArray.getDimension(SimpleDraweeViewStyleable.RoundAngleFrameLayout_topLeftRadius, radius);
            topRightRadius = typedArray.getDimension(SimpleDraweeViewStyleable.RoundAngleFrameLayout_topRightRadius, radius);
            bottomLeftRadius = typedArray.getDimension(SimpleDraweeViewStyleable.RoundAngleFrameLayout_bottomLeftRadius, radius);
            bottomRightRadius = typedArray.getDimension(SimpleDraweeViewStyleable.RoundAngleFrameLayout_bottomRightRadius, radius);
            typedArray.recycle();
        }

        cornerPaint = new Paint();
        // Only full alpha matters here: with DST_OUT the source alpha decides how much of the
        // layer is removed, and the color is ignored.
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    /**
     * Sets both top radii in pixels and redraws; the bottom radii keep their values.
     */
    public void setTopRadius(int topRadius) {
        this.topLeftRadius = this.topRightRadius = topRadius;
        invalidate();
    }
}
