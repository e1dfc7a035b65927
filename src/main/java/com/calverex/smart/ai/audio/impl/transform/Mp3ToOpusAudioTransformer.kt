/*
 * Chains MP3 decoding with Opus encoding, feeding each decoded PCM chunk straight into the Opus
 * stage.
 */
package com.calverex.smart.ai.audio.impl.transform

/**
 * Mp3 转 OPUS
 */
class Mp3ToOpusAudioTransformer : AbsAudioTransformer() {
    private lateinit var mp3ToPcm: Mp3ToPcmAudioTransformer
    private lateinit var pcmToOpus: PcmToOpusAudioTransformer

    override fun transform(input: ByteArray): ByteArray {
        return pcmToOpus.transform(mp3ToPcm.transform(input))
    }
}
