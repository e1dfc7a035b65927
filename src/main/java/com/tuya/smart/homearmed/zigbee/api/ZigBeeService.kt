package com.tuya.smart.homearmed.zigbee.api

import unnamed.BaseService
import unnamed.OnlineType
import unnamed.StatusType

/**
 * ZigBee service whose setters take non-null online and status types.
 */
abstract class ZigBeeService : BaseService() {

    abstract fun setOnlineType(onlineType: OnlineType)

    abstract fun setStatusType(statusType: StatusType)
}
