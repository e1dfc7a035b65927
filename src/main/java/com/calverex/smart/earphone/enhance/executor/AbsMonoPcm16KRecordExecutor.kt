/*
 * Handles each mono PCM frame: it counts it in the shared frame counter, feeds voice detection
 * only while recognition is recording, measures amplitude as one channel, writes the frame to the
 * current record file, then updates the file record database.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.utils.getWearFile
import com.calverex.smart.ai.audio.impl.vad.VadTask

/**
 * 单声道录音
 */
abstract class AbsMonoPcm16KRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsSingleChannelRecordExecutor(devId, recordParams),
    IAudioReceiver {

    override suspend fun onAudioFrame(bytes: ByteArray) {
        RecordExecutorManager.frameCounter.incrementAndGet()
        if (isAsrRecording()) {
            vad?.feedAudio(bytes)
        }
        calculateAmplitude(bytes, 1)
        RecordExecutorManager.getRecordFile()?.apply {
            // The frame is widened to stereo before writing when the transformer exists; otherwise
            // the raw mono bytes are written.
            getWearFile()?.writeFile(FileType.MP3, this, monoToStereoTransformer?.transform(bytes) ?: bytes, InputFormat.PCM)
        }
        updateFileRecordDb()
    }
}
