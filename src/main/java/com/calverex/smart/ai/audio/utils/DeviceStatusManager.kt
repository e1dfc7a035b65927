/*
 * Tracks device state by keeping one IThingDevice per device id, each registered with a shared
 * IDeviceListener that passes data-point, online-status and removal events on to every registered
 * IDeviceStatusListener. tieDeviceStatus creates and registers an instance once per id, guarded by
 * tiedDeviceIds, and clearItemDevice unregisters and forgets it so the id can be tied again. A
 * combined device update listener ties devices as they are updated or listed, and clears them on
 * removal. Online state is recorded per id as 1 for online and 2 for offline, and dropped when the
 * device is removed.
 */
package com.calverex.smart.ai.audio.utils

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.earphone.enhance.api.IAIRecordManager
import com.calverex.smart.earphone.enhance.api.IDeviceStatusListener
import com.calverex.smart.sdk.api.IDeviceListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap

object DeviceStatusManager : IAIRecordManager {
    private const val TAG = "DeviceStatusManager"

    /**
     * Created on first access through the delegate below; a set holds the listeners, so each
     * listener is notified once per event.
     */
    private val deviceStatusListenerMapLazy = lazy {
        HashSet<IDeviceStatusListener>()
    }

    private val deviceStatusListeners by deviceStatusListenerMapLazy

    /**
     * Per-device online code written by onStatusChanged (1 online, 2 offline) and cleared by
     * onRemoved.
     */
    private val deviceStatusMapLazy = lazy {
        ConcurrentHashMap<String, Int>()
    }

    private val deviceStatusMap by deviceStatusMapLazy

    /**
     * Guards tieDeviceStatus so a device id is registered once; clearItemDevice removes the id
     * again, so a device added back is tied anew.
     */
    private val tiedDeviceIds = HashSet<String>()

    /**
     * Live device instances keyed by id; clearItemDevice checks for an entry here to decide
     * whether there is a listener to unregister.
     */
    private val deviceInstances =
        ConcurrentHashMap<String, IThingDevice>()

    /**
     * Unregisters the shared listener before dropping the instance and the tied id; an id with no
     * instance does nothing.
     */
    private fun clearItemDevice(devId: String) {
        if (deviceInstances[devId] != null) {
            deviceInstances[devId]?.unRegisterDevListener()
            L.i(TAG, "clearItemDevice devId:$devId")
            deviceInstances.remove(devId)
            tiedDeviceIds.remove(devId)
        }
    }

    /**
     * Skips null beans and ids that already have an instance; tieDeviceStatus checks tiedDeviceIds
     * again under its lock.
     */
    private fun tieDeviceIfAbsent(item: DeviceBean?) {
        if (item == null) return
        if (deviceInstances[item.devId] == null) {
            tieDeviceStatus(item.devId)
        }
    }

    /**
     * The contains check only adds a log line, since adding to a set already ignores duplicates.
     */
    fun addDeviceStatusListener(listener: IDeviceStatusListener) {
        if (deviceStatusListeners.contains(listener)) {
            L.i(TAG, "deviceStatusListenerMap contains:${listener}")
            return
        }
        L.i(TAG, "addDeviceStatusListener listener:$listener")
        deviceStatusListeners.add(listener)
    }


    /**
     * The listener is added first, so it is in place before the device listener can start
     * delivering events for devId.
     */
    fun addListenerAndTieDevice(devId: String, listener: IDeviceStatusListener) {
        addDeviceStatusListener(listener)
        tieDeviceStatus(devId)
    }

    fun removeDeviceStatusListener(listener: IDeviceStatusListener) {
        L.i(TAG, "removeDeviceStatusListener listener:$listener")
        deviceStatusListeners.remove(listener)
    }

    /**
     * Synchronized on the object so two callers cannot both pass the tiedDeviceIds check and
     * register two instances for one id.
     */
    @Synchronized
    fun tieDeviceStatus(deviceId: String) {
        if (!tiedDeviceIds.contains(deviceId)) {
            L.i(TAG, "tieDeviceStatus deviceId:$deviceId")
            val device = ThingOSDevice.newDeviceInstance(deviceId)
            device.registerDeviceListener(deviceListener)
            deviceInstances[deviceId] = device
            tiedDeviceIds.add(deviceId)
        }
    }

    private val deviceListener = object : IDeviceListener {

        override fun onDevInfoUpdate(devId: String?) {
        }

        override fun onDpUpdate(devId: String?, dpStr: MutableMap<String, Any>?) {
            L.i(TAG, "onDpUpdate devId:$devId  dpStr:$dpStr")
            // Null ids, null maps and empty maps are dropped without notifying any listener.
            if (devId == null || dpStr == null || dpStr.isEmpty()) {
                return
            }
            deviceStatusListeners.forEach { listener ->
                listener.onDpUpdate(devId, dpStr)
            }

        }

        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
        }

        override fun onRemoved(devId: String?) {
            L.i(TAG, "onRemoved devId:$devId")
            devId?.let {
                deviceStatusMap.remove(it);
                deviceStatusListeners.forEach { it.onRemoved(devId) }
            }

        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
            L.i(TAG, "onStatusChanged devId:$devId online:$online")
            devId?.let {
                deviceStatusMap[devId] = if (online) 1 else 2;
                deviceStatusListeners.forEach { listener ->
                    listener.onStatusChanged(devId, online)
                }
            }
        }
    }

    private val combineDeviceUpdateListener = object : ThingCombineDeviceUpdateListener {
        override fun onDeviceUpdated(deviceBean: DeviceBean?) {
            tieDeviceIfAbsent(deviceBean)
        }

        // Group updates are tied on a background thread, while onDeviceUpdated ties on the calling
        // thread.
        override fun onGroupDevicesUpdated(homeId: Long, list: List<DeviceBean>?) {
            ThreadEnv.background().execute {
                tieDevices(list)
            }
        }

        override fun onDeviceRemoved(devId: String?) {
            clearItemDevice(devId!!)
        }

        private fun tieDevices(list: List<DeviceBean>?) {
            if (list != null) {
                for (item in list) {
                    tieDeviceIfAbsent(item)
                }
            }
        }

    }
}
