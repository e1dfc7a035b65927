/*
 * The background is a GradientDrawable whose colour and corner radius follow the setters.
 * dispatchDraw clips the children to a rounded rectangle with the same radius, then strokes the
 * border over them inside the view's edges.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/**
 * A frame with rounded corners and a border: its background colour fills the rounded shape, its
 * children are clipped to it and the border is drawn over them.
 */
public class ThingFrameLayout extends FrameLayout {
    /**
     * setBackgroundColor is overridden to colour this shape, so the rounded background is never
     * replaced by a plain colour.
     */
    private final GradientDrawable shape = new GradientDrawable();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /**
     * Decides whether a border is drawn and how far its rectangle is inset.
     */
    private int borderWidth;
    private float cornerRadius;

    public ThingFrameLayout(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        setBackground(shape);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        shape.setCornerRadius(cornerRadius);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        // The clip path is rebuilt on each draw from the current size.
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        // The border is drawn after the clip is restored, so it sits on top of the children.
        canvas.restoreToCount(saved);
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            // A stroke is centred on its path, so the rectangle is inset by half the width to keep
            // the whole stroke inside the view; for example, a width of 4 gives an inset of 2.
            bounds.inset(half, half);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
