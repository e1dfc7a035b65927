/*
 * Processes queued geofence intents in the background. GeoFenceReceiver passes each broadcast
 * intent to enqueueWork; onHandleWork then parses it into a GeofencingEvent. Events with an error
 * code are only logged, as readable text from getErrorString. For every other event, each
 * triggering geofence is passed to the GeoFenceTriggerManager singleton together with the event's
 * transition type. The manager decides whether to report the transition or remove the fence.
 */
package com.tuya.sdk.map.google.geofencing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.location.GeofencingEvent;

public class GeoFenceTransitionsJobIntentService extends JobIntentService {

    private static final String TAG = GeoFenceTransitionsJobIntentService.class
            .getSimpleName();

    public static void enqueueWork(@NonNull Context context,
                                   @NonNull Intent intent) {
        AppMethodBeat.i(35699);
        // JobIntentService requires every enqueue for one service class to use the same job id, so
        // this constant must not differ between calls.
        enqueueWork(context, GeoFenceTransitionsJobIntentService.class, 111, intent);
        AppMethodBeat.o(35699);
    }

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        AppMethodBeat.i(35700);
        // fromIntent gives null for an intent that carries no geofencing data, which ends the work
        // without logging.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (null == geofencingEvent) {
            // Each early return closes the trace marker opened above, keeping the Matrix begin and
            // end calls paired.
            AppMethodBeat.o(35700);
            return;
        }
        if (geofencingEvent.hasError()) {
            String errorMessage = getErrorString(geofencingEvent.getErrorCode());
            L.e(TAG, errorMessage);
            AppMethodBeat.o(35700);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();



        // The single transition value applies to every fence in the event, since one event reports
        // one kind of transition.
        handleGeoFence(geofencingEvent.getTriggeringGeofences(), geofenceTransition);
        AppMethodBeat.o(35700);
    }

    private void handleGeoFence(List<Geofence> triggeringGeofences, int transitionType) {
        AppMethodBeat.i(35701);
        ArrayList<String> geofenceTransitionDetails = new ArrayList<>();
        // Each fence is triggered as soon as it is seen; ids are only gathered for the one log
        // line. For example, an exit over fences "a" and "b" makes two trigger calls with the exit
        // value and logs "1: [a, b]".
        for (Geofence geoFence:triggeringGeofences) {
            String id = geoFence.getRequestId();
            geofenceTransitionDetails.add(id);
            GeoFenceTriggerManager.getInstance().trigger(transitionType,geoFence);
        }
        L.d(TAG,"1: " + Arrays.toString(geofenceTransitionDetails.toArray()));
        AppMethodBeat.o(35701);
    }

    /**
     * Maps the three known status codes to messages; any other code, including ones added by later
     * Play services releases, falls to the generic default text.
     */
    public static String getErrorString(int errorCode) {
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
