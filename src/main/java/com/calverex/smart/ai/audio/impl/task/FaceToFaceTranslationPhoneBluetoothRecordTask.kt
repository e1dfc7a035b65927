/*
 * Reuses LiveRecordingPhoneBluetoothRecordTask unchanged and overrides only the tag used in error
 * logs.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.earphone.enhance.api.IAudioReceiver

/**
 * 面对面翻译（支持蓝牙耳机录音录音）
 *
 */

class FaceToFaceTranslationPhoneBluetoothRecordTask (devId:String, receiver: IAudioReceiver):LiveRecordingPhoneBluetoothRecordTask(devId,receiver){

    override val taskName: String
        get() = "FaceToFaceTranslationEarphoneBasicRecordTask"
}
