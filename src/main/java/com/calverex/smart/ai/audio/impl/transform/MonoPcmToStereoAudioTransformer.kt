/*
 * Converts mono PCM to stereo in a pooled array twice the input size, reusing the inherited sample
 * duplication.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.ai.audio.utils.ByteArrayPool

/**
 * 单声道 PCM 转双声道 PCM
 */
class MonoPcmToStereoAudioTransformer : LargeMonoPcmToStereoAudioTransformer() {

    override fun transform(monoPcm: ByteArray): ByteArray {
        val outPcm = ByteArrayPool.getInstance().acquire(monoPcm.size * 2)
        return convertMonoToStereo(monoPcm, outPcm!!)
    }
}
