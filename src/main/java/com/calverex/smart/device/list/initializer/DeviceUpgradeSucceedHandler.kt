/*
 * Refreshes a device's entry in the list data after a firmware upgrade finishes. Both upgrade
 * callbacks pass an UPDATED status into sendUpgradeMessage. That method posts a main-thread
 * message keyed by the device id's hash and delayed by 300 ms, replacing any message still pending
 * under that key. A quick burst of completion events therefore leads to a single updateDevice
 * call.
 */
package com.calverex.smart.device.list.initializer

import android.os.Handler
import android.os.Looper
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum
import com.calverex.smart.sdk.bean.DeviceBean

internal class DeviceUpgradeSucceedHandler {
    private val handlerLazy: Lazy<Handler> = lazy {
        Handler(Looper.getMainLooper()){ msg ->
            val obj = msg.obj
            // The device is updated only when obj is a String whose hash matches what. Otherwise
            // the callback returns false, so the Handler's own handleMessage runs instead.
            if (obj is String && obj.hashCode() == msg.what) {
                DeviceListDataManager.getDeviceMapper(DeviceBean::class.java).updateDevice(msg.obj as String)
                true
            } else {
                false
            }
        }
    }

    private val handler: Handler
        get() = handlerLazy.value

    private fun sendUpgradeMessage(devId: String) {
        val w = devId.hashCode()
        // Removing the pending message restarts the 300 ms window; for example, events at 0 ms and
        // 200 ms give one update at about 500 ms.
        handler.removeMessages(w)
        handler.sendMessageDelayed(handler.obtainMessage(w, devId), 300L)
    }

    fun onUpgradeStatus(devId: String?, upgradeStatusEnum: UpgradeStatusEnum?) {
        if (upgradeStatusEnum == UpgradeStatusEnum.UPDATED) {
            if (devId != null) {
                sendUpgradeMessage(devId)
            }
        }
    }

    fun onOtaStatus(devId: String?, otaStatus: Int) {
        // The OTA status arrives as an int and is compared with the type of the UPDATED enum
        // value.
        if (otaStatus == UpgradeStatusEnum.UPDATED.type) {
            if (devId != null) {
                sendUpgradeMessage(devId)
            }
        }
    }
}
