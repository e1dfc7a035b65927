/*
 * Reports a failed auto-play parameter to the view as error -1002 with a fixed message, ignoring
 * the value the failure passes in.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import kotlin.jvm.internal.Lambda

internal class AutoPlayFailureHandler(
    private val view: DiffLayerIPCView
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        view.onError(-1002, "set params autoPlay failed when call startPreview")
    }
}
