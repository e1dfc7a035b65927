/*
 * Holds one process-wide Context in a public static field, set through setContext.
 */
package com.calverex.sensor.charts.util;

import android.content.Context;

public class ResUtil {

    public static Context context;

    private ResUtil() {
    }

    public static void setContext(Context context) {
        ResUtil.context = context;
    }

}
