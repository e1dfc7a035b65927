package com.tuya.loguploader.core;

import android.content.Context;

import androidx.annotation.Keep;

import unnamed.jv1;

@Keep
public final class DotDogFileInit {

    /**
     * Static entry points that only forward to the shared jv1.instance.
     */
    public static void initLog() {
        jv1.instance.initLog();
    }

    public static void init(Context context, String appVersionName, String oceanNo, int appStart, boolean debug) {
        jv1.instance.init(context, appVersionName, oceanNo, appStart, debug);
    }
}
