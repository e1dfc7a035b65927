/*
 * Reports success to the control listener under key and does nothing if none is stored.
 */
package com.calverex.smart.ai.audio.manager

/**
 * 处理录音DP成功的回调动作
 */
internal class HandleRecordDpSuccessAction(private val key: String) : () -> Unit {
    override fun invoke() {
        EarphonePro1v1RecordManager.controlListenerMap[key]?.onSuccess()
    }
}
