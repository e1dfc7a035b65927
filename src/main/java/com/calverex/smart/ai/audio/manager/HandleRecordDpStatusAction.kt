/*
 * Checks a record status value and either reports success and starts a heartbeat, or reports error
 * 10061.
 */
package com.calverex.smart.ai.audio.manager

/**
 * 处理录音DP状态的回调动作
 */
internal class HandleRecordDpStatusAction(
    private val dpValue: String,
    private val key: String,
    private val deviceId: String
) : () -> Unit {
    override fun invoke() {
        // Accepted values are any three-character string or four characters ending in 0; "1231" or
        // "12" fail.
        if (dpValue.length == 3 || (dpValue.length == 4 && dpValue.substring(3, 4) == "0")) {
            EarphonePro1v1RecordManager.controlListenerMap[key]?.onSuccess()
            EarphonePro1v1RecordManager.startHeartbeat(deviceId, key)
        } else {
            EarphonePro1v1RecordManager.controlListenerMap[key]?.onError("10061", "Device error")
        }
    }
}
