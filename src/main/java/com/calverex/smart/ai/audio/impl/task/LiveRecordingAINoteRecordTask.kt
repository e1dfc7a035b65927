/*
 * Runs a live recording task whose input is AINote16KStereoAudioInput using a mono 20 ms Opus
 * codec, and which decodes through OpusToPcmAudioTransformer. Each incoming frame is counted, may
 * also be appended to a local .opus file, and is then handed to AbsRecordTask. onDestroy closes
 * that file and logs the elapsed time next to the frame count you would expect at one frame per 20
 * ms.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.ai.audio.impl.input.AINote16KStereoAudioInput
import com.calverex.smart.ai.audio.impl.transform.OpusToPcmAudioTransformer
import com.calverex.smart.ai.audio.task.getLocalAudioDir
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.stencil.app.GlobalConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * @Description AI速记实时录音
 */
class LiveRecordingAINoteRecordTask(devId: String, audioReceiver: IAudioReceiver) :
        AbsRecordTask(devId, audioReceiver) {

    /**
     * Stays zero until the first frame arrives, so elapsed time counts from the first frame, not
     * from construction or start().
     */
    private var startTimeMillis = 0L
    private var outputStream: BufferedOutputStream? = null
    /**
     * Counts frames as they arrive; only the onDestroy log reads it.
     */
    private val frameCount = AtomicInteger(0)

    init {
        if (GlobalConfig.a) {
            val file = File(
                    getLocalAudioDir(),
                    "note_${devId}_${System.currentTimeMillis()}.opus"
            )
            // Frames are written back to back as they are received, with nothing framing them,
            // through an 8192-byte buffer.
            this.outputStream = BufferedOutputStream(FileOutputStream(file), 8192)
        }
    }

    /**
     * Each read builds and configures a new transformer instance.
     */
    override val transformer: IAudioTransformer get() {
        return OpusToPcmAudioTransformer(
                16000,
                1,
                32000,
                1
        ).apply {
            configureProcessor(false, 1, true, false)
        }
    }

    override suspend fun onAudioFrame(bytes: ByteArray) {
        if (this.startTimeMillis == 0L) {
            this.startTimeMillis = System.currentTimeMillis()
        }
        // The stream is null when file output is off, and then the write is skipped.
        this.outputStream?.write(bytes)
        this.frameCount.incrementAndGet()
        super.onAudioFrame(bytes)
    }

    /**
     * AI速记输入，使用 OPUS_MONO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY
     */
    override val audioInput: IAudioInput get() {
        return AINote16KStereoAudioInput(
                deviceId,
                AudioCodec.OPUS_MONO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY,
                1
        )
    }

    override val taskName: String get() =
            "LiveRecordingAINoteRecordTask"

    override fun onDestroy() {
        // Example: 10000 ms elapsed gives an expected count of 10000 / 20 = 500 frames, which the
        // log compares with frameCount.
        val total = System.currentTimeMillis() - startTimeMillis
        // Closing flushes the buffered tail. Setting the field to null makes any later
        // onAudioFrame skip the write.
        outputStream?.close()
        outputStream = null
        L.i(
                taskName,
                "Time Consumed: $total s, frameCount should be: ${total / 20},real frameCount is : ${frameCount.get()}"
        )
        super.onDestroy()
    }

    override fun start() {
        super.start()
    }
}
