/*
 * Adds encodeToMp3: runs PCM through the inherited processor, encodes into a caller buffer,
 * returning 0 without an encoder.
 */
package com.calverex.smart.ai.audio.impl.transform

class LargePcmToMp3AudioTransformer(
    private val sampleRate: Int,
    private val channel: Int,
    private val bitRate: Int
) : PcmToMp3AudioTransformer(sampleRate, channel, bitRate) {

    fun encodeToMp3(input: ByteArray, output: ByteArray): Int {
        val encodeData = audioProcessor?.processStream(input, input.size) ?: input
        return encoder?.encode(encodeData, output) ?: 0
    }
}
