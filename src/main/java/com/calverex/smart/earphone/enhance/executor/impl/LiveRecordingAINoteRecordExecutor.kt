/*
 * Live-recording executor for AI notes that handles stereo 16K PCM frames. For productId
 * "juhegeao" it writes stereoEnhancer output to the MP3 file and feeds VAD only the enhanced first
 * channel. For other products it writes monoToStereoTransformer output, falling back to the raw
 * bytes, and feeds VAD the full frame. Frames that arrive after the executor stops are dropped.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.ai.audio.impl.task.LiveRecordingAINoteRecordTask
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.executor.AbsStereoPcm16KRecordExecutor
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.getWearFile

class LiveRecordingAINoteRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsStereoPcm16KRecordExecutor(devId,recordParams),IAudioReceiver {

    override fun createRecordTask(): IRecordTask {
        return LiveRecordingAINoteRecordTask(deviceId, this)
    }

    override val tag: String
        get() = LiveRecordingAINoteRecordExecutor::class.java.simpleName


    /**
     * Resolved once at construction; if the device or product bean is missing it becomes "", which
     * never matches the special product branch.
     */
    private val productId: String =
        ThingOSDevice.getDeviceBean(devId)?.productBean?.id ?: ""

    override suspend fun onAudioFrame(bytes: ByteArray) {
        // Drops frames that arrive after stop, before any counting or writing.
        if (isStopped) return
        with(RecordExecutorManager) {
            RecordExecutorManager.frameCounter.incrementAndGet()
            // The trailing ?: bytes belongs to the else branch only, so the fallback to raw bytes
            // applies just when monoToStereoTransformer is null on non-matching products.
            getRecordFile()?.let { file ->
                getWearFile()?.writeFile(
                    FileType.MP3,
                    file,
                    if (productId=="juhegeao") stereoEnhancer.transform(bytes) else monoToStereoTransformer?.transform(
                        bytes
                    ) ?: bytes,
                    InputFormat.PCM
                )
            }
            if (isAsrRecording()) {
                if (productId=="juhegeao"){
                    // Only the first channel of the split pair is enhanced and sent to VAD; the
                    // second is ignored here.
                    val monoPair = stereoToMonoTransformer.splitChannels(bytes)
                    vad?.feedAudio(
                        monoEnhancer.transform(
                            monoPair.first
                        )
                    )
                }else{
                    vad?.feedAudio(bytes)
                }

            }
            // Channel count 2 because the incoming frame holds both channels.
            calculateAmplitude(bytes,2)//计算声音振幅
            updateFileRecordDb()
        }
    }

}
