/*
 * Turns a geofence broadcast into queued background work. The event is read from the intent, and
 * each triggering fence is handed to GeoFenceService with its request id and the transition code,
 * but only if its request id parses as a lock id with a non-empty device id and geofencing is
 * switched on in that device's settings. An error event stops the whole batch, while a bad fence
 * only skips itself.
 */
package com.calverex.fenrira.thinglock.gms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.fenrira.thinglock.gms.service.GeoFenceService;

import java.util.List;
import java.util.Map;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("Geofence", "onReceive.");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An error event carries no usable transition or fence list, so nothing is enqueued for
        // it.
        if (geofencingEvent.hasError()) {
            L.e("Geofence", "GeofenceBroadcastReceiver-- " + GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode()));
            return;
        }

        // The transition code is read once and shared by every fence in the batch, since one event
        // carries one transition.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        for (Geofence triggerGeofence : triggeringGeofences) {
            String requestId = triggerGeofence.getRequestId();
            if (!LockGeoFenceUtil.isBleLockId(requestId)) {
                L.e("Geofence", "GeofenceBroadcastReceiver-- analysisRequestId error");
                continue;
            }
            Map<String, String> geoMap = LockGeoFenceUtil.parseBleLockId(requestId);
            String devId = geoMap.get("DEV_ID_KEY");
            if (TextUtils.isEmpty(devId)) {
                L.e("Geofence", "illegal requestId!!!");
                continue;
            }
            if (!SettingValues.create(devId).isOpenGeofence()) {
                L.e("Geofence", "devId: " + devId + " set requestId: " + requestId + " geofence is not open!!!");
                continue;
            }

            // One work item is queued per fence. The service reads "requestId" and "type" back in
            // onHandleWork, where 1 means enter and 2 means exit, matching the Geofence transition
            // constants.
            Intent serviceIntent = new Intent();
            serviceIntent.putExtra("requestId", requestId);
            serviceIntent.putExtra("type", geofenceTransition);
            GeoFenceService.enqueueWork(context, serviceIntent);
        }
    }
}
