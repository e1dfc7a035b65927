package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;

/**
 * Callback pair for fetching geofences: a successful fetch gives the whole list at once, a failed
 * one gives only an error code.
 */
public interface OnTuyaGeoFencesListener {

    /**
     * Get the success callback for the geofence file data list
     *
     * @param tuyaGeoFenceList
     */
    void onSuccess(ArrayList<TuyaGeoFence> tuyaGeoFenceList);

    /**
     * Get the failed callback for the geofence file data list
     *
     * @param errorCode
     */
    void onError(String errorCode);
}
