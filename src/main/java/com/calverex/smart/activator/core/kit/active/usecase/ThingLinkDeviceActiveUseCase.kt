package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business

/**
 * A ThingLink device's pairing (the chain's THING_LINK link): the device reaches the cloud itself, so the cloud
 * binds it by its scanned uuid to the home's group of the builder's type (`thing.m.device.group.bind`, the
 * activator's `DeviceOperateBusiness.bindTuyLinkDevice`).
 */
internal open class ThingLinkDeviceActiveUseCase : CloudBindActiveUseCase() {

    override fun key(builder: ThingDeviceActiveBuilder) = builder.uuid

    override fun mode(builder: ThingDeviceActiveBuilder) = ThingDeviceActiveModeEnum.THING_LINK

    override fun errorId(builder: ThingDeviceActiveBuilder) = builder.uuid

    override fun bind(builder: ThingDeviceActiveBuilder, listener: Business.ResultListener<String?>) =
        business.activateThingLinkDevice(builder.uuid, builder.from, builder.homeId, listener)
}
