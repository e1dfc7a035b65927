/*
 * Splits interleaved 16-bit stereo PCM into separate left and right arrays from ByteArrayPool,
 * each half the input size.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.ai.audio.utils.ByteArrayPool

/**
 * 纯 PCM 双声道转纯 PCM 单声道
 */
class StereoPcmToMonoAudioTransformer : AbsAudioTransformer() {

    override fun transform(input: ByteArray): ByteArray {
        return byteArrayOf()
    }

    /**
     * 左/右通道 PCM 分离
     */
    open fun splitChannels(input: ByteArray): Pair<ByteArray, ByteArray> {
        val outLeft = ByteArrayPool.getInstance().acquire((input.size / 4) * 2)
        val outRight = ByteArrayPool.getInstance().acquire((input.size / 4) * 2)
        var j = 0
        var i = 0
        // Each 4-byte frame gives 2 bytes to each side; e.g. 10 input bytes make two frames, and
        // the 2 trailing bytes are dropped.
        while (i < input.size - 3) {
            outLeft[j] = input[i]
            outLeft[j + 1] = input[i + 1]
            outRight[j] = input[i + 2]
            outRight[j + 1] = input[i + 3]
            i += 2 * 2
            j += 2
        }
        return outLeft to outRight
    }


}
