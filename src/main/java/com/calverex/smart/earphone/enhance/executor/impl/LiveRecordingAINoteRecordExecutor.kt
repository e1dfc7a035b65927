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
import com.calverex.smart.earphone.enhance.utils.wearFile

/**
 * Stereo 16 kHz executor. It also acts as an IAudioReceiver.
 */
class LiveRecordingAINoteRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsStereoPcm16KRecordExecutor(devId,recordParams),IAudioReceiver {

    override fun createRecordTask(): IRecordTask {
        return LiveRecordingAINoteRecordTask(deviceId, this)
    }

    override fun getTag(): String {
        return LiveRecordingAINoteRecordExecutor::class.java.simpleName
    }


    /**
     * This is resolved once at construction. An unknown device gives an empty id, which takes the
     * default path.
     */
    private val productId: String =
        ThingOSDevice.getDeviceBean(devId)?.productBean?.id ?: ""

    override suspend fun onAudioFrame(bytes: ByteArray) {
        // Late frames that arrive after stopping are dropped.
        if (isStopped()) return
        with(RecordExecutorManager.instance) {
            RecordExecutorManager.instance.frameCounter.incrementAndGet()
            recordFile?.let { file ->
                wearFile?.writeFile(
                    fileType = FileType.MP3,
                    recordFile = file,
                    writeBuffer = if (productId=="juhegeao") stereoEnhancer.transform(bytes) else monoToStereoTransformer?.transform(
                        bytes
                    ) ?: bytes,
                    fileTempFormat = InputFormat.PCM
                )
            }
            if (getIsVadEnabled()) {
                // For the same product, the VAD gets only the first channel of the stereo split,
                // after the mono enhancer. Other products pass the bytes unchanged.
                if (productId=="juhegeao"){
                    val monoPair = stereoToMonoTransformer.convertStereoToMono(bytes)
                    getVad()?.feedAudio(
                        monoEnhancer.transform(
                            monoPair.first
                        )
                    )
                }else{
                    getVad()?.feedAudio(bytes)
                }

            }
            calculateAmplitude(bytes,2)//计算声音振幅
            updateRecordState()
        }
    }

}
