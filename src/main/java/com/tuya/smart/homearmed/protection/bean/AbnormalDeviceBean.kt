package com.tuya.smart.homearmed.protection.bean

class AbnormalDeviceBean (val deviceId : String, val iconUrl : String,
                              val deviceName : String,val roomName : String) {
    /**
     * Equality uses deviceId only. Comparing against a non-AbnormalDeviceBean, including null,
     * throws instead of returning false.
     */
    override fun equals(other: Any?): Boolean {
        return deviceId == (other as AbnormalDeviceBean).deviceId
    }

    /**
     * Kept consistent with equals, so set and map lookups collapse beans with the same deviceId.
     */
    override fun hashCode(): Int {
        return deviceId.hashCode()
    }
}
