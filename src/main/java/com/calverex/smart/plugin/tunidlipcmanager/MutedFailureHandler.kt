/*
 * Reports a failure to set the muted parameter to the view as error -1004; the argument is
 * ignored.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class MutedFailureHandler(
    private val view: DiffLayerIPCView
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        view.onError(-1004, "set params muted failed")
    }
}
