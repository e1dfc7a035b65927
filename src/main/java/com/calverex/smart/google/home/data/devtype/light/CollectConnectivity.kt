/*
 * Turns a connectivity state into the device's online flag and pushes it to the trait-change
 * helper for this device id.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.ConnectivityState
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper

/**
 * Logs the connectivity state and reports whether the device is online.
 */
internal suspend fun LightControl.reportConnectivity(state: ConnectivityState) {
    L.i(LightControl.TAG, " collectLatest connectivityState :$state")
    // Only ONLINE counts as connected; every other state is reported as offline.
    DeviceTraitChangeHelper.getInstance().notifyDeviceConnectStatusChange(
        getContext().deviceInfo.devId,
        state == ConnectivityState.ONLINE
    )
}
