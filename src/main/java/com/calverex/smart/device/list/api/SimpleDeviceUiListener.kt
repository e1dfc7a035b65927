/*
 * Adds empty click, long-click and double-click handlers on top of SimpleLifecycleWrapper, so
 * subclasses override only the view events they handle.
 */
package com.calverex.smart.device.list.api

import android.view.View
import com.calverex.smart.device.list.api.ui.IDeviceUiListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

open class SimpleDeviceUiListener : SimpleLifecycleWrapper(), IDeviceUiListener {
    override fun onViewClick(view: View) {

    }

    override fun onViewLongClick(view: View) {

    }

    override fun onViewDoubleClick(view: View) {

    }
}
