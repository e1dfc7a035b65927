/*
 * Live-recording executor for the earphone pro. It inherits all audio handling from
 * AbsMonoPcm16KRecordExecutor and supplies only its own record task and log tag.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.LiveRecordingEarphoneProRecordTask
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.executor.AbsMonoPcm16KRecordExecutor

class LiveRecordingEarphoneProRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsMonoPcm16KRecordExecutor(devId, recordParams) {

    /**
     * The task gets this executor as its callback target, together with the device id.
     */
    override fun createRecordTask(): IRecordTask {
        return LiveRecordingEarphoneProRecordTask(deviceId, this)
    }

    override val tag: String
        get() = LiveRecordingEarphoneProRecordExecutor::class.java.simpleName

}
