/*
 * Adds an overload of the upgrade notification that takes a raw integer status, plus a separate
 * integer status-change notification, to the enum-based callback.
 */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaDeviceUpgradeStatusExtCallback extends ITuyaDeviceUpgradeStatusCallback {
    void onStatusUpgrade(String devId, int status);
    void onStatusChange(String devId, int status);
}
