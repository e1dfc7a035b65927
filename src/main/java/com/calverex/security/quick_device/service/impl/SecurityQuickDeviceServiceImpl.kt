/*
 * Adapts the abstract quick-device service to a SecurityQuickDeviceManager and a single optional
 * listener. initialize must run before createView, release or onDestroy do anything, since each
 * goes through the nullable manager and otherwise returns null or does nothing. notifyDevices
 * hands the IDs to whichever listener is currently set and drops them when none is.
 */
package com.calverex.security.quick_device.service.impl

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.security.quick_device.SecurityQuickDeviceManager
import com.calverex.security.quick_device.service.AbsSecurityQuickDeviceService
import com.calverex.security.quick_device.service.listener.QuickDeviceListener
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 *@Description : 快速添加设备服务
 */
@ThingService
class SecurityQuickDeviceServiceImpl : AbsSecurityQuickDeviceService() {
    private var manager : SecurityQuickDeviceManager? = null
    private var listener: QuickDeviceListener? = null

    override fun initialize(context: Activity) {
        manager = SecurityQuickDeviceManager(context)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View? {
        return manager?.createView(inflater, container, attachToRoot)
    }

    override fun notifyDevices(devIds: List<String>) {
        listener?.onDevicesAdded(devIds)
    }

    override fun setListener(listener: QuickDeviceListener) {
        this.listener = listener
    }

    override fun removeListener() {
        listener = null
    }

    override fun release() {
        // Only refreshes the manager, and the manager reference stays set.
        manager?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        manager?.onDestroy()
    }
}
