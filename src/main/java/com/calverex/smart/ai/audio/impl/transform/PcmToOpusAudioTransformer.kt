/*
 * Encodes PCM to Opus with an encoder handle created at construction, first passing the input
 * through an audio processor created for the same sample rate and channels. Each call takes an
 * output array from ByteArrayPool sized 40 bytes per channel per frame, e.g. 2 channels and 4
 * frames give 320. It converts the bytes to 16-bit samples and returns that pooled array after
 * encoding into it.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.ai.audio.channel.bytesToShorts
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.ai.audio.utils.PcmToOpusEncoderFactory
import com.calverex.smart.audioprocess.ThingAudioProcessorManager
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.opus.utils.OpusApplicationType
import com.calverex.smart.opus.utils.OpusUtils

/**
 * PCM 转 OPUS
 */
class PcmToOpusAudioTransformer(
    private val sampleRate: Int,
    private val channel: Int,
    private val bitRate: Int,
    private val frameCount: Int,
    private val applicationType: OpusApplicationType
) : AbsAudioTransformer() {

    private val tag = "PcmToOpusAudioTransformer"
    private val encoderHandle = PcmToOpusEncoderFactory.createEncoder(
        sampleRate, channel, bitRate, applicationType
    )

    private var audioProcessor: ThingAudioProcessorInterface? = ThingAudioProcessorManager.createAudioProcessor(
        sampleRate,
        channel,
    )

    override fun transform(input: ByteArray): ByteArray {
        //处理后，再编码为OPUS
        val outPcm = ByteArrayPool.getInstance().acquire(40 * channel * frameCount)
        // Without a processor, or when it returns null, the raw input is encoded.
        val processed = audioProcessor?.processStream(input, input.size)
        val list = bytesToShorts(processed ?: input)
        OpusUtils.getInstance().encode(
            encoderHandle,
            list,
            0,
            outPcm!!
        )
        return outPcm
    }
}
