/*
 * Runs a live transcription recording for a device through EarphonePro16KMonoChannelAudioInput,
 * and decodes Opus to PCM with OpusToPcmAudioTransformer. When file output is on, the task creates
 * an OGG file at construction through the shared file handle. Each frame is then written into that
 * file, tagged as Opus input, before it is passed to AbsRecordTask. onDestroy lets the base task
 * shut down first and then calls prepareFile on that OGG file.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.ai.audio.channel.getFileHandle
import com.calverex.smart.ai.audio.impl.input.EarphonePro16KMonoChannelAudioInput
import com.calverex.smart.ai.audio.impl.transform.OpusToPcmAudioTransformer
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.stencil.app.GlobalConfig
import java.io.File

/**
 * @Description 耳机实时转写录制器
 */
class LiveRecordingEarphoneProRecordTask constructor(
    devId: String,
    audioReceiver: IAudioReceiver
) :
    AbsRecordTask(devId, audioReceiver) {

    private var outputFile: File? = null

    init {
        // The file is only created when GlobalConfig.a is set. A missing file handle or a null
        // result leaves outputFile null, and onAudioFrame then skips the file.
        if (GlobalConfig.a) {
            this.outputFile = getFileHandle()
                ?.createFile(
                    FileType.OGG,
                    FileProperty(),
                    "EarphonePro16KMonoChannelAudioInput_${devId}_${System.currentTimeMillis()}.ogg",
                    devId
                )
        }
    }

    override val taskName: String get() = "RealTimeTranscriptionEarphoneProRecordTask"


    /**
     * Each read builds and configures a new transformer. Unlike in the AI note task, the third
     * constructor argument here is 16000.
     */
    override val transformer: IAudioTransformer get() {
        return OpusToPcmAudioTransformer(
            16000,
            1,
            16000,
            1
        ).apply {
            configureProcessor(false, 1, true, false)
        }
    }

    /**
     * 收集到的音频直接写入文件
     */
    override suspend fun onAudioFrame(bytes: ByteArray) {
        // getFileHandle() is looked up again for every frame. If it returns null, the frame is not
        // written but is still passed to super.
        outputFile?.let {
            getFileHandle()?.writeFile(
                FileType.OGG,
                it,
                bytes,
                InputFormat.OPUS,
                FileProperty()
            )
        }
        super.onAudioFrame(bytes)
    }

    /**
     * 采集输入固定用 [EarphonePro16KMonoChannelAudioInput]
     */
    override val audioInput: IAudioInput get() {
        // Each read returns a new input bound to deviceId.
        return EarphonePro16KMonoChannelAudioInput(
            deviceId
        )
    }

    override fun onDestroy() {
        // super.onDestroy() runs before prepareFile, so the file is prepared only after the base
        // task has shut down.
        super.onDestroy()
        outputFile?.let {
            getFileHandle()?.prepareFile(FileType.OGG, it)
        }
    }
}
