package com.tuya.smart.interior.api;

import com.calverex.smart.map.bean.LocationInfo;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;

/**
 * The geofence service that the map module registers (GoogleGeoFence) and the scene model uses to
 * register, remove and report the geofences of its geofence conditions.
 */
public interface ITuyaGeoFencePlugin {

    void addGeoFence(int transitionType, LocationInfo info, OnTuyaGeoFenceStatusListener listener);

    void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener);

    void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener);

    void batchRegisterGeoFenceFromRemote();

    void report(String fenceId, String action);
}
