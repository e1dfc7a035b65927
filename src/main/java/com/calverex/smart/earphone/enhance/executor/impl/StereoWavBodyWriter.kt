/*
 * Callable object that handles one stereo PCM chunk for a
 * TalkViaPhoneAndEarphoneProRecordExecutor. It counts the frame, appends it to the current record
 * file and updates amplitude, then tells the executor the frame is done.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.getWearFile

internal class StereoWavBodyWriter : (ByteArray) -> Unit {
    /**
     * Must be assigned before the first invoke, because reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var executor: TalkViaPhoneAndEarphoneProRecordExecutor

    fun writeStereoBody(input: ByteArray) {
        RecordExecutorManager.frameCounter.incrementAndGet()

        RecordExecutorManager.getRecordFile()?.let {
            // Writes the executor's enhanced bytes when its transformer is set, otherwise the raw
            // input, and writes nothing when no record file is open.
            getWearFile()?.writeFile(
                FileType.MP3,
                it,
                (executor.transformer?.transform(input) ?: input),
                InputFormat.PCM
            )
        }

        executor.calculateAmplitude(input, 2)
        executor.onFrameProcessed()
    }

    override fun invoke(input: ByteArray) {
        writeStereoBody(input)
    }
}
