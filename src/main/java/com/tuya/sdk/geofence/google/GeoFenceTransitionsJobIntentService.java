/*
 * Handles Google geofence transition broadcasts as JobIntentService work queued by
 * GeoFenceReceiver. Each intent is parsed into a GeofenceEvent and dropped when it can't be
 * parsed. An error event is logged with a readable message. A successful event passes its
 * transition type and every triggering fence, one at a time, to the shared GeofenceEventHandler.
 */
package com.tuya.sdk.geofence.google;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.tuya.sdk.geofence.GeofenceEventHandler;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseJobIntentService;
import unnamed.GeofenceEvent;

/**
 * Listens for geofence transition changes.
 */
public class GeoFenceTransitionsJobIntentService extends BaseJobIntentService {

    public static final String TAG = GeoFenceTransitionsJobIntentService.class.getSimpleName();

    public static void enqueueGeoFenceWork(Context context, Intent intent) {
        // JobIntentService requires one fixed job ID per service class. Every enqueue for this
        // class uses 111.
        JobIntentService.enqueueWork(context, GeoFenceTransitionsJobIntentService.class, 111, intent);
    }

    @Override
    public void onHandleWork(Intent geoFenceIntent) {
        GeofenceEvent geofenceEvent = GeofenceEvent.fromIntent(geoFenceIntent);

        // The intent did not carry a geofence event, so there is nothing to handle.
        if (null == geofenceEvent) {
            return;
        }

        if (geofenceEvent.isFailure()) {
            String errorMessage = getErrorMessage(geofenceEvent.getErrorCode());
            L.e(TAG, errorMessage);
            // Error events carry no fences to process, so work stops after the log.
            return;
        }
        int geoFenceTransition = geofenceEvent.getConversion();

        List<Geofence> triggeringGeofences = geofenceEvent.getTriggeringGeofences();
        handleTransitions(triggeringGeofences, geoFenceTransition);
    }

    private void handleTransitions(List<Geofence> triggeringGeofences, int geoFenceTransition) {
        List<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
            // Each fence is reported separately with the same transition type, so a batch of three
            // fences gives three handler calls.
            GeofenceEventHandler.getInstance().onGeofenceTransition(geoFenceTransition, geofence);
        }
        // Builds a text of the triggering IDs, such as "1: [a, b]", which is not used after this.
        String triggeringGeofencesIdsString = "1: " + Arrays.toString(triggeringGeofencesIdsList.toArray());
    }


    /**
     * Maps GeofenceStatusCodes values to log text. Any other code gets the generic unavailable
     * message.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Your app has registered too many geofences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "You have provided too many PendingIntents to the addGeofences() call";
            default:
                return " Unknown error: the Geofence service is not available now";
        }
    }

}
