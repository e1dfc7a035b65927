/*
 * A function object whose invoke returns a new Any each call, never a shared one.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * Idle signal
 */
internal object StaleJobDetectorIdleSignal: () -> Any {
    override fun invoke(): Any = Any()
}
