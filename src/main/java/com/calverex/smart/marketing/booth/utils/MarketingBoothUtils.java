/*
 * Converts dp to whole pixels with the application's display density, rounding half up; at density
 * 2.75, 18dp gives 49.5 + 0.5 = 50 px.
 */
package com.calverex.smart.marketing.booth.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public class MarketingBoothUtils {

    public static int dpToPx(float dpValue) {
        Context context = MicroContext.getApplication();
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
