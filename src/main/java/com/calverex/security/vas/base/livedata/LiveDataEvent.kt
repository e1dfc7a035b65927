/*
 * Passes the value only to the first handleOnce action; the flag is set afterwards, so an action
 * that throws leaves the event unhandled.
 */
package com.calverex.security.vas.base.livedata

open class LiveDataEvent <out T>(
    private val content: T
) {

    private var handled = false

    fun handleOnce(action: (T) -> Unit) {
        if (!handled) {
            action(content)
            handled = true
        }
    }
}
