/*
 * Starts an Android service and chooses the call by platform version. It returns whether a start
 * was actually requested.
 */
package com.tuya.sdk.hardware.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tuya.sdk.hardware.config.TransferServiceNotification;
import com.calverex.smart.android.common.utils.L;

public class ServiceUtil {

    private static final String TAG = "ServiceUtil";

    public static boolean startForegroundService(Context context, Intent intent) {
        // On API 26 and above, a foreground-started service must soon call startForeground with a
        // notification. So if none is configured, the intent is not sent and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TransferServiceNotification.getInstance().getNotification() != null) {
                context.startForegroundService(intent);
                return true;
            } else {
                L.e(TAG, "startForegroundService failure with not config notification");
                return false;
            }
        } else {
            context.startService(intent);
            return true;
        }
    }
}
