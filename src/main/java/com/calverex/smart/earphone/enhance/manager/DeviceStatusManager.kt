/*
 * Tracks the online state of devices and passes device events on to status listeners. Device beans
 * from combine-device updates go through registerIfAbsent into registerDevice, which creates an
 * SDK device instance and attaches one shared device listener. Removals go through
 * unregisterDevice, which detaches the listener and drops both the instance and its cached status.
 * The shared listener stores 1 for online and 2 for offline per device id and forwards each event
 * to every listener in the set.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.earphone.enhance.IAIRecordManager
import com.calverex.smart.earphone.enhance.listener.IDeviceStatusListener
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IDeviceListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap

object DeviceStatusManager : IAIRecordManager {

    /**
     * Both collections are created on first access through lazy delegates; the status map is keyed
     * by device id.
     */
    private val deviceStatusMapLazy =
        lazy { ConcurrentHashMap<String, Int>() }
    private val deviceStatusListenerMapLazy =
        lazy { HashSet<IDeviceStatusListener>() }
    private val deviceStatusMap by deviceStatusMapLazy
    private val deviceStatusListenerMap by deviceStatusListenerMapLazy

    /**
     * Keyed by device id; registerIfAbsent uses the presence of an entry here to decide whether a
     * device still needs registering.
     */
    private var deviceInstances: ConcurrentHashMap<String, IThingDevice> = ConcurrentHashMap()

    /**
     * A single listener object serves every registered device, so each callback relies on devId to
     * tell which device the event concerns.
     */
    private val deviceListener = object : IDeviceListener {
        override fun onDpUpdate(devId: String?, dpStr: Map<String, Any>?) {
            // Events with a null id, a null map or an empty map stop here, so listeners only
            // receive non-empty updates.
            if (devId == null || dpStr == null || dpStr.isEmpty()) {
                return
            }
            for (listener in deviceStatusListenerMap) {
                listener.onDpUpdate(devId, dpStr)
            }
        }

        override fun onRemoved(devId: String?) {
            if (devId == null) {
                return
            }
            // Dropping the status entry matters because registerDevice returns early for any id
            // that still has one.
            deviceStatusMap.remove(devId)
            for (listener in deviceStatusListenerMap) {
                listener.onRemoved(devId)
            }
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
            Logger.d("earphone_enhance_DeviceStatusManager", "onStatusChanged devId:$devId online:$online")
            if (devId == null) {
                return
            }
            // For example, online = true stores 1 and online = false stores 2; the entry is
            // created on the first status event for that id.
            deviceStatusMap[devId] = if (online) 1 else 2
            for (listener in deviceStatusListenerMap) {
                listener.onStatusChanged(devId, online)
            }
        }

        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {

        }

        override fun onDevInfoUpdate(devId: String?) {

        }
    }

    private val combineDeviceUpdateListener = object : ThingCombineDeviceUpdateListener {
        private fun updateDeviceList(list: MutableList<DeviceBean>?) {
            if (list == null) {
                return
            }
            for (device in list) {
                registerIfAbsent(device)
            }
        }

        override fun onDeviceUpdated(deviceBean: DeviceBean?) {
            registerIfAbsent(deviceBean)
        }

        override fun onGroupDevicesUpdated(homeId: Long, beanList: MutableList<DeviceBean>?) {
            // The group list is walked on a ThreadEnv executor instead of the calling thread, and
            // each item still passes through the synchronized registerIfAbsent.
            ThreadEnv.executor().execute {
                updateDeviceList(beanList)
            }
        }

        override fun onDeviceRemoved(devId: String?) {
            devId?.let { unregisterDevice(it) }
        }
    }

    private fun unregisterDevice(devId: String) {
        if (deviceInstances.get(devId) != null) {
            deviceInstances.get(devId)?.unRegisterDevListener()
            deviceInstances.remove(devId)
            deviceStatusMap.remove(devId)
        }
    }

    /**
     * Synchronized on the object, so the absence check and the registration that follows run as
     * one step against other registerIfAbsent calls.
     */
    @Synchronized
    private fun registerIfAbsent(deviceBean: DeviceBean?) {
        deviceBean ?: return
        if (deviceInstances.get(deviceBean.devId) == null) {
            registerDevice(deviceBean.devId)
        }
    }

    fun registerDevice(deviceId: String) {
        // A device counts as known once it has a recorded status, and that entry is only created
        // by onStatusChanged.
        if (deviceStatusMap.containsKey(deviceId)) {
            return
        }
        // The id "PHONE" never gets an SDK instance or listener.
        if (deviceId == "PHONE") {
            return
        }
        val device = ThingOSDevice.newDeviceInstance(deviceId)
        device.registerDeviceListener(deviceListener)
        // keep the instance so its listener can be unregistered later
        deviceInstances[deviceId] = device
    }
}
