/*
 * Draws the view's text horizontally centred by building its own StaticLayout whenever the view's
 * size changes, and drawing that layout in place of the normal TextView rendering. The layout
 * copies the text size and colour at that moment and wraps at the current width, so later changes
 * to text or colour appear only after the next size change.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CenterTextView extends AppCompatTextView { //参数修饰这些可以任意，android:gravity="center|bottom"这样，下面结果也是正确的
    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextPaint paint;
    private StaticLayout layout;

    private void prepareLayout() {
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        // A spacing multiplier of 1 and extra spacing of 0 keep the font's own line height, and
        // includepad false drops the font's extra top and bottom padding.
        layout = new StaticLayout(getText(), paint, getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the prepared layout is drawn, starting at the canvas origin; super.onDraw is not
        // called, so TextView gravity and padding are not applied here.
        layout.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareLayout();
    }
}
