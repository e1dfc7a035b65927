package com.calverex.smart;

import android.content.Context;
import android.util.AttributeSet;

/** Theme helpers for views: dp to pixels, and the theme id that a layout gives a view. */
public final class ThingThemeUtil {

    /** The layout attribute (in any namespace) that names a view's theme element. */
    private static final String THEME_ID_ATTRIBUTE = "thingThemeID";

    private ThingThemeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The view's theme id from its layout attributes, or null when it has none. */
    public static String getThingThemeID(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (THEME_ID_ATTRIBUTE.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }
}
