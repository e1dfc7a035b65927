/*
 * Records face-to-face audio from two streams: onAudioFrame carries the left side and onAudioData
 * the right. Each side feeds its own VAD only while ASR recording is active. Each side is also
 * written to its own PCM file when one is set and passed to a stereo merger. stopExecutor calls
 * the base stop first, then prepares both PCM files and finishes the merger.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.FaceToFaceTranslationEarphoneProRecordTask
import com.calverex.smart.ai.audio.impl.transform.PcmEnhanceTransformer
import com.calverex.smart.earphone.enhance.VadTaskFactory
import com.calverex.smart.earphone.enhance.api.IAudioVad
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.executor.AbsDoubleChannelRecordExecutor
import com.calverex.smart.earphone.enhance.utils.DoubleChannelPcmToStereoUtil
import com.calverex.smart.earphone.enhance.utils.getWearFile
import java.io.File

class TalkViaPhoneAndEarphoneProRecordExecutor protected constructor() :
    AbsDoubleChannelRecordExecutor(null, null) {

    private var leftFile: File? = null
    private var rightFile: File? = null

    /**
     * Can be read outside this class, for example by StereoWavBodyWriter, which falls back to raw
     * bytes when it is null. Only this class can assign it.
     */
    var transformer: PcmEnhanceTransformer? = null
        private set

    private var stereoUtil: DoubleChannelPcmToStereoUtil? = null

    /**
     * Each file is prepared only if it was set, and the merger is finished only if present.
     */
    override fun stopExecutor() {
        super.stopExecutor()
        leftFile?.let {
            getWearFile()?.prepareFile(FileType.PCM, it)
        }
        rightFile?.let {
            getWearFile()?.prepareFile(FileType.PCM, it)
        }
        stereoUtil?.finish()
    }

    override suspend fun onAudioFrame(input: ByteArray) {
        // Only the VAD input depends on isAsrRecording. The PCM file and stereo writes happen for
        // every left-side frame.
        if (isAsrRecording()) {
            vad?.feedAudio(input)
        }
        leftFile?.let {
            getWearFile()?.writeFile(
                FileType.PCM,
                it,
                input,
                InputFormat.PCM
            )
        }
        stereoUtil?.writeLeftChannel(input)
    }

    override suspend fun onAudioData(data: ByteArray) {
        // Mirrors onAudioFrame for the right side, using vad2, rightFile and the merger's right
        // channel.
        if (isAsrRecording()) {
            vad2?.feedAudio(data)
        }
        rightFile?.let {
            getWearFile()?.writeFile(
                FileType.PCM,
                it,
                data,
                InputFormat.PCM
            )
        }

        stereoUtil?.writeRightChannel(data)
    }

    override val tag: String
        get() = "FaceToFaceEarphoneProRecordExecutor"

    /**
     * The primary-listener VAD gets the left stream, and createLiveVad's secondary-listener VAD
     * gets the right. Both use identical factory arguments and are initialised before being
     * returned.
     */
    override fun createVad(startLiving: Boolean): IAudioVad? {
        val vadTask = VadTaskFactory
            .createVadTask(
                3,
                16000,
                1,
                getPrimaryVadListener()
            )
        vadTask.init()
        return vadTask
    }

    override fun createRecordTask(): IRecordTask {
        return FaceToFaceTranslationEarphoneProRecordTask(deviceId, this)
    }

    override fun createLiveVad(startLiving: Boolean): IAudioVad? {
        val vadTask = VadTaskFactory
            .createVadTask(
                3,
                16000,
                1,
                getSecondaryVadListener()
            )
        vadTask.init()
        return vadTask
    }

}
