package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.android.network.Business

/**
 * A GPRS (or infrared, which the chain hands the same link) device's pairing: the device reaches the cloud over
 * its own mobile link, so the cloud binds it to the home by its scanned id (`thing.m.device.user.bind`, the
 * activator's `DeviceOperateBusiness.bindGprsDevice`).
 */
internal open class GprsDeviceActiveUseCase : CloudBindActiveUseCase() {

    override fun key(builder: ThingDeviceActiveBuilder) = builder.uuid

    override fun mode(builder: ThingDeviceActiveBuilder) = builder.activeModel

    override fun bind(builder: ThingDeviceActiveBuilder, listener: Business.ResultListener<String?>) =
        business.activateGprsDevice(builder.uuid, builder.homeId, listener)
}
