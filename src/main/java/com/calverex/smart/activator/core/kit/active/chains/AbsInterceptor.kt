package com.calverex.smart.activator.core.kit.active.chains

/**
 * Singly linked chain node. Each interceptor holds at most one successor, and a missing successor
 * ends the chain without error.
 */
internal abstract class AbsInterceptor : IInterface {

    private var next: AbsInterceptor? = null

    /**
     * Forward the request to the next interceptor
     */
    fun forwardRequest(request: IRequest) {
        next?.intercept(request)
    }

    /**
     * Hands the request on to the next interceptor (a use case's name for [forwardRequest])
     */
    fun proceed(request: IRequest) = forwardRequest(request)

    /**
     * Stop the next interceptor
     */
    fun stopNext() {
        next?.stop()
    }

    /**
     * force stop
     */
    override fun stop() {
        // Default stop only cascades down the chain. Subclasses that override it must call
        // stopNext or later interceptors keep running.
        stopNext()
    }

    /**
     * set next interceptor
     */
    internal fun setNext(interceptor: AbsInterceptor) {
        // Replaces any earlier successor rather than appending, so calling this twice drops the
        // first link.
        next = interceptor
    }
}
