/*
 * Turns a requested TTS encoding into an Opus player. OPUS_CELT gets the CELT variant, while
 * OPUS_SILK and every other encoding get the SILK variant, so this path never returns null.
 */
package com.calverex.smart.ai.audio.impl.output.tts

import com.calverex.smart.earphone.enhance.api.ITtsPlayer
import com.calverex.smart.earphone.enhance.api.bean.TTSEncode

object OpusTtsPlayerFactory {
    fun createPlayer(deviceId: String, sampleRate: Int, channel: Int, bitRate: Int, ttsEncode: TTSEncode): ITtsPlayer? {
        return when (ttsEncode) {
            TTSEncode.OPUS_SILK -> OpusSilkTtsPlayer(deviceId, sampleRate,channel,bitRate)
            TTSEncode.OPUS_CELT -> OpusCeltTtsPlayer(deviceId, sampleRate,channel,bitRate)
            else -> OpusSilkTtsPlayer(deviceId, sampleRate,channel,bitRate)
        }
    }
}
