package com.tuya.smart.homearmed.zigbee.api.impl

import com.tuya.smart.homearmed.zigbee.api.ZigBeeService
import unnamed.OnlineType
import unnamed.StatusType

/**
 * Stores the last types set; fields stay null until the matching setter runs.
 */
class ZigBeeServiceImpl: ZigBeeService() {

    /**
     * JvmField exposes these as plain public fields to Java callers, with no getter.
     */
    @JvmField
    var onlineType: OnlineType? = null

    @JvmField
    var statusType: StatusType? = null

    override fun setOnlineType(onlineType: OnlineType) {
        this.onlineType = onlineType
    }

    override fun setStatusType(statusType: StatusType) {
        this.statusType = statusType
    }

}
