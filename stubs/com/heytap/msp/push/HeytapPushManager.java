// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** The push manager. This device has no such push service: isSupportPush answers false. */
public class HeytapPushManager {
    public static final int ERROR_NOT_SUPPORTED = -2;
    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void requestNotificationPermission() {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService service) {
        callback = service;
        if (service != null) {
            service.onError(ERROR_NOT_SUPPORTED, "push service not supported on this device", context.getPackageName(), null);
        }
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(ERROR_NOT_SUPPORTED, null, null);
        }
    }
}
