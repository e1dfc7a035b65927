/*
 * Pairs a requested on or off value with a device read from an attribute, then calls the upstream
 * function.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.DeviceType
import kotlinx.coroutines.flow.first

private class RateLimitedToggleUpstreamCollector(
    private val upstream: suspend (DeviceType, Boolean) -> Unit,
    private val attribute: BaseDeviceControl.DeviceAttribute<DeviceType, Boolean>,
) {
    // Sends the toggle upstream together with the attribute's current device.
    suspend operator fun invoke(enabled: Boolean) {
        // first() takes only the first emitted device and stops collecting, and it throws if the
        // flow completes without emitting.
        val currentDevice = BaseDeviceControl.DeviceAttribute.valueFlow(attribute).first()
        upstream(currentDevice, enabled)
    }
}
