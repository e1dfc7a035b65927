package com.calverex.smart.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/** Starts the image loader (Fresco) once for the app. */
public final class FrescoManager {

    private FrescoManager() {
    }

    /** Whether the image loader has been started. */
    public static boolean c() {
        return Fresco.hasBeenInitialized();
    }

    /** Starts the image loader unless it already runs. */
    public static synchronized void d(Context context) {
        if (context != null && !Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }
}
