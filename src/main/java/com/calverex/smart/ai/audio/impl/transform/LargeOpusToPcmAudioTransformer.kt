/*
 * Decodes one Opus packet per transform call into 16-bit little-endian PCM bytes, using a decoder
 * handle created at construction from sample rate, channels and bit rate. decodeToPcm fills a
 * reused 320-sample array, copies the decoded samples into a second array and converts them
 * through a shared 640-byte buffer. transform turns a failed decode into an empty array and passes
 * the PCM through the audio processor when one is set.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.ai.audio.utils.OpusToPcmDecoderFactory
import com.calverex.smart.ai.audio.utils.shortsToByteArray
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.opus.utils.OpusUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

/**
 * Opus 压缩数据转纯 PCM 数据
 *
 */
open class LargeOpusToPcmAudioTransformer(
    private val sampleRate: Int,
    private val channel: Int,
    private val bitRate: Int,
    private val frameCount: Int
) : AbsAudioTransformer() {

    private val decoderHandle = OpusToPcmDecoderFactory.createDecoder(
        sampleRate,
        channel,
        bitRate
    )

    /**
     * 640 bytes hold exactly 320 little-endian 16-bit samples, matching the two ShortArrays below.
     */
    private val byteBuffer: ByteBuffer by lazy {
        ByteBuffer.allocate(640).apply {
            order(ByteOrder.LITTLE_ENDIAN)
            asShortBuffer()
        }
    }
    private val shortBuffer: ShortBuffer by lazy {
        byteBuffer.asShortBuffer()
    }

    private val pcmInput = ShortArray(320)
    private val pcmBuffer = ShortArray(320)
    private val tag = "OpusToPcmAudioTransformer"

    private fun decodeToPcm(frameSize: Int, bytes: ByteArray): ByteArray? {
        val decodeFrameSize = OpusUtils.getInstance().decode(
            decoderHandle,
            bytes,
            pcmInput,
            pcmInput.size
        )
        // A non-positive count from the decoder means failure; the caller then emits no PCM.
        return if (decodeFrameSize > 0) {
            // copyOf keeps decodeFrameSize*2 bytes, two per sample, so samples left in the reused
            // array by a longer earlier frame are dropped; e.g. 160 decoded samples give 320
            // bytes.
            System.arraycopy(pcmInput, 0, pcmBuffer, 0, decodeFrameSize)
            shortsToByteArray(
                byteBuffer,
                shortBuffer,
                pcmBuffer
            ).copyOf(decodeFrameSize * 2)
        } else {
            L.e(tag, "MergeByteDataToPcm opusDecode error : $decodeFrameSize")
            null
        }
    }

    private var audioProcessor: ThingAudioProcessorInterface? = null


    /**
     * On decode failure an empty PCM array is returned.
     */
    override fun transform(input: ByteArray): ByteArray {
        // A failed decode becomes an empty array, which is still handed to the processor if one is
        // set.
        val pcm = decodeToPcm(
            frameSize = channel * 80 * 4 * frameCount,
            bytes = input
        ) ?: ByteArray(0)
        return audioProcessor?.processStream(pcm, pcm.size) ?: pcm
    }

}
