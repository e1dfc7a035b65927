/*
 * Starts the template debug service at most once and stops it, using the static intent as the
 * running flag.
 */
package com.tuya.smart.litho.mist.debugTool;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.litho.mist.core.TemplateDownloader;

public class TemplateDebugMode {
    private static Intent mIntent;

    public static void start(Context context) {
        // Downloaded files are cleared on every call, even when the service is already running.
        TemplateDownloader.clearFile(context);
        if (mIntent == null) {
            mIntent = new Intent(context, TemplateDebugService.class);
            context.startService(mIntent);
        }
    }

    public static void stop(Context context) {
        if (mIntent != null) {
            context.stopService(mIntent);
            mIntent = null;
        }
    }
}
