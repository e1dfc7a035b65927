/*
 * Handles errors from the throttled device-function click stream by printing their stack trace.
 */
package com.calverex.smart.device.list.impl

import io.reactivex.functions.Consumer

internal object DeviceFunctionClickErrorHandler : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
