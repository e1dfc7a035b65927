/*
 * Handles the ready signal by starting device discovery from the fragment's activity. This happens
 * only if the fragment is a VisibleContainer whose container is visible; otherwise, including when
 * fragment is null, nothing happens.
 */
package com.calverex.smart.homepage.simple

import androidx.fragment.app.Fragment
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.homepage.api.VisibleContainer

class SimpleDeviceReady : DeviceReady {

    internal var fragment: Fragment? = null

    override fun onDeviceReady() {
        // Copying to a local lets the smart cast to VisibleContainer hold for the mutable
        // property.
        val fragment = fragment
        // 执行ble search
        if (fragment is VisibleContainer) {
            if (fragment.isContainerVisible) {
                ActivatorDiscoverManager.startDiscover(fragment.requireActivity())
            }
        }
    }


}
