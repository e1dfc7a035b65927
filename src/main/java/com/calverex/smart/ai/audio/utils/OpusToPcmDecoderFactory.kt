/*
 * Returns a Long Opus decoder handle from OpusUtils for the given sample rate, channels and bit
 * rate, on every call.
 */
package com.calverex.smart.ai.audio.utils

import com.calverex.smart.opus.utils.OpusUtils

/**
 *  Opus to PCM 解码器工厂类
 */
object OpusToPcmDecoderFactory {
    private val decoderCache = hashMapOf<String, Long>()


    fun createDecoder(sampleRate: Int, channels: Int, bitRate: Int): Long {
        return OpusUtils.a.a().createDecoderRate(sampleRate, channels, bitRate)
    }
}
