// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.scheduler.access;

import android.content.Context;

import com.tencent.halley.scheduler.AccessScheduler;

/** Holds the access scheduler; without the access servers none is made, so get() stays null. */
public final class AccessSchedulerHolder {
    private static AccessScheduler scheduler;
    private static boolean enabled = true;

    private AccessSchedulerHolder() {
    }

    public static AccessScheduler init(Context context, String appId, String appKey, String appSecretInLowerCase) {
        return scheduler;
    }

    public static AccessScheduler get() {
        return enabled ? scheduler : null;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
