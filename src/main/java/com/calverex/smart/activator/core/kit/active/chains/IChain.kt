package com.calverex.smart.activator.core.kit.active.chains

/** The pairing's interceptor chain: a request runs down its links until one takes it; stop ends them. */
internal interface IChain {

    fun execute(request: IRequest)

    fun stop()
}
