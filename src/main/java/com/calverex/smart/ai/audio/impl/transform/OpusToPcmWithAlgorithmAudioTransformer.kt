/*
 * Extends Opus-to-PCM decoding with an optional algorithm stage that chunks the decoded PCM
 * through PcmAlgorithmManager.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.ai.audio.utils.PcmAlgorithmManager
import com.calverex.smart.opus.utils.OpusUtils

class OpusToPcmWithAlgorithmAudioTransformer protected constructor(

) : OpusToPcmAudioTransformer(0, 0, 0, 0) {
    
    private lateinit var algorithmManager: PcmAlgorithmManager
    private var algorithmEnabled = false
    
    /**
     * Order matters: the algorithm sees raw decoded PCM, and the inherited processor sees the
     * algorithm's output.
     */
    override fun transform(input: ByteArray): ByteArray {
        // 1. Opus解码为PCM
        var pcm = OpusUtils.getInstance().decodeFrame(
            decoderHandle, input, channel, 320 * channel * frameCount
        ) ?: byteArrayOf()
        
        // 2. 应用自定义算法处理（如果启用）
        if (algorithmEnabled) {
            pcm = algorithmManager.processWithChunking(pcm)
        }
        
        // 3. 应用原有的音频处理器（如果存在）
        return audioProcessor?.processStream(pcm, pcm.size) ?: pcm
    }
}
