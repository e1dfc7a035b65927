package com.calverex.smart.activator.core.kit.active.chains

/** A link of the pairing's interceptor chain: it takes a request, and can be stopped. */
internal interface IInterface {

    fun intercept(request: IRequest)

    fun stop()
}
