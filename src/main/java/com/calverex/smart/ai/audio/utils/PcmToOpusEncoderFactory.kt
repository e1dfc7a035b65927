/*
 * Creates Opus encoders through OpusUtils and caches each Long handle by its parameters, so
 * repeated requests with the same settings share one encoder.
 */
package com.calverex.smart.ai.audio.utils

import com.calverex.smart.opus.utils.OpusApplicationType
import com.calverex.smart.opus.utils.OpusUtils

/**
 * 调用opus,创建PCM转OPUS 转换工具类
 *
 */
object PcmToOpusEncoderFactory {
    private val encoderCache = hashMapOf<String, Long>()


    fun createEncoder(
        sampleRate: Int, channels: Int, bitRate: Int, applicationType: OpusApplicationType
    ): Long {
        // Example: 16000 Hz, 1 channel and 32000 bps give 16000-1-32000- followed by
        // applicationType.value; a change in any part creates a new encoder.
        val key = "$sampleRate-$channels-$bitRate-${applicationType.value}"
        val encoder = encoderCache[key]
        if (encoder != null) {
            return encoder
        }

        val newEncoder =
            OpusUtils.a.a().createEncoderRate(sampleRate, channels, bitRate, 5, applicationType.value);
        encoderCache[key] = newEncoder
        return newEncoder
    }
}
