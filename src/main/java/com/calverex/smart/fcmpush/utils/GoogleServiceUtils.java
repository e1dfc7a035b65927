package com.calverex.smart.fcmpush.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services, which FCM needs, can be used on this phone.
 */
public final class GoogleServiceUtils {

    private GoogleServiceUtils() {
    }

    public static boolean isGoogleServiceAvailable(Context context) {
        return context != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
