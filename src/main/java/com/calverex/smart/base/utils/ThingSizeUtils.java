/*
 * Converts dp to whole pixels using the context's display density.
 */
package com.calverex.smart.base.utils;

import android.content.Context;

/** dp to pixels. */
public final class ThingSizeUtils {

    private ThingSizeUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Math.round rounds half up, so 10 dp at density 2.75 gives 27.5 and then 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
