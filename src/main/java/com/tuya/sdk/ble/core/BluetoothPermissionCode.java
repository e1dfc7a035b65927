/*
 * Holds pairs of error code and message strings that report which Bluetooth permission is missing:
 * location, scan, connect or advertise.
 */
package com.tuya.sdk.ble.core;

public interface BluetoothPermissionCode {
  String NO_LOCATION = "205950";
  String NO_LOCATION_MSG = "no location permission";
  String NO_SCAN = "205951";
  String NO_SCAN_MSG = "no scan permission";
  String NO_CONNECT = "205952";
  String NO_CONNECT_MSG = "no connect permission";
  String NO_ADVERTISE = "205953";
  String NO_ADVERTISE_MSG = "no advertise permission";
}
