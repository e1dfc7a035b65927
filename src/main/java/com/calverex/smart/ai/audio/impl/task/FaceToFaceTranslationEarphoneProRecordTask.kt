/*
 * Face-to-face translation task for EarphonePro that feeds the input's two streams through the
 * base pipelines. In DEBUG builds only, it also saves each stream, undecoded, to its own OGG file.
 * Frames arriving through onAudioFrame go to the left file and frames arriving through onAudioData
 * go to the right file, after each frame is queued for decoding. onDestroy destroys the input
 * first and then finalizes both files.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.ai.audio.channel.getFileHandle
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.ai.audio.impl.input.EarphoneProDouble16KMonoAudioInput
import com.calverex.smart.ai.audio.impl.transform.OpusToPcmAudioTransformer
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.stencil.app.GlobalConfig
import java.io.File

/**
 * 耳机面对面翻译（左右双通道16k）
 *
 */

class FaceToFaceTranslationEarphoneProRecordTask(devId: String, receiver: IAudioReceiver) :
    AbsRecordTask(devId, receiver) {

    /**
     * These stay null outside DEBUG or when getFileHandle returns null, so every write and
     * finalize call below then does nothing.
     */
    private var leftFile: File? = null
    private var rightFile: File? = null

    override val transformer: IAudioTransformer
        get() = OpusToPcmAudioTransformer(
            16000,
            1,
            32000,
            1
        ).apply {
            configureProcessor(false,1,true,true)
        }

    override val audioInput: IAudioInput
        get() = EarphoneProDouble16KMonoAudioInput(deviceId)

    override val taskName: String
        get() = "FaceToFaceTranslationEarphoneProRecordTask"

    init {
        if (GlobalConfig.DEBUG) {
            // One timestamp serves both names so the left and right files of a session pair up,
            // for example left_X_T.ogg with right_X_T.ogg.
            val saveAudioTimestamp = System.currentTimeMillis()
            leftFile = getFileHandle()?.createFile(
                FileType.OGG, FileProperty(),
                "left_${devId}_${saveAudioTimestamp}.ogg", devId
            )
            rightFile = getFileHandle()?.createFile(
                FileType.OGG, FileProperty(),
                "right_${devId}_${saveAudioTimestamp}.ogg", devId
            )
        }
    }

    override suspend fun onAudioFrame(data: ByteArray) {
        // This queues the frame for decoding first, then writes the raw bytes, tagged as Opus, to
        // the left file.
        super.onAudioFrame(data)
        leftFile?.let {
            getFileHandle()?.writeFile(FileType.OGG, it, data, format = InputFormat.OPUS)
        }
    }

    override suspend fun onAudioData(data: ByteArray) {
        super.onAudioData(data)
        rightFile?.let {
            getFileHandle()?.writeFile(FileType.OGG, it, data, format = InputFormat.OPUS)
        }
    }

    /**
     * Both files are finalized only after the input is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        leftFile?.let {
            getFileHandle()?.prepareFile(FileType.OGG, it)
        }
        rightFile?.let {
            getFileHandle()?.prepareFile(FileType.OGG, it)
        }
    }
}
