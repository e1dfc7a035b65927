/*
 * Draws a rounded card with a blurred drop shadow as a view background. A Builder collects colours
 * and sizes, and build hands them to the private constructor, which prepares three paints.
 * onBoundsChange insets the card by the shadow margin on each side to leave room for the shadow.
 * draw then paints the shadow pass, the fill over it and an outline when a stroke width is set.
 * setShadowDrawable is the one-call form: it reuses the shadow radius as the margin and sets the
 * drawable as the view's background.
 */
package com.calverex.smart.uispecs.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A rounded card background with a drop shadow: the card (fill, optional stroke) sits inside the
 * bounds, inset by the shadow's margin, and its shadow is blurred by the shadow radius and moved by
 * the offsets. The shadow is drawn by the paint's shadow layer, so the view draws in software.
 */
public class ShadowDrawable extends Drawable {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final int cornerRadius;
    private final int shadowMargin;
    private final int strokeWidth;

    private ShadowDrawable(Builder b) {
        cornerRadius = b.cornerRadius;
        shadowMargin = b.shadowMargin;
        strokeWidth = b.strokeWidth;
        // The shadow paint is filled with the card's colour, so its pass draws the card shape that
        // casts the shadow, and the fill pass then repaints the card on top.
        shadowPaint.setColor(b.fillColor);
        // With radius and spread both 0 no shadow layer is set and this pass draws only a plain
        // card; otherwise the blur is their sum, e.g. radius 8 and spread 4 give 12.
        if (b.shadowRadius > 0 || b.spread > 0) {
            shadowPaint.setShadowLayer(b.shadowRadius + b.spread, b.offsetX, b.offsetY, b.shadowColor);
        }
        fillPaint.setColor(b.fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(b.strokeWidth);
        strokePaint.setColor(b.strokeColor);
    }

    /** Gives [view] a card background of [fillColor] with a shadow, in software drawing. */
    public static void setShadowDrawable(View view, int fillColor, int cornerRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new Builder()
                .setFillColor(fillColor)
                .setCornerRadius(cornerRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setShadowMargin(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // ViewCompat sets the background the same way on every API level.
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Example: bounds 0,0,200,100 with margin 10 give a card at 10,10,190,90.
        card.set(bounds.left + shadowMargin, bounds.top + shadowMargin,
                bounds.right - shadowMargin, bounds.bottom - shadowMargin);
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters: the shadow first, then the fill over it, then the stroke last so the
        // fill does not cover it.
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, shadowPaint);
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, fillPaint);
        // A Paint stroke width of 0 draws a one-pixel hairline, so the default width of 0 must
        // skip the stroke pass entirely.
        if (strokeWidth > 0) {
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to all three paints, so the shadow and outline fade together with the card.
        shadowPaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter is applied to the fill paint only; the shadow and stroke keep their colours.
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners, the margin and the shadow leave pixels that are
        // partly or fully transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int fillColor = Color.WHITE;
        private int cornerRadius;
        private int strokeColor = Color.TRANSPARENT;
        private int strokeWidth;
        /**
         * Default shadow colour in ARGB form: black with partial alpha.
         */
        private int shadowColor = 0x33000000;
        private int shadowRadius;
        private int shadowMargin;
        private int offsetX;
        private int offsetY;
        private int spread;

        public Builder setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setShadowMargin(int shadowMargin) {
            this.shadowMargin = shadowMargin;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setSpread(int spread) {
            this.spread = spread;
            return this;
        }

        /**
         * Each call makes a new drawable from the current settings, so one builder can produce
         * several.
         */
        public ShadowDrawable build() {
            return new ShadowDrawable(this);
        }
    }
}
