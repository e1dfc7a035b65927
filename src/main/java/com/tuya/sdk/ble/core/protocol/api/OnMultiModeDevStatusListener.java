/*
 * Listener notified of activation status changes through a DeviceActivatorStatus, which holds a
 * type value and a success flag.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.DeviceActivatorStatus;

public interface OnMultiModeDevStatusListener {

    void onActivatorStatusChanged(DeviceActivatorStatus activatorStatus);
}
