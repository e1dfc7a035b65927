/*
 * Function object that resumes recording on a device through the manager, always passing the mono
 * 16 kHz Opus codec value and the fixed argument 2 with the id, uuid and callback.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.smart.sdk.api.IResultCallback

internal object ResumeDeviceAction : (String, String, IResultCallback) -> Unit {
    override fun invoke(
        deviceId: String,
        uuid: String,
        resultListener: IResultCallback,
    ) {
        EarphonePro1v1RecordManager.resumeRecordOf(
            deviceId,
            uuid,
            AudioCodec.OPUS_MONO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY.value,
            2,
            resultListener,
        )
    }
}
