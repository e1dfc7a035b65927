/*
 * Completes a stop-record request by posting a stop event, reporting success to the control
 * listener, then cleaning up the device.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.earphone.enhance.bean.DeviceResponseEvent

/**
 * 处理停止录音的回调动作
 */
internal class HandlerStopRecordAction(private val deviceId: String) : () -> Unit {
    override fun invoke() {
        FenriRaSdk.getEventBus().post(DeviceResponseEvent(deviceId, "app_record_stop_mes"))
        // The listener key here is the device id itself.
        EarphonePro1v1RecordManager.controlListenerMap[deviceId]?.onSuccess()
        EarphonePro1v1RecordManager.cleanupDevice(deviceId)
    }
}
