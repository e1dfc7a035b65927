/*
 * Interprets a record data-point string. A four-character value whose fourth character isn't 0 is
 * reported as error 10061. Otherwise the record type and audio format are posted as a start event
 * on the SDK event bus, the control listener gets success, and a heartbeat starts.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.bean.DeviceResponseEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * 处理录音DP结果的回调动作
 */
internal class HandleRecordDpResultAction(
    private val dpValue: String,
    private val key: String,
    private val deviceId: String
) : () -> Unit {
    override fun invoke() {
        // For example, "1234" fails because index 3 is 4, while "1230" or any three-character
        // value goes on.
        if (dpValue.length == 4 && dpValue.substring(3, 4) != "0") {
            EarphonePro1v1RecordManager.controlListenerMap[key]?.onError("10061", "Device error")
            return
        }

        val msgMap: MutableMap<String, String> = ConcurrentHashMap()
        // Index 2 is the record type and index 1 the audio format, so "1230" gives "3" and "2"; a
        // value shorter than three characters throws here.
        msgMap["recordType"] = dpValue.substring(2, 3)
        msgMap["audioFormat"] = dpValue.substring(1, 2)
        L.i("EarphonePro1v1RecordManager", "recordType:${msgMap["recordType"]},audioFormat:${msgMap["audioFormat"]}")
        FenriRaSdk.getEventBus().post(
            DeviceResponseEvent(deviceId, "app_record_start_mes", msgMap)
        )

        // Success is reported before the heartbeat is started.
        EarphonePro1v1RecordManager.controlListenerMap[key]?.onSuccess()
        EarphonePro1v1RecordManager.startHeartbeat(deviceId, key)
        L.i("EarphonePro1v1RecordManager", "start success callback")
    }
}
