/*
 * Encodes PCM to MP3 with an encoder created and initialized at construction from sample rate,
 * channels and bit rate. encoder and audioProcessor are public so LargePcmToMp3AudioTransformer
 * can encode into its own buffer.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface

/**
 * PCM 转 Mp3
 */
open class PcmToMp3AudioTransformer(
    private val sampleRate: Int,
    private val channel: Int,
    private val bitRate: Int
) : AbsAudioTransformer() {

    val encoder: ThingMP3EncoderInterface?

    val audioProcessor: ThingAudioProcessorInterface? = null

    private val tag = "Mp3ToPcmAudioTransformer"

    init {
        ThingMP3CodecManager.init()
        // createMP3Encoder may return null; an initialize result of -1 is only logged and the
        // encoder is kept.
        encoder = ThingMP3CodecManager.createMP3Encoder()?.apply {
            initialize(sampleRate, channel, bitRate).let {
                if (it == -1) {
                    L.e(tag, "mp3encoderHandler create fail")
                }
            }
        }
    }

    override fun transform(input: ByteArray): ByteArray {
        val encodeData = audioProcessor?.processStream(input, input.size) ?: input
        // With no encoder or a null result, the PCM itself is returned, so callers may receive
        // unencoded data.
        val encodedSize = encoder?.encodeFrame(encodeData, encodeData.size)
        return encodedSize ?: encodeData
    }

}
