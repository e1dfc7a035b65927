/*
 * Routes timer and reboot requests for a device to a per-device DeviceRestartTask. The task is
 * created on first use, so it is registered for that device's results before any request is sent.
 * Support checks skip the task and go straight to DeviceRestartManager.
 */
package com.calverex.smart.device.restart.sdk

import com.calverex.smart.device.restart.sdk.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.sdk.business.DeviceRestartManager
import com.calverex.smart.device.restart.sdk.task.DeviceRestartTask
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceRestartServiceImpl : AbsDeviceRestartService(){

    /**
     * Keyed by device id. Nothing here removes an entry, so a task keeps its callbacks and last
     * known timer between calls.
     */
    private val tasks = mutableMapOf<String, DeviceRestartTask>()

    private fun ensureTask(deviceId: String){
        if(tasks[deviceId] == null){
            tasks[deviceId] = DeviceRestartTask(deviceId)
        }
    }

    fun addTimer(
        deviceId: String,
        timer: DeviceTimerWrapperBean,
        callback: IThingResultCallback<String>
    ) {
        ensureTask(deviceId)
        tasks[deviceId]?.addTimer(deviceId, timer, callback)
    }

    fun queryTimer(
        deviceId: String,
        callback: IThingResultCallback<DeviceTimerWrapperBean>
    ) {
        ensureTask(deviceId)
        tasks[deviceId]?.queryTimer(deviceId, callback)
    }

    fun isSupportDeviceRestart(deviceId: String, callback: IThingResultCallback<Boolean>) {
        // The callback runs on a Dispatchers.Default worker thread, not on the caller's thread,
        // and a fresh scope is created for each call.
        CoroutineScope(Dispatchers.Default).launch {
            val supportRestart = DeviceRestartManager.instance().checkSupport(deviceId)
            callback.onSuccess(supportRestart)
        }
    }

    fun rebootNow(deviceId: String, callback: IResultCallback) {
        ensureTask(deviceId)
        tasks[deviceId]?.rebootNow(deviceId, callback)
    }

    fun updateTimer(
        deviceId: String,
        timer: DeviceTimerWrapperBean,
        callback: IResultCallback
    ){
        ensureTask(deviceId)
        tasks[deviceId]?.updateTimer(deviceId, timer, callback)
    }
}
