package com.calverex.smart.uibizcomponents.homedevicefunction.api

import android.view.View
import com.calverex.smart.widget.ThingTextView

/** The views of one device-function row: the row itself, its icon, its status and its title. */
interface IDeviceFunctionDescriber {
    fun getRoot(): View

    fun getIcon(): ThingTextView?

    fun getStatus(): ThingTextView?

    fun getTitle(): ThingTextView?
}
