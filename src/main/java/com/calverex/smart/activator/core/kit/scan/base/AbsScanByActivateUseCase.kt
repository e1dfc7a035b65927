package com.calverex.smart.activator.core.kit.scan.base

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * A scan channel that finds its devices by pairing them (a gateway's sub-devices): the pairing
 * chain runs the builder that the channel makes; none is run when it makes none.
 */
abstract class AbsScanByActivateUseCase : AbsScanUseCase() {

    private val activeManager = ThingActivatorCoreKit.getActiveManager().createActiveManager()

    abstract fun buildActiveBuilder(): ThingDeviceActiveBuilder?

    override fun startScan() {
        buildActiveBuilder()?.let { activeManager.startActive(it) }
    }

    override fun stopScan() {
        activeManager.stopActive()
    }
}
