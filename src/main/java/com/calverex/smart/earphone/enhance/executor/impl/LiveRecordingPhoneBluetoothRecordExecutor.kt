/*
 * Records phone audio over Bluetooth as 16 kHz mono PCM through the base executor. Every frame
 * also goes to a recording-quality analyser, which is created lazily and freed when the executor
 * is released.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.LiveRecordingPhoneBluetoothRecordTask
import com.calverex.smart.earphone.enhance.ability.RecordQualityAbility
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.executor.AbsMonoPcm16KRecordExecutor

class LiveRecordingPhoneBluetoothRecordExecutor(
    devId: String,
    recordParams: RecordParamsV2
) : AbsMonoPcm16KRecordExecutor(devId, recordParams) {
    /**
     * Built on first access through recordQualityAbility2, which happens on the first frame or in
     * release, whichever comes first.
     */
    private val recordQualityAbility: Lazy<RecordQualityAbility> = lazy {
        RecordQualityAbility(16000, 1)
    }

    private val recordQualityAbility2: RecordQualityAbility
        get() = recordQualityAbility.value

    override fun release() {
        super.release()
        recordQualityAbility2.release()
    }

    override suspend fun onAudioFrame(input: ByteArray) {
        // The base executor handles the frame first, then the same bytes go unchanged to the
        // analyser.
        super.onAudioFrame(input)
        recordQualityAbility2.feedAudio(input)
    }

    override val tag: String
        get() = "LiveRecordingPhoneBluetoothRecordExecutor"

    override fun createRecordTask(): IRecordTask {
        return LiveRecordingPhoneBluetoothRecordTask(deviceId, this)
    }
}
