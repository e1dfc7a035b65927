package com.tuya.smart.homearmed.zigbee.api.impl

import com.tuya.smart.homearmed.zigbee.api.ZigBeeService
import unnamed.ArmModeType
import unnamed.OnlineState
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

    /** The arm mode last learnt; EMPTY until the security page learns one. */
    private var armMode = ArmModeType.EMPTY

    override fun setOnlineType(onlineType: OnlineType) {
        this.onlineType = onlineType
    }

    override fun getArmMode(): ArmModeType = armMode

    override fun setArmMode(armMode: ArmModeType) {
        this.armMode = armMode
    }

    /** The online type is the online state; ONLINE until the security page learns otherwise. */
    override fun getOnlineState(): OnlineState = onlineType ?: OnlineState.ONLINE

    override fun setOnlineState(onlineState: OnlineState) {
        this.onlineType = onlineState
    }

    override fun setStatusType(statusType: StatusType) {
        this.statusType = statusType
    }

}
