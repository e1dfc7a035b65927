package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads a value of the camera screens' theme attributes.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * The attribute's value in the context's theme, references resolved; an attribute that the
     * theme lacks gives an empty value (type TYPE_NULL, resourceId 0).
     */
    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
