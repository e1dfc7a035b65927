/*
 * Runs raw PCM through an audio processor created at construction for the given sample rate and
 * channels, returning the input unchanged when none was created. configureProcessor switches the
 * anc, agc and aec algorithms on that existing processor instead of replacing it.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.audioprocess.ThingAudioProcessorManager
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.earphone.enhance.bean.AudioCodec

class PcmEnhanceTransformer(
    private val originCodec: AudioCodec,
    private val sampleRate: Int,
    private val channel: Int
) : AbsAudioTransformer() {

    /**
     * 音频处理器
     */
    private var audioProcessor: ThingAudioProcessorInterface? = ThingAudioProcessorManager.createAudioProcessor(
        sampleRate,
        channel,
    )

    override fun transform(input: ByteArray): ByteArray {
        //进行算法处理
        return audioProcessor?.processStream(input, input.size) ?: input
    }

    open fun configureProcessor(ancEnable: Boolean, ancLevel: Int, agcEnable: Boolean, aecEnable: Boolean) {
        // configureAlgorithms is reached as a member extension of AudioProcessorFactory, which
        // with brings into scope; nothing happens when the processor is null.
        audioProcessor?.let {
            with(AudioProcessorFactory) {
                it.configureAlgorithms(
                    ancEnable = ancEnable,
                    agcEnable = agcEnable,
                    aecEnable = aecEnable,
                    ancLevel = ancLevel
                )
            }
        }
    }
}
