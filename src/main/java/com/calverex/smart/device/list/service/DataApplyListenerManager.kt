/*
 * Acts as one data-apply listener that relays each callback to all listeners registered with it,
 * so a single registration on a holder can serve many listeners.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener

/**
 * 将数据应用回调分发给所有已注册的监听者
 */
class DataApplyListenerManager : ListenerManager<IDeviceDataApplyListener>(),
    IDeviceDataApplyListener {

    /**
     * Passes the same room and device lists to every listener; entries are
     * forwarded unchanged.
     */
    override fun onDataApplied(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        for (listener in listenerValues) {
            listener.onDataApplied(rooms, devices)
        }
    }

    /**
     * Tells each listener that an apply pass has ended; there are no arguments to forward.
     */
    override fun onApplyFinished() {
        for (listener in listenerValues) {
            listener.onApplyFinished()
        }
    }

}
