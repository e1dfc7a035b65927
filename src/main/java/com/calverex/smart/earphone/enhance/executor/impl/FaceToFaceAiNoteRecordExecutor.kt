/*
 * Reuses FaceToFacePhoneMicRecordExecutor's recording behaviour, passing device id and params
 * straight through and overriding only the log tag.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2

class FaceToFaceAiNoteRecordExecutor(devId: String, recordParams: RecordParamsV2) : FaceToFacePhoneMicRecordExecutor(devId, recordParams) {

    override val tag: String
        get() = "FaceToFaceAiNoteRecordExecutor"
}
