// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * The push client. This device has no such push service: a registration is taken and never
 * answered (no command result reaches the app's {@link PushMessageReceiver}).
 */
public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
