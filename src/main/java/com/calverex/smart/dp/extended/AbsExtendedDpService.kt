package com.calverex.smart.dp.extended

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.dp.extended.bean.DpTranslateRule

/**
 * The extended data point service: the capabilities (temperature, brightness, colour temperature)
 * behind a device's data points, fetched for a home, and the translation rules they give.
 */
abstract class AbsExtendedDpService : MicroService() {

    /** Asks the cloud for the capabilities of dps on bizId (of type bizType) in home relationId. */
    abstract fun requestCapabilities(dps: ArrayList<String>, bizId: String, bizType: String, relationId: Long)

    abstract fun addCallback(callback: RuleChangeCallback)

    abstract fun removeCallback(callback: RuleChangeCallback)

    /** Every rule known, of all devices. */
    abstract fun getRules(): Collection<DpTranslateRule>

    /** The rule of device (or group) id for the capability of dpCode, or null. */
    abstract fun getRule(id: String, dpCode: String): DpTranslateRule?

    /** A rule worked out from the device's own schema for dpCode, when the cloud gave none. */
    abstract fun createRule(id: String, dpCode: String, dpValmin: Int, dpValmax: Int): DpTranslateRule?
}
