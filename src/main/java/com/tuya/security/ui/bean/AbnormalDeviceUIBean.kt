/*
 * Holds one device's display data; equals and hashCode both use only deviceId, so beans differing
 * just in icon, name or online state count as equal.
 */
package com.tuya.security.ui.bean

import java.util.Objects

class AbnormalDeviceUIBean(
        val deviceId: String,
        val iconUrl: String,
        val deviceName: String,
        val isOnline: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            val that = other as? AbnormalDeviceUIBean ?: return false
            return deviceId == that.deviceId
        }

        override fun hashCode(): Int {
            return Objects.hash(deviceId)
        }
    }
