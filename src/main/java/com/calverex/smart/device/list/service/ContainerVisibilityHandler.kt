/*
 * Sends a container visibility change to every registered IContainerVisibilityListener, in the
 * order listenerValues yields them.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener

class ContainerVisibilityHandler : ListenerManager<IContainerVisibilityListener>() {

    fun notifyVisibilityChanged(visible: Boolean) {
        for (listener in listenerValues) {
            listener.onVisibilityChanged(visible)
        }
    }
}
