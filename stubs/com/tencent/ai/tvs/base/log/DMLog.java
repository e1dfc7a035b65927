// Stand-in for a voice-assistant SDK's base layer (no registry serves it): its logger and report channel.
package com.tencent.ai.tvs.base.log;

import android.content.Context;
import android.util.Log;

/** The SDK's logger: writes to the platform log. */
public final class DMLog {
    private DMLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logTokenInfo(String tag, Object tokenInfo) {
        Log.i(tag, "token info: " + (tokenInfo == null ? "none" : "present"));
    }

    public static void logInitInfo(String tag, Context context, Object tokenInfo, String channel) {
        Log.i(tag, "init: package = " + (context == null ? null : context.getPackageName()) + ", channel = " + channel
                + ", token = " + (tokenInfo == null ? "none" : "present"));
    }
}
