/*
 * A TextView that draws its text with the typeface from IconFontTypeface and a horizontal text
 * scale of 1.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.IconFontTypeface;

public class IconFont extends TextView {

    private static float DEFAULT_SCALEX = 1.0f;

    public IconFont(Context context) {
        super(context);
        init(context);
    }

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In edit mode, as in layout previews, the view keeps its default typeface.
        if (!this.isInEditMode()) {
            this.setTypeface(IconFontTypeface.get(context));
        }
        this.setTextScaleX(DEFAULT_SCALEX);
    }
}
