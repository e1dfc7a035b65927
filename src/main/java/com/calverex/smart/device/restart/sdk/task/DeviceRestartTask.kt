/*
 * Turns add, query, update and immediate-reboot calls for one device into request maps tagged by
 * rebootType and sends them through DeviceRestartManager. A listener then matches the asynchronous
 * results back to the caller. Each operation keeps one pending callback slot, so a second call of
 * the same kind replaces the first, and a success clears only its own slot. The listener is
 * registered for the device in init, so results flow in as soon as the task exists. Errors carry
 * no operation tag, so they go to every pending callback.
 */
package com.calverex.smart.device.restart.sdk.task

import com.calverex.smart.device.restart.sdk.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.sdk.business.DeviceRestartManager
import com.calverex.smart.device.restart.sdk.business.IDeviceRestartResultListener
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback

class DeviceRestartTask(deviceId: String) {
    private val listener: IDeviceRestartResultListener

    /**
     * Each slot is set after its request is sent and cleared on success. Error delivery does not
     * clear it, so a slot that got an error stays set.
     */
    private var addCallback: IThingResultCallback<String>? = null
    private var queryCallback: IThingResultCallback<DeviceTimerWrapperBean>? = null
    private var updateCallback: IResultCallback? = null
    private var immediateCallback: IResultCallback? = null
    /**
     * Holds the last timer received by a query. It is kept across queries and returned when a
     * later result is empty, or is null if none has ever arrived.
     */
    private var timer: DeviceTimerWrapperBean? = null

    /**
     * Raised by each query and immediate reboot, and reset to 0 when an error, an immediate
     * success or a timer list arrives.
     */
    private var rebootCount: Int = 0

    fun addTimer(deviceId: String, timer: DeviceTimerWrapperBean, callback: IThingResultCallback<String>) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data["rebootType"] = "add"
        val timers = ArrayList<DeviceTimerWrapperBean?>()
        timers.add(timer)
        data["timers"] = timers
        DeviceRestartManager.instance().sendRequest(deviceId, data)
        addCallback = callback
    }

    fun queryTimer(deviceId: String, callback: IThingResultCallback<DeviceTimerWrapperBean>) {
        rebootCount++
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data["rebootType"] = "query"
        DeviceRestartManager.instance().sendRequest(deviceId, data)
        queryCallback = callback
    }

    fun rebootNow(deviceId: String, callback: IResultCallback) {
        rebootCount++
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data["rebootType"] = "immediate"
        DeviceRestartManager.instance().sendRequest(deviceId, data)
        immediateCallback = callback
    }

    fun updateTimer(deviceId: String, timer: DeviceTimerWrapperBean, callback: IResultCallback) {
        // Only the id, loops, time and status of the timer are sent, as flat keys rather than a
        // timers list.
        val data: MutableMap<String, Any?> = HashMap()
        data["rebootType"] = "update"
        data["tid"] = timer.tid
        data["loops"] = timer.loops
        data["time"] = timer.time
        data["status"] = timer.isStatus

        DeviceRestartManager.instance().sendRequest(deviceId, data)
        updateCallback = callback
    }

    /**
     * Fans out to every slot that is set, so one error can reach a pending add, update, query and
     * reboot at once.
     */
    private fun notifyError(code: String, msg: String) {
        if (immediateCallback != null) {
            immediateCallback!!.onError(code, msg)
        }
        if (addCallback != null) {
            addCallback!!.onError(code, msg)
        }
        if (updateCallback != null) {
            updateCallback!!.onError(code, msg)
        }
        if (queryCallback != null) {
            queryCallback!!.onError(code, msg)
        }
    }

    init {
        listener = object : IDeviceRestartResultListener {
            override fun onIdle() {
            }

            override fun onError(webErrorCode: String?, errorMsg: String?) {
                if (rebootCount > 0) {
                    rebootCount = 0
                }
                // Codes map as follows: "1001" to offline, "1002" to time out, and anything else,
                // including null, to "1000". For example, "500" reaches the callbacks as "1000"
                // with message "error".
                if ("1001" == webErrorCode) {
                    notifyError("1001", "device is offline")
                } else if ("1002" == webErrorCode) {
                    notifyError("1002", "query time out")
                } else {
                    notifyError("1000", "error")
                }
            }

            override fun onTimerIdsReceived(tids: List<String>?) {
                // Only the first returned id is reported; an empty or null list, or a null id,
                // means no callback.
                val tid = tids?.firstOrNull()
                if (tid != null) {
                    if (addCallback != null) {
                        addCallback!!.onSuccess(tid)
                        addCallback = null
                    }
                }
            }

            override fun onUpdateSuccess() {
                if (updateCallback != null) {
                    updateCallback!!.onSuccess()
                    updateCallback = null
                }
            }

            override fun onImmediateSuccess() {
                if (rebootCount > 0) {
                    rebootCount = 0
                }
                if (immediateCallback != null) {
                    immediateCallback!!.onSuccess()
                    immediateCallback = null
                }
            }

            override fun onTimerListReceived(timers: List<DeviceTimerWrapperBean>?) {
                if (rebootCount > 0) {
                    rebootCount = 0
                }
                if (timers != null && !timers.isEmpty()) {
                    // Only the first timer is kept, and it is put in mode 1 before being reported.
                    timer = timers[0]
                    if (timer != null) {
                        timer?.setMode(1)
                    }
                }
                // an empty result reports the last known timer
                if (queryCallback != null) {
                    queryCallback!!.onSuccess(timer)
                    queryCallback = null
                }
            }
        }
        DeviceRestartManager.instance().addListener(deviceId, listener)
    }
}
