/*
 * Reads and writes per-device settings in preferences, each under a key made of a fixed prefix
 * plus devId.
 */
package com.calverex.smart.nearunlock.util;

import com.calverex.smart.android.base.utils.PreferencesUtil;

public class SettingValues {

    private final String devId;

    SettingValues(String devId) {
        this.devId = devId;
    }

    private String activeTimeKey() {
        // For devId "abc" the key is "active_time_abc"; a null devId gives "active_time_null",
        // shared by every null id.
        return ("active_time_") + devId;
    }

    private String disconnectGatewayKey() {
        return ("disconnect_gateway_") + devId;
    }

    private String allowedOpenFlagKey() {
        return ("allowed_open_flag_") + devId;
    }

    private String openGeofenceKey() {
        return ("open_geofence_") + devId;
    }

    private String rssiKey() {
        return ("rssi_") + devId;
    }

    public static SettingValues create(String devId) {
        return new SettingValues(devId);
    }

    public int getActiveTime() {
        // Defaults when unset: active time Integer.MAX_VALUE, rssi "0", gateway disconnect false,
        // and both allowed open and geofence true.
        return PreferencesUtil.getInt(activeTimeKey(), Integer.MAX_VALUE);
    }

    public String getRssi() {
        return PreferencesUtil.getString(rssiKey(), "0");
    }

    public boolean isDisconnectGateway() {
        return PreferencesUtil.getBoolean(disconnectGatewayKey(), false);
    }

    public boolean isAllowedOpen() {
        return PreferencesUtil.getBoolean(allowedOpenFlagKey(), true);
    }

    public boolean isOpenGeofence() {
        return PreferencesUtil.getBoolean(openGeofenceKey(), true);
    }

    public void setActiveTime(int activeTime) {
        PreferencesUtil.set(activeTimeKey(), activeTime);
    }

    public void setAllowedOpen(boolean isAllowedOpen) {
        PreferencesUtil.set(allowedOpenFlagKey(), isAllowedOpen);
    }

    public void setDisconnectGateway(boolean isDisconnectGateway) {
        PreferencesUtil.set(disconnectGatewayKey(), isDisconnectGateway);
    }

    public void setOpenGeofence(boolean openGeofence) {
        PreferencesUtil.set(openGeofenceKey(), openGeofence);
    }

    public void setRssi(String rssi) {
        // RSSI is stored as a string, so callers convert it to a number themselves.
        PreferencesUtil.set(rssiKey(), rssi);
    }
}
