package com.calverex.sensor.rangefinder.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Colour helpers of the drawing page: the panel's theme colour as a string. */
public final class ColorUtil {
    private ColorUtil() {}

    /** The colour of the string; a string that is no colour gives the rangefinder's blue. */
    public static int parseColor(String color) {
        if (RegularUtil.isValidColor(color)) {
            return Color.parseColor(color);
        }
        return Color.parseColor("#FF1082FE");
    }

    /** The drawable tinted with the theme colour. */
    public static Drawable tintDrawable(Context context, int drawableRes, String color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, parseColor(color));
        return tinted;
    }
}
