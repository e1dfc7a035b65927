package com.tuya.smart.homearmed.zigbee.api

import com.calverex.smart.api.service.MicroService
import unnamed.ArmModeType
import unnamed.OnlineState
import unnamed.OnlineType
import unnamed.StatusType

/**
 * ZigBee service whose setters take non-null online and status types. It keeps the security
 * gateway's arm mode and online state that the security page learns, for the mode settings pages.
 */
abstract class ZigBeeService : MicroService() {

    abstract fun setOnlineType(onlineType: OnlineType)

    abstract fun setStatusType(statusType: StatusType)

    abstract fun getArmMode(): ArmModeType

    abstract fun setArmMode(armMode: ArmModeType)

    abstract fun getOnlineState(): OnlineState

    abstract fun setOnlineState(onlineState: OnlineState)
}
