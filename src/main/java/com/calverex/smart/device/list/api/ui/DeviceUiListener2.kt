/*
 * Lets subclasses override only the device UI events they need: view callbacks default to no-ops,
 * and item clicks forward to onViewClick.
 */
package com.calverex.smart.device.list.api.ui

import android.view.View

/**
 * device ui listener
 */
abstract class DeviceUiListener2 : IDeviceUiListener {
    override fun onViewClick(view: View) {}
    override fun onViewDoubleClick(view: View) {}
    override fun onViewLongClick(view: View) {}
    open fun onItemClick(view: View, position: Int) {
        onViewClick(view)
    }
}
