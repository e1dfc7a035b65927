/*
 * Reads a colour from the context's theme by attribute, falling back to a default supplied by the
 * caller.
 */
package com.calverex.smart.uispecs.component.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class ThemeUtil {

    /**
     * A single TypedValue, created on first use and reused as the output buffer of every lookup.
     */
    private static TypedValue sTypedValue;

    /**
     * colorControlHighlight is a platform attribute from API 21.
     */
    @TargetApi(21)
    public static int getColorControlHighlight(Context context, int defaultValue) {
        return resolveThemeColor(context, android.R.attr.colorControlHighlight, defaultValue);
    }

    private static int resolveThemeColor(Context context, int attributeId, int defaultValue) {
        if (sTypedValue == null) {
            sTypedValue = new TypedValue();
        }
        try {
            Resources.Theme theme = context.getTheme();
            // Passing true resolves references, so the value is followed through attribute
            // references before its type is checked.
            if (theme != null && theme.resolveAttribute(attributeId, sTypedValue, true)) {
                TypedValue typedValue = sTypedValue;
                int type = typedValue.type;
                // 16..31: inline integer/color value
                if (type >= 16 && type <= 31) {
                    return typedValue.data;
                }
                // 3: string value pointing at a color resource
                if (type == 3) {
                    return context.getResources().getColor(sTypedValue.resourceId);
                }
            }
        } catch (Exception ignored) {
        }
        // Reached on any exception (for example a missing colour resource), on an unresolved
        // attribute, or on a type outside the two handled kinds.
        return defaultValue;
    }

    /**
     * Delegates to TypedArray.getType.
     */
    public static int getAttributeType(TypedArray typedArray, int index) {
        return typedArray.getType(index);
    }
}
