/*
 * Huawei counterpart of the Google transitions service. Queued work is parsed into HMS
 * GeofenceData, and it is dropped when the intent holds none. Failures are logged through the
 * code-to-message table below. On success, the conversion type and each converting fence go one by
 * one to the shared HwGeofenceEventHandler.
 */
package com.tuya.sdk.geofence.huawei;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.tuya.sdk.geofence.HwGeofenceEventHandler;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens for hw geofence transition changes.
 */
public class HwGeoFenceTransitionsJobIntentService extends JobIntentService {

    public static final String TAG = HwGeoFenceTransitionsJobIntentService.class.getSimpleName();

    public static void enqueueGeoFenceWork(Context context, Intent intent) {
        // Uses the same fixed job ID on every enqueue for this class, as JobIntentService needs.
        enqueueWork(context, HwGeoFenceTransitionsJobIntentService.class, 111, intent);
    }

    @Override
    public void onHandleWork(Intent geoFenceIntent) {
        GeofenceData geofenceData = GeofenceData.getDataFromIntent(geoFenceIntent);

        if (null == geofenceData) {
            return;
        }

        // A failure carries an error code instead of fences, so it is logged and processing ends.
        if (geofenceData.isFailure()) {
            String errorMessage = getErrorMessage(geofenceData.getErrorCode());
            L.e(TAG, errorMessage);
            return;
        }

        int geoFenceTransition = geofenceData.getConversion();

        // The HMS term for the fences whose transition fired; each is identified by getUniqueId
        // below.
        List<Geofence> triggeringGeofences = geofenceData.getConvertingGeofenceList();
        handleTransitions(triggeringGeofences, geoFenceTransition);
    }

    private void handleTransitions(List<Geofence> triggeringGeofences, int geoFenceTransition) {
        List<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getUniqueId());
            // One handler call per fence, each with the same conversion type.
            HwGeofenceEventHandler.getInstance().onGeofenceTransition(geoFenceTransition, geofence);
        }
        String triggeringGeofencesIdsString = "1: " + Arrays.toString(triggeringGeofencesIdsList.toArray());
    }


    /**
     * Codes 10200 to 10205 map to the messages returned for them. Any code outside these four gets
     * the generic unavailable text.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 10200:
                return "HwGeofence service is not available now";
            case 10201: //您的应用程序注册的地理围栏太多
                return "Your app has registered too many hw geofences";
            case 10202: //您向addGeofences()调用提供了太多PendingIntents
                return "You have provided too many hw PendingIntents to the addGeofences() call";
            case 10205: //您的请求太过频繁
                return "You have provided request too often";
            default:
                return " Unknown error: the Geofence service is not available now";
        }
    }

}
