/*
 * Reports success to the control listener stored under key, then cleans up the device.
 */
package com.calverex.smart.ai.audio.manager

/**
 * 处理录音DP清理的回调动作
 */
internal class HandleRecordDpCleanupAction(
    private val key: String,
    private val deviceId: String
) : () -> Unit {
    override fun invoke() {
        // If no listener is stored under key, only the cleanup runs.
        EarphonePro1v1RecordManager.controlListenerMap[key]?.onSuccess()
        EarphonePro1v1RecordManager.cleanupDevice(deviceId)
    }
}
