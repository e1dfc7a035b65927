package com.tuya.smart.homearmed.protection.bean

class AbnormalDeviceBean (val deviceId : String, val iconUrl : String,
                              val deviceName : String,val roomName : String) {
    /**
     * Equality uses deviceId only. Comparing against a non-AbnormalDeviceBean, including null,
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        return other is AbnormalDeviceBean && deviceId == other.deviceId
    }

    /**
     * Kept consistent with equals, so set and map lookups collapse beans with the same deviceId.
     */
    override fun hashCode(): Int {
        return deviceId.hashCode()
    }
}
