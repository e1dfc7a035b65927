package com.calverex.smart.activator.core.kit.active

import com.calverex.smart.activator.core.kit.active.chains.IInterface
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * One pairing mode's work, as a link of the interceptor chain: a request that reaches it is
 * attached and its builder's pairing started. The use cases start under one of two names
 * ([startActive] or [start]); [startActive] hands on to [start].
 */
internal interface IDeviceActiveUseCase : IInterface {

    fun startActive(builder: ThingDeviceActiveBuilder) = start(builder)

    fun start(builder: ThingDeviceActiveBuilder) {}

    fun attachRequest(request: IRequest)

    fun release() {}

    fun destroy()

    override fun intercept(request: IRequest) = attachRequest(request)
}
