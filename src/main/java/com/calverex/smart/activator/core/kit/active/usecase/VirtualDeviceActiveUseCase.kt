package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business

/**
 * A virtual device's pairing (the chain's VIRTUAL link): no device answers, the cloud makes the device of the
 * product in the home (`s.m.dev.virtual.add`, the activator's `DeviceOperateBusiness.bindVirtualDevice`).
 */
internal open class VirtualDeviceActiveUseCase : CloudBindActiveUseCase() {

    override fun key(builder: ThingDeviceActiveBuilder) = builder.productId

    override fun mode(builder: ThingDeviceActiveBuilder) = ThingDeviceActiveModeEnum.VIRTUAL

    override fun bind(builder: ThingDeviceActiveBuilder, listener: Business.ResultListener<String?>) =
        business.activateVirtualDevice(builder.productId, builder.token, builder.homeId, listener)
}
