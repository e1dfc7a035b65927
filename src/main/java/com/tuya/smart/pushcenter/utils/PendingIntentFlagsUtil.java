package com.tuya.smart.pushcenter.utils;

import android.app.PendingIntent;

/** The flags of the push centre's pending intents: the newest extras win, and none is mutable. */
public final class PendingIntentFlagsUtil {

    private PendingIntentFlagsUtil() {
    }

    public static int getFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
