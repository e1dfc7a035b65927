/*
 * Decodes MP3 data to PCM with a decoder created and initialized once at construction, then passes
 * the PCM through the audio processor when one is set.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface

/**
 * Mp3 转 PCM
 */
class Mp3ToPcmAudioTransformer : AbsAudioTransformer() {

    private val tag = "Mp3ToPcmAudioTransformer"

    private val decoder: ThingMP3DecoderInterface?

    init {
        ThingMP3CodecManager.init()
        // createMP3Decoder may return null, leaving transform to yield empty arrays; an initialize
        // result of -1 is only logged and the decoder is kept.
        decoder = ThingMP3CodecManager.createMP3Decoder()?.apply {
            initialize().let {
                if (it == -1) {
                    L.e(tag, "mp3encoderHandler create fail")
                }
            }
        }
    }

    private var audioProcessor: ThingAudioProcessorInterface? = null

    override fun transform(input: ByteArray): ByteArray {
        val pcmData = decoder?.decodeData(input, input.size)?.packetData ?: byteArrayOf()
        // Empty decoder output skips processing and returns a fresh empty array.
        if (pcmData.size == 0) return byteArrayOf()
        val aecOuterByte = audioProcessor?.processStream(pcmData, pcmData.size)
        return aecOuterByte ?: pcmData
    }

}
