package com.calverex.smart.privacy.setting.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.calverex.smart.theme.ThingTheme;

/**
 * The state marks of the authorisation cards, drawn in code (no art ships for them): a checked card
 * shows a solid dot in the brand colour, an unchecked one an empty grey ring.
 */
public final class ThemeDrawableGenerator {

    private static final int SIZE_DP = 20;

    private ThemeDrawableGenerator() {
    }

    public static Drawable getCheckedDrawable(Context context) {
        GradientDrawable dot = circle(context);
        dot.setColor(ThingTheme.getM1());
        return dot;
    }

    public static Drawable getUncheckedDrawable(Context context) {
        GradientDrawable ring = circle(context);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)),
                Color.parseColor("#BFBFBF"));
        return ring;
    }

    private static GradientDrawable circle(Context context) {
        int size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        return drawable;
    }
}
