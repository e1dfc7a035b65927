package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType

/**
 * A scan channel's failure: the channel and its error (the pairing's code where the channel pairs).
 */
class ThingActivatorScanFailureBean(
    val scanType: ThingActivatorScanType,
    val errorCode: String?,
    val errorMsg: String? = null
) {
    override fun toString(): String = "ThingActivatorScanFailureBean(scanType=$scanType, errorCode=$errorCode, errorMsg=$errorMsg)"
}
