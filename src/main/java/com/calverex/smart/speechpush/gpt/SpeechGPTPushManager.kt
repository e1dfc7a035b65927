/*
 * Keeps one BLEChatGPTManager per Bluetooth device and starts or stops it as that device goes
 * online or offline. registerCombineListener subscribes to device updates from the Bluetooth
 * common service. Each updated device bean, single or from a group list, passes through
 * initDevice, which creates the manager and the device instance and registers the shared
 * devListener. devListener calls registerListener when a device comes online and release when it
 * goes offline, and on removal it also drops both map entries. Both maps are concurrent and
 * initDevice is synchronized, because group updates call it from a background thread.
 */
package com.calverex.smart.speechpush.gpt

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.bluet.api.BlueCommonService
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap

class SpeechGPTPushManager {

    /**
     * Managers keyed by device id; entries are added in initDevice and removed only in
     * devListener.onRemoved.
     */
    private var gptManagerMap = ConcurrentHashMap<String, BLEChatGPTManager>()

    /**
     * Device instances keyed by id; initDevice checks for an entry here to skip a device that is
     * already set up.
     */
    private var deviceMap = ConcurrentHashMap<String, IThingDevice>()

    private var bleService: BlueCommonService? = null

    /**
     * Single updates run initDevice on the calling thread, while group updates hand the whole list
     * to a background executor; per-device removal is handled by devListener.onRemoved instead.
     */
    private val combineDeviceListener: ThingCombineDeviceUpdateListener = object : ThingCombineDeviceUpdateListener {
        override fun onDeviceRemoved(devId: String?) {
        }

        override fun onDeviceUpdated(deviceBean: DeviceBean?) {
            L.i("Chat—GPT", "new device is add")
            initDevice(deviceBean)
        }

        override fun onGroupDevicesUpdated(homeId: Long, beanList: MutableList<DeviceBean>?) {
            ThreadEnv.background().execute {
                beanList?.forEach {
                    initDevice(it)
                }
            }
        }
    }

    /**
     * Null beans and non-Bluetooth devices are ignored, and an id already present in deviceMap is
     * skipped, so repeated update events do not register the listener twice. The manager entry is
     * written before the device instance exists, and deviceMap gets an entry only when
     * newDeviceInstance returns non-null.
     */
    @Synchronized
    private fun initDevice(devBean: DeviceBean?) {
        devBean ?: return
        if (deviceMap[devBean.devId] == null && devBean.isBluetooth) {
            gptManagerMap[devBean.devId] = BLEChatGPTManager(devBean.devId)
            val device = ThingOSDevice.newDeviceInstance(devBean.devId)
            device?.let {
                deviceMap[devBean.devId] = it
            }
            if (devBean.isBluetooth) {
                device?.registerDevListener(devListener)
                L.i("Chat—GPT", "device:${devBean.devId} listener is register")
            }
        }
    }

    /**
     * One listener instance is shared by every registered device; each callback finds the manager
     * by devId, and the safe calls make events for unknown ids no-ops.
     */
    private val devListener: IDevListener = object : IDevListener {
        override fun onDevInfoUpdate(devId: String) {
        }

        override fun onStatusChanged(devId: String, online: Boolean) {
            L.i("Chat—GPT", "device：${devId} status is changed: $online")
            L.i("Chat—GPT", "Device：${devId}，BLEChatGPTManager:${gptManagerMap[devId]}")
            if (online) {
                gptManagerMap[devId]?.registerListener()
                L.i("Chat—GPT", "device：${devId} startListener")
            } else {
                gptManagerMap[devId]?.release()
                L.i("Chat—GPT", "device：${devId} stopService")
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {
        }

        // Release runs while the manager is still reachable; both maps then drop the id, so a
        // later update event can set the device up again.
        override fun onRemoved(devId: String) {
            gptManagerMap[devId]?.release()
            gptManagerMap.remove(devId)
            deviceMap.remove(devId)
        }

        override fun onDpUpdate(devId: String, dpStr: String?) {
        }
    }

    /**
     * The service is looked up by the BlueCommonService class name; if the lookup gives null,
     * nothing is registered and bleService stays null.
     */
    fun registerCombineListener() {
        val service = MicroServiceManager.b()
            .a(BlueCommonService::class.java.name) as BlueCommonService? ?: return
        bleService = service

        service.registerDeviceUpdateListener(combineDeviceListener)
        L.i("Chat—GPT", "CombineDeviceListener is register")
    }
}
