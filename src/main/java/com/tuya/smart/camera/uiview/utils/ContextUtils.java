package com.tuya.smart.camera.uiview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The activity behind a context: the context itself, or the first activity among the contexts it
 * wraps; null when there is none.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
