/*
 * Face-to-face executor for phone Bluetooth input; it keeps all the phone-mic audio, VAD and TTS
 * handling it inherits, and changes only the record task and the log tag.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.LiveRecordingPhoneBluetoothRecordTask
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2

class FaceToFacePhoneBluetoothRecordExecutor(
    devId: String,
    recordParams: RecordParamsV2
) : FaceToFacePhoneMicRecordExecutor(devId, recordParams) {

    override val tag: String
        get() = FaceToFacePhoneBluetoothRecordExecutor::class.java.simpleName

    /**
     * The one behavioural difference from the parent: a Bluetooth record task instead of the mic
     * task.
     */
    override fun createRecordTask(): IRecordTask {
        return LiveRecordingPhoneBluetoothRecordTask(deviceId, this)
    }
}
