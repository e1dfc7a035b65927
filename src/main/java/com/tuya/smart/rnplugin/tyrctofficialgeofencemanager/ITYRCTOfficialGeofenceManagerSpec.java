/*
 * Empty interface that the geofence React module implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager;

public interface ITYRCTOfficialGeofenceManagerSpec {
}
