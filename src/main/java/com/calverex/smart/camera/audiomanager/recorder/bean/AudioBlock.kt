/*
 * Wraps one chunk of raw PCM bytes and derives loudness figures from it. The bytes are read as
 * little-endian 16-bit samples, then averaged or scanned for a peak, and turned into a
 * decibel-style value as 20·log10(level / REFERENCE). Equality and hashing go by array content,
 * not array identity.
 */
package com.calverex.smart.camera.audiomanager.recorder.bean

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.log10
import kotlin.random.Random

data class AudioBlock(
    val bytes: ByteArray
) {
    companion object {
        private const val REFERENCE = 0.6 //参考值
    }

    /**
     * 将音频byte数组数据 转成 short数组数据
     */
    private fun toShorts(bytes: ByteArray): ShortArray {
        // An odd trailing byte is dropped, so 5 bytes give 2 samples.
        val short: ShortArray = ShortArray(bytes.size / 2)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(short)
        return short
    }

    /**
     * 获得音频片段的平均振幅
     */
    fun avgAmplitude(): Double {
        val shorts = toShorts(bytes)
        var sum = 0.0
        shorts.forEach {
            sum += abs(it.toInt())
        }
        if (toShorts(bytes).isNotEmpty()) {
            sum /= (toShorts(bytes).size * 1.0)
        }
        // With an average of 600, the result is 20·log10(600/0.6) = 60. A zero sum (silence or an
        // empty block) returns a small random value in [0.001, 0.01) instead of taking the log of
        // zero.
        return if (sum > 0.0) abs(20 * log10(sum / REFERENCE)) else Random.nextDouble(0.001, 0.01)
    }

    /**
     * 获取这段音频的数据峰值 得到分贝值
     */
    fun maxAmplitude(): Double {
        val shorts = toShorts(bytes)
        var max: Short = 0
        shorts.forEach {
            // Only positive samples can raise max, so a block with no sample above zero returns
            // 0.0.
            if (it > max) max = it
        }
        return if (max > 0) abs(20 * log10(max / REFERENCE)) else 0.0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioBlock

        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        return bytes.contentHashCode()
    }
}
