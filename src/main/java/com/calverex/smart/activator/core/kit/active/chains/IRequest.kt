package com.calverex.smart.activator.core.kit.active.chains

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/** What travels down the interceptor chain: the pairing's builder. */
internal interface IRequest {

    fun activeBuilder(): ThingDeviceActiveBuilder
}
