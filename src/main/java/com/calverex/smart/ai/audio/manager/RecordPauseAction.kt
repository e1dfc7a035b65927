/*
 * When invoked, posts a record-pause response for one device on the SDK event bus, then calls
 * onSuccess on the control listener the manager holds for that device, if any.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.earphone.enhance.bean.DeviceResponseEvent

internal class RecordPauseAction(
    private val deviceId: String,
) : () -> Unit {
    override fun invoke() {
        FenriRaSdk.getEventBus()
            .post(DeviceResponseEvent(deviceId, "app_record_pause_mes"))
        val resultCallback = EarphonePro1v1RecordManager.controlListenerMapOf[deviceId]
        if (resultCallback != null) {
            resultCallback.onSuccess()
        }
    }
}
