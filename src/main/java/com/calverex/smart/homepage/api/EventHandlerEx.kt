package com.calverex.smart.homepage.api

/**
 * Simple event handler with any kinds of parameters
 * more easier than [EventHandler]
 */
interface EventHandlerEx : EventHandler {
    /**
     * Same continue-or-stop result as handle, but with an untyped payload.
     */
    fun handleEx(any: Any?): Boolean
}
