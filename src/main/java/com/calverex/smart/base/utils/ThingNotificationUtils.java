package com.calverex.smart.base.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification helpers shared by the app's modules.
 */
public class ThingNotificationUtils {

    /** Whether the user lets this app post notifications. */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
