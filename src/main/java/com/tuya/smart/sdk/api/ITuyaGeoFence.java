/*
 * Registers remotely fetched geofences through a listener and reports messages by key.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaGeoFence {

    void batchRegisterGeoFenceFromRemote(OnTuyaGeoFencesListener onTuyaGeoFencesListener);

    void report(String extraMsg, String key);
}
