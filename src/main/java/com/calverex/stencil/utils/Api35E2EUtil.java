package com.calverex.stencil.utils;

import android.content.Context;
import android.os.Build;

/**
 * Edge to edge: Android 15 (API 35) draws an app that targets it under the system bars, so the
 * screens then pad their content themselves.
 */
public final class Api35E2EUtil {

    private static final int API_35 = 35;

    private Api35E2EUtil() {
    }

    public static boolean isAboveApi35() {
        return Build.VERSION.SDK_INT >= API_35;
    }

    public static boolean isEdgeToEdge(Context context) {
        return context != null && isAboveApi35() && context.getApplicationInfo().targetSdkVersion >= API_35;
    }

    public static boolean isEdgeToEdgeEnabled(Context context) {
        return isEdgeToEdge(context);
    }
}
