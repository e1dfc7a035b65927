/*
 * Hands each received geofence broadcast to the Google transitions service as queued background
 * work.
 */
package com.tuya.sdk.geofence.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeoFenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        GeoFenceTransitionsJobIntentService.enqueueGeoFenceWork(context, intent);
    }
}
