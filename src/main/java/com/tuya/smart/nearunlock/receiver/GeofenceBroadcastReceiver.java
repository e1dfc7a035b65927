/*
 * Receives geofence transition broadcasts from Google Play services location and queues each
 * accepted fence to GeoFenceService as background work. An event with an error is logged and ends
 * processing. Each fence's request id is validated and parsed by RequestIdRegistry to find its
 * device id, and fences whose device geofence is disabled in GeoFenceStore are skipped. The queued
 * intent carries the request id under "requestId" and the transition type under "type".
 */
package com.tuya.smart.nearunlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.nearunlock.service.GeoFenceService;

import java.util.List;
import java.util.Map;

import unnamed.GeofenceEvent;
import unnamed.GeofenceStatusCodes;
import unnamed.GeoFenceStore;
import unnamed.RequestIdRegistry;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("Geofence", "onReceive.");
        GeofenceEvent event = GeofenceEvent.fromIntent(intent);

        if (event.hasError()) {
            L.e("Geofence", "GeofenceBroadcastReceiver-- " + GeofenceStatusCodes.getStatusCodeString(event.getErrorCode()));
            return;
        }
        // One transition type covers every geofence in this event, so all intents queued here
        // share it.
        int transitionType = event.getTransitionType();
        List<Geofence> triggeredGeofences = event.getTriggeringGeofences();
        for (Geofence geofence : triggeredGeofences) {

            String requestId = geofence.getRequestId();
            if (!RequestIdRegistry.isValidRequestId(requestId)) {
                L.e("Geofence", "GeofenceBroadcastReceiver-- analysisRequestId error");
                continue;
            }
            Map<String, Object> map = RequestIdRegistry.parseRequestId(requestId);
            String devId = (String) map.get("DEV_ID_KEY");
            if (TextUtils.isEmpty(devId)) {
                L.e("Geofence", "illegal requestId!!!");
                continue;
            }
            // A disabled device's fence is skipped with a log, while the remaining geofences in
            // the list are still processed.
            if (!GeoFenceStore.getDeviceGeoFence(devId).isEnabled()) {
                L.e("Geofence", "devId: " + devId + " set requestId: " + requestId + " geofence is not open!!!");
                continue;
            }

            Intent locationIntent = new Intent();
            locationIntent.putExtra("requestId", requestId);
            locationIntent.putExtra("type", transitionType);
            GeoFenceService.enqueueGeofenceWork(context, locationIntent);
        }
    }


}
