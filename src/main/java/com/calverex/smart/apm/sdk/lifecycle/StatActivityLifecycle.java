/*
 * Registers one shared `StatActivityLifecycleCallbacks` instance with the application at most once
 * per process; a static flag makes repeated calls return without registering again.
 */
package com.calverex.smart.apm.sdk.lifecycle;

import android.app.Application;

public class StatActivityLifecycle {
    private static StatActivityLifecycleCallbacks callbacks;
    private static boolean registered = false;

    public static void register(Application application) {
        if (registered) {
            return;
        }
        if (callbacks == null) {
            callbacks = new StatActivityLifecycleCallbacks();
        }
        application.registerActivityLifecycleCallbacks(callbacks);
        registered = true;
    }
}
