/*
 * Marker interface with no methods, implemented by the geofence service.
 */
package com.calverex.smart.nearunlock.callback;

public interface ITNearUnlockGeoFenceService {
}
