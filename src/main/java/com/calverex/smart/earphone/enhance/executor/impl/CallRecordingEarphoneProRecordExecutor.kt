/*
 * Supplies an earphone call-recording task to the inherited stereo 16K executor, which receives
 * the device id and params unchanged; only the task and the log tag are defined here.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.CallRecordingEarphoneProRecordTask
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.executor.AbsStereoPcm16KRecordExecutor

class CallRecordingEarphoneProRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsStereoPcm16KRecordExecutor(devId, recordParams), IAudioReceiver {
    override fun createRecordTask(): IRecordTask {
        // Passes this executor as the task's IAudioReceiver, with the inherited deviceId.
        return CallRecordingEarphoneProRecordTask(deviceId, this)
    }

    override val tag: String
        get() = "CallRecordingEarphoneProRecordExecutor"
}
