/*
 * Listener for device changes: metadata updates, online and network status flags, removal, and raw
 * dp strings.
 */
package com.calverex.smart.android.camera.sdk.callback;

/**
 * 供外部监听设备相关变化
 */
public interface OnDeviceChangedListener {
    void onDeviceInfoUpdate();

    void onDeviceStatusChanged(boolean isOnLine);

    void onDeviceNetworkStatusChanged(boolean status);

    void onDeviceRemoved();

    void onDeviceDpUpdate(String dps);
}
