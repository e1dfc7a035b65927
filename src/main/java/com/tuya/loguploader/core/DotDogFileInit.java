/*
 * Lets callers reach FileManager setup without holding its instance; initLog and init differ only
 * in the arguments they pass through.
 */
package com.tuya.loguploader.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.core.log.FileManager;

@Keep
public final class DotDogFileInit {

    /**
     * Static entry points that only forward to the shared FileManager.instance.
     */
    public static void initLog() {
        FileManager.instance.initLog();
    }

    /**
     * Every argument, including appStart and oceanNo, reaches FileManager.instance.init unchanged.
     */
    public static void init(Context context, String appVersionName, String oceanNo, int appStart, boolean debug) {
        FileManager.instance.init(context, appVersionName, oceanNo, appStart, debug);
    }
}
