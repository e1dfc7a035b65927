/*
 * Reports that a geofence operation succeeded, or that it failed with the causing exception.
 */
package com.tuya.smart.sdk.api;

public interface OnTuyaGeoFenceStatusListener {
    void onSuccess();

    void onFail(Exception exception);
}
