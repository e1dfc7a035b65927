package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * The pairing screens' size helper: density-independent pixels to pixels.
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
