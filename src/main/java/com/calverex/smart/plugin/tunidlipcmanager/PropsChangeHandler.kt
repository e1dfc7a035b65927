/*
 * After a props change it runs onDone. If mIPCView exists, it passes that view's createdView() to
 * mThingDevice.d. Finally it fires the view's init-done event.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import kotlin.jvm.internal.Lambda

internal class PropsChangeHandler(
    private val onDone: () -> Unit,
    private val view: DiffLayerIPCView
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        onDone()
        // The null check guards the !! below; when mThingDevice is null the call is skipped.
        if (view.mIPCView != null) {
            view.mThingDevice?.d(view.mIPCView!!.createdView())
        }
        view.onInitDoneEvent()
    }
}
