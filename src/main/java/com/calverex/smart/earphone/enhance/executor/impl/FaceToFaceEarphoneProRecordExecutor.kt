/*
 * Records two channels that arrive separately and merges them into one stereo recording.
 * Left-channel frames come through onAudioFrame and right-channel data through onAudioData. Each
 * channel feeds its own VAD (vad or vad2) while ASR is recording, is copied to its own raw PCM
 * file in debug builds, and is then offered to stereoUtil. stereoUtil pairs the two channels and
 * calls back with stereo data, which is written to the MP3 record file and used for amplitude and
 * DB updates. stereoUtil is started at construction and stopped in stopExecutor.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.channel.getFileHandle
import com.calverex.smart.ai.audio.impl.task.FaceToFaceTranslationEarphoneProRecordTask
import com.calverex.smart.ai.audio.impl.transform.PcmEnhanceTransformer
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.executor.AbsDoubleChannelRecordExecutor
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.DoubleChannelPcmToStereoUtil
import com.calverex.smart.earphone.enhance.utils.getWearFile
import com.calverex.stencil.app.GlobalConfig
import java.io.File

class FaceToFaceEarphoneProRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsDoubleChannelRecordExecutor(devId, recordParams) {

    /**
     * Pairs buffers offered from the left and right paths and emits the combined data through the
     * callback set in the second init block; it is assigned there, not at declaration.
     */
    private val stereoUtil: DoubleChannelPcmToStereoUtil

    /**
     * Both files stay null outside DEBUG or when getFileHandle() returns null, so every debug
     * write and prepare on them is skipped.
     */
    private var leftPcmFile: File? = null
    private var rightPcmFile: File? = null

    init {
        // 调试模式下分别保存左右声道的原始 PCM
        if (GlobalConfig.DEBUG) {
            // One timestamp is shared so the left and right debug file names match for the same
            // recording.
            val time = System.currentTimeMillis()
            leftPcmFile = getFileHandle()?.createFile(FileType.PCM,
                name = "left_${devId}_$time.pcm",
                recordId = devId)
            rightPcmFile = getFileHandle()?.createFile(FileType.PCM,
                name = "right_${devId}_$time.pcm",
                recordId = devId)
        }
    }

    init {
        // The callback runs once per merged chunk: it counts the frame, writes the chunk
        // (transformed when a transformer exists) to the MP3 record file, then updates amplitude
        // and the record DB.
        stereoUtil = DoubleChannelPcmToStereoUtil(640) { stereoData ->
            with(RecordExecutorManager) {
                frameCounter.incrementAndGet()
                getRecordFile()?.let { file ->
                    getWearFile()?.writeFile(
                        FileType.MP3, file, getTransformer()?.transform(stereoData)
                            ?: stereoData, InputFormat.PCM
                    )
                }
            }
            // Channel count 2 because the callback data carries both channels, unlike the
            // single-channel inputs.
            calculateAmplitude(stereoData, 2)
            updateFileRecordDb()
        }
        // Started during construction so buffers offered by the first onAudioFrame or onAudioData
        // call are consumed.
        stereoUtil.start()
    }

    override fun createRecordTask(): IRecordTask {
        return FaceToFaceTranslationEarphoneProRecordTask(deviceId, this)
    }

    override val tag: String
        get() = FaceToFaceEarphoneProRecordExecutor::class.java.simpleName

    private var transformer2: PcmEnhanceTransformer? = null

    /**
     * When this returns null, the stereo callback writes the untransformed stereo data instead.
     */
    fun getTransformer(): PcmEnhanceTransformer? = transformer2

    /**
     * The base executor stops first, then the debug PCM files are prepared, and stereoUtil is
     * stopped last.
     */
    override fun stopExecutor() {
        super.stopExecutor()
        leftPcmFile?.let {
            getWearFile()?.prepareFile(FileType.PCM, it)
        }
        rightPcmFile?.let {
            getWearFile()?.prepareFile(FileType.PCM, it)
        }
        stereoUtil.stop()
    }

    /**
     * Left-channel path: goes to vad, the left debug file, then offerLeft.
     */
    override suspend fun onAudioFrame(bytes: ByteArray) {
        if (isAsrRecording()) {
            vad?.feedAudio(bytes)
        }
        leftPcmFile?.let {
            getWearFile()?.writeFile(FileType.PCM, it, bytes, InputFormat.PCM)
        }
        stereoUtil.offerLeft(bytes)
    }

    /**
     * Right-channel path: mirrors onAudioFrame but feeds vad2, the right debug file and
     * offerRight.
     */
    override suspend fun onAudioData(bytes: ByteArray) {
        logD("right channel bytes: ${bytes.size}")
        if (isAsrRecording()) {
            vad2?.feedAudio(bytes)
        }
        rightPcmFile?.let {
            getWearFile()?.writeFile(FileType.PCM, it, bytes, InputFormat.PCM)
        }
        stereoUtil.offerRight(bytes)
    }

}
