/*
 * Keeps a label's border colour, fill colour, border width and corner radius in one
 * GradientDrawable. Each setter stores its value and calls apply, which pushes the fill and stroke
 * into the drawable and sets it again as the view's background. The theme id is only stored.
 */
package com.calverex.smart.widget.base;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The border, fill and corners of a label: kept in one rounded rectangle that is the text
 * view's background, redrawn on each change.
 */
public class TextViewProxy {

    private final TextView mView;
    /**
     * The same drawable is reused for every change. The corner radius lives only in the drawable,
     * not in a field.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    private ColorStateList mBorderColor;
    private ColorStateList mFillColor;
    private float mBorderWidth;
    private String mThemeId;

    public TextViewProxy(TextView view, AttributeSet attributeSet) {
        mView = view;
        mBackground.setShape(GradientDrawable.RECTANGLE);
    }

    private void apply() {
        mBackground.setColor(mFillColor);
        // The stroke takes whole pixels: a width of 1.5 px draws as 2.
        mBackground.setStroke(Math.round(mBorderWidth), mBorderColor);
        mView.setBackground(mBackground);
        mView.invalidate();
    }

    public void setBorderColor(int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    public void setBorderColor(ColorStateList colors) {
        mBorderColor = colors;
        apply();
    }

    public void setBorderWidth(float widthPx) {
        mBorderWidth = widthPx;
        apply();
    }

    public void setCornerRadius(float radiusPx) {
        mBackground.setCornerRadius(radiusPx);
        apply();
    }

    public void setFillColor(int color) {
        setFillColor(ColorStateList.valueOf(color));
    }

    public void setFillColor(ColorStateList colors) {
        mFillColor = colors;
        apply();
    }

    public void setThemeId(String themeId) {
        mThemeId = themeId;
    }

}
