/*
 * Decodes Opus input to PCM through a decoder handle created at construction, then runs the PCM
 * through the audio processor once configureProcessor has installed one. Subclasses reuse
 * decoderHandle, channel, frameCount and audioProcessor, whose setter stays private.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.ai.audio.utils.OpusToPcmDecoderFactory
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.opus.utils.OpusUtils

/**
 * Opus 转纯 PCM 数据
 */
open class OpusToPcmAudioTransformer(
    private val sampleRate: Int,
    val channel: Int,
    private val bitRate: Int,
    val frameCount: Int,
) : AbsAudioTransformer() {

    val decoderHandle: Long = OpusToPcmDecoderFactory.createDecoder(
        sampleRate, channel, bitRate
    )
    var audioProcessor: ThingAudioProcessorInterface? = null
        private set
    private val tag = "OpusToPcmAudioTransformer"

    open fun configureProcessor(ancEnable: Boolean, ancLevel: Int, agcEnable: Boolean, aecEnable: Boolean) {
        // A processor is created only when at least one algorithm is enabled; with all three off,
        // any processor set earlier is kept.
        if (ancEnable || agcEnable || aecEnable) {
            audioProcessor = AudioProcessorFactory.createAudioProcessor2(
                sampleRate = sampleRate,
                channel = channel,
                enable3A = true,
                ancEnable = ancEnable,
                agcEnable = agcEnable,
                aecEnable = aecEnable,
                ancLevel = ancLevel
            )
        }
    }

    override fun transform(input: ByteArray): ByteArray {
        // The size passed is 320 per channel per frame, e.g. 2 channels and 3 frames give 1920; a
        // null decode becomes an empty array.
        val pcm = OpusUtils.getInstance().decodeFrame(
            decoderHandle,
            input,
            channel,
            320 * channel * frameCount
        ) ?: byteArrayOf()
        return audioProcessor?.processStream(pcm, pcm.size) ?: pcm
    }
}
