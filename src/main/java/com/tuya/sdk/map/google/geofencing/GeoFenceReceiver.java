/*
 * Receives geofence broadcasts and immediately queues the intent for
 * GeoFenceTransitionsJobIntentService, so no work runs inside onReceive itself.
 */
package com.tuya.sdk.map.google.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class GeoFenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(35679);
        GeoFenceTransitionsJobIntentService.enqueueWork(context,intent);
        AppMethodBeat.o(35679);
    }
}
