/*
 * Duplicates each 16-bit mono PCM sample into the left and right slots of a caller-supplied
 * buffer, producing interleaved stereo.
 */
package com.calverex.smart.ai.audio.impl.transform

open class LargeMonoPcmToStereoAudioTransformer : AbsAudioTransformer() {

    @Deprecated("Ineffective method!!!")
    override fun transform(input: ByteArray): ByteArray {
        return byteArrayOf()
    }

    /**
     * 单声道原始 PCM 转双声道
     */
    fun convertMonoToStereo(monoPcm: ByteArray, output: ByteArray): ByteArray {
        var j = 0
        // Steps two bytes at a time, so output must hold twice the input bytes; e.g. 4 mono bytes
        // fill output[0..7], and a trailing odd byte is skipped.
        for (i in 0 until monoPcm.size - 1 step 2) {
            val sample = byteArrayOf(monoPcm[i], monoPcm[i + 1]) // 取出 int16 sample 的两个字节

            // 写入左声道和右声道
            output[j] = sample[0]
            output[j + 1] = sample[1]
            output[j + 2] = sample[0]
            output[j + 3] = sample[1]

            j += 4
        }
        return output
    }


}
