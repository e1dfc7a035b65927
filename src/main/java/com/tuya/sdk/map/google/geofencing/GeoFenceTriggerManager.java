/*
 * Lazily created singleton that turns a geofence transition into a report to the server or a
 * cleanup. trigger maps the enter and exit constants to "enter" and "exit" and drops every other
 * value. It then looks up the geofence and user plugins from PluginManager on each call. With a
 * logged-in user the fence event is reported through the geofence plugin; otherwise, if that
 * plugin exists, the fence is removed. onDestroy releases the GeoBusiness instance held for the
 * singleton's life.
 */
package com.tuya.sdk.map.google.geofencing;

import com.google.android.gms.location.Geofence;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.map.google.busniess.GeoBusiness;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;

public class GeoFenceTriggerManager {

    private static final String TAG = GeoFenceTriggerManager.class.getSimpleName();

    private GeoBusiness mGeoBusiness;

    private GeoFenceTriggerManager() {
        AppMethodBeat.i(35695);
        mGeoBusiness = new GeoBusiness();
        AppMethodBeat.o(35695);
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    static class Holder {
        static final GeoFenceTriggerManager INSTANCE = new GeoFenceTriggerManager();
    }


    public static GeoFenceTriggerManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Overload for geofences from Google Play services, using the fence's request id as the
     * identifier.
     */
    public void trigger(int geofenceTransition, Geofence geofence) {
        trigger(geofenceTransition, geofence.getRequestId());
    }

    /**
     * The same for a fence named by its id (a phone maker's geofence service names its fences so;
     * its enter and exit values are Google's).
     */
    public void trigger(int geofenceTransition, final String requestId) {
        AppMethodBeat.i(35696);
        String action;
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            action = "enter";
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            action = "exit";
        } else {
            L.d(TAG, String.format("Geofence transition error: invalid transition type %1$d",
                    geofenceTransition));
            AppMethodBeat.o(35696);
            return;
        }

        ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);

        // Reporting needs both plugins plus a non-null user instance that is logged in; with the
        // geofence plugin present and any of the rest missing, the else branch runs instead. With
        // no geofence plugin nothing happens at all. For example, an exit for fence "a" while
        // logged in calls report("a", "exit").
        if (geoFencePlugin != null && userPlugin != null && userPlugin.getUserInstance() != null && userPlugin.getUserInstance().isLogin()) {
            geoFencePlugin.report(requestId, action);
        } else if (geoFencePlugin != null) {
            //clear history geoFence
            geoFencePlugin.removeGeoFence(requestId, new OnTuyaGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                    AppMethodBeat.i(35687);
                    // Both callbacks only log; a failed removal leaves the fence registered, so it
                    // may trigger again later.
                    L.d(TAG, "user is logout,remove " + requestId + " " + action + " geofence Success");
                    AppMethodBeat.o(35687);
                }

                @Override
                public void onFail(Exception e) {
                    AppMethodBeat.i(35688);
                    L.d(TAG, "user is logout,remove " + requestId + " " + action + " geofence Fail");
                    AppMethodBeat.o(35688);
                }
            });
        }
        AppMethodBeat.o(35696);
    }

    public void onDestroy() {
        AppMethodBeat.i(35697);
        // The null check keeps onDestroy harmless, though the constructor always sets
        // mGeoBusiness.
        if (mGeoBusiness != null) {
            mGeoBusiness.onDestroy();
        }
        AppMethodBeat.o(35697);
    }


}
