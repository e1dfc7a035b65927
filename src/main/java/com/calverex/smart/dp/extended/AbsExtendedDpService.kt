package com.calverex.smart.dp.extended

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.dp.extended.bean.DpTranslateRule

/**
 * The extended data point service: the capabilities (temperature, brightness, colour temperature)
 * behind a device's data points, fetched for a home.
 */
abstract class AbsExtendedDpService : MicroService() {

    /** Asks the cloud for the capabilities of dps on bizId (of type bizType) in home relationId. */
    abstract fun requestCapabilities(dps: ArrayList<String>, bizId: String, bizType: String, relationId: Long)

    /** The rule of data point dpCode of id, if one is known. */
    abstract fun getRule(id: String, dpCode: String): DpTranslateRule?

    abstract fun addCallback(callback: RuleChangeCallback)

    abstract fun removeCallback(callback: RuleChangeCallback)

    /** The short names the device control plug-in calls. */
    fun q2(id: String, dpCode: String): DpTranslateRule? = getRule(id, dpCode)

    fun n2(callback: RuleChangeCallback) = addCallback(callback)

    fun s2(callback: RuleChangeCallback) = removeCallback(callback)

    fun r2(dps: ArrayList<String>, bizId: String, bizType: String, relationId: Long) =
        requestCapabilities(dps, bizId, bizType, relationId)
}
