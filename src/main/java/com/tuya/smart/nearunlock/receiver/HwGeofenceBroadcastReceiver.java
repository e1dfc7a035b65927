/*
 * Plays the role of GeofenceBroadcastReceiver for Huawei HMS location. It reads GeofenceData from
 * the broadcast and applies the same request-id parsing and enabled-device checks. Accepted fences
 * go to HwGeoFenceService with "requestId" and "type" extras, and the HMS conversion value serves
 * as the type. getErrorMessage turns the error code of a failed event into log text.
 */
package com.tuya.smart.nearunlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.nearunlock.service.HwGeoFenceService;

import java.util.List;
import java.util.Map;

import unnamed.GeoFenceStore;
import unnamed.RequestIdRegistry;

public class HwGeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceData geofenceData = GeofenceData.getDataFromIntent(intent);
        // Check whether GeofenceData contains an exception.
        // If the isFailure method returns true, an exception occurred and an error code is returned.
        // If the isFailure method returns false, geofence conversion information is returned.
        if (geofenceData.isFailure()) {
            L.e("Geofence", "HwGeofenceBroadcastReceiver-- " + getErrorMessage(geofenceData.getErrorCode()));
            return;
        }
        // Obtain the geofence conversion status.
        int conversion = geofenceData.getConversion();
        // Each listed fence is handled on its own; an invalid id, empty device id or disabled
        // device skips only that fence.
        List<Geofence> list = geofenceData.getConvertingGeofenceList();
        for (Geofence geofence : list) {
            // The HMS unique id is parsed by RequestIdRegistry exactly as the Google request id
            // is.
            String requestId = geofence.getUniqueId();
            if (!RequestIdRegistry.isValidRequestId(requestId)) {
                L.e("Geofence", "GeofenceBroadcastReceiver-- analysisRequestId error");
                continue;
            }
            Map<String, Object> map = RequestIdRegistry.parseRequestId(requestId);
            // The device id is read from the parsed map under "DEV_ID_KEY", and a missing or empty
            // value skips the fence.
            String devId = (String) map.get("DEV_ID_KEY");
            if (TextUtils.isEmpty(devId)) {
                L.e("Geofence", "illegal requestId!!!");
                continue;
            }
            if (!GeoFenceStore.getDeviceGeoFence(devId).isEnabled()) {
                L.e("Geofence", "devId: " + devId + " set requestId: " + requestId + " geofence is not open!!!");
                continue;
            }

            Intent locationIntent = new Intent();
            locationIntent.putExtra("requestId", requestId);
            // The conversion value goes under "type", so intents from both receivers have the same
            // shape.
            locationIntent.putExtra("type", conversion);
            HwGeoFenceService.enqueueWork(context, locationIntent);
        }
    }

    /**
     * Maps the HMS geofence error codes 10200, 10201, 10202 and 10205 to log messages, and any
     * other code gets the default text.
     */
    public static String getErrorMessage(int errorCode) {
        // The empty initial value is always replaced, because every branch of the switch,
        // including default, assigns a message.
        String errorMessage = "";
        switch (errorCode) {
            //  the geofence service is not available now
            case 10200:
                errorMessage = "HwGeofence service is not available now";
                break;
            // too many geofences registered
            case 10201:
                errorMessage = "Your app has registered too many hw geofences";
                break;
            //  too many PendingIntents provided
            case 10202:
                errorMessage = "You have provided too many hw PendingIntents to the addGeofences() call";
                break;
            // requests made too often
            case 10205:
                errorMessage = "You have provided request too often";
                break;
            // The default text leaves out the code itself, so the log does not show which unlisted
            // code occurred.
            default:
                errorMessage = " Unknown error: the Geofence service is not available now";
                break;
        }
        return errorMessage;
    }
}
