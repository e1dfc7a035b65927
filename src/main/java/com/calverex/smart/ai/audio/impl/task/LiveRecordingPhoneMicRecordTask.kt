/*
 * Runs a live recording task that captures phone audio through an input chosen by
 * PhoneMicAudioInputFactory, and enhances it with PcmEnhanceTransformer configured for
 * AudioCodec.PCM_L16_16KHZ_MONO. When file output is on, two debug files share one timestamp.
 * Frames from onAudioFrame go to the origin file, and bytes delivered to onInputAudio go to the
 * transformed file. onDestroy closes both files before the base class shuts down.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.ai.audio.impl.transform.PcmEnhanceTransformer
import com.calverex.smart.ai.audio.task.getLocalAudioDir
import com.calverex.smart.ai.audio.utils.PhoneMicAudioInputFactory
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.stencil.app.GlobalConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * @Description 手机单声道实时采集录制器
 */
open class LiveRecordingPhoneMicRecordTask(
        devId: String,
        audioReceiver: IAudioReceiver
) : AbsRecordTask(devId, audioReceiver), IAudioReceiver {

    /**
     * Both streams stay null unless GlobalConfig.a was true at construction, and then every write
     * below does nothing.
     */
    private var originStream: BufferedOutputStream? = null
    private var transformedStream: BufferedOutputStream? = null

    init {
        if (GlobalConfig.a) {
            // One timestamp is shared by both files, so the origin and transformed recordings of a
            // session pair up by name.
            val timestamp = System.currentTimeMillis()
            // taskName is an open call made during construction. A subclass override that
            // returns a constant still gives that subclass's name here, so Bluetooth recordings
            // get their own file names.
            this.originStream =
                    BufferedOutputStream(
                            FileOutputStream(
                                    File(getLocalAudioDir(), "${taskName}_origin_${devId}_${timestamp}.pcm")
                            ),
                            8192
                    )
            this.transformedStream =
                    BufferedOutputStream(
                            FileOutputStream(
                                    File(getLocalAudioDir(), "${taskName}_transformed_${devId}_${timestamp}.pcm")
                            ),
                            8192
                    )
        }
    }

    override val transformer: IAudioTransformer get() {
        return PcmEnhanceTransformer(
                AudioCodec.PCM_L16_16KHZ_MONO,
                16000,
                1,
        ).apply {
            configureProcessor(false, 1, true, true)
        }
    }

    override suspend fun onAudioFrame(bytes: ByteArray) {
        // The frame is written as received, before it is handed to super.onAudioFrame.
        this.originStream?.write(bytes)
        super.onAudioFrame(bytes)
    }

    /**
     * As the task's own IAudioReceiver, this only records the bytes to the transformed file and
     * forwards nothing.
     */
    override fun onInputAudio(bytes: ByteArray) {
        this.transformedStream?.write(bytes)
    }

    /**
     * The factory picks the concrete input for deviceId, and each read calls it again.
     */
    override val audioInput: IAudioInput
        get() = PhoneMicAudioInputFactory.createAudioInput(deviceId)

    override val taskName: String
        get() = "LiveRecordingPhoneMicRecordTask"

    override fun onDestroy() {
        // Closing flushes each 8192-byte buffer. The fields are then set to null so that later
        // frames or callbacks skip writing instead of hitting a closed stream.
        originStream?.close()
        transformedStream?.close()
        originStream = null
        transformedStream = null
        super.onDestroy()
    }
}
