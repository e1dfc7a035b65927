package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * A pairing session: the builder's mode is run through the pairing chain, and the builder's listener
 * hears the result. The callers start it under either name ([startActive] or [b]).
 */
interface IThingActiveManager {

    fun startActive(builder: ThingDeviceActiveBuilder)

    fun b(builder: ThingDeviceActiveBuilder) = startActive(builder)

    fun stopActive()
}
