/*
 * Supplies a call-recording AI-note task to the inherited stereo 16K executor, which receives the
 * device id and params unchanged; only the task and the log tag are defined here.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.CallRecordingAINoteRecordTask
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.executor.AbsStereoPcm16KRecordExecutor

/**
 * 通话纪要纪要录制
 */
class CallRecordingAINoteRecordExecutor(devId: String, recordParams: RecordParamsV2) :
    AbsStereoPcm16KRecordExecutor(devId, recordParams),
    IAudioReceiver {

    /**
     * The tag text differs from the class name, so logs must be searched by this string.
     */
    override val tag: String
        get() = "PhoneRecordingAINoteRecordExecutor"

    override fun createRecordTask(): IRecordTask {
        // Passes this executor as the task's IAudioReceiver; deviceId is the inherited property.
        return CallRecordingAINoteRecordTask(deviceId, this)
    }
}
