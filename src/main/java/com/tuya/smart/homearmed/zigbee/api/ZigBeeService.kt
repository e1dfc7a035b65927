package com.tuya.smart.homearmed.zigbee.api

import com.calverex.smart.api.service.MicroService
import unnamed.OnlineType
import unnamed.StatusType

/**
 * ZigBee service whose setters take non-null online and status types.
 */
abstract class ZigBeeService : MicroService() {

    abstract fun setOnlineType(onlineType: OnlineType)

    abstract fun setStatusType(statusType: StatusType)
}
