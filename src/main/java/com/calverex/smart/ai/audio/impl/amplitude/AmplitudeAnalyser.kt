package com.calverex.smart.ai.audio.impl.amplitude

import com.calverex.smart.ai.audio.utils.roundFloatToTwoDecimals
import com.calverex.smart.earphone.enhance.api.IAudioAmplitude

/**
 * Only every frameInterval-th call is measured; the calls in between return null.
 */
class AmplitudeAnalyser(private val frameInterval: Int = 10) : IAudioAmplitude {

    private var frameCounter = 0L

    /**
     * 计算音量（根据给定的 PCM 数据）
     * @param pcmData PCM 数据的字节数组
     * @param channels 音频通道数（例如 1 表示单声道，2 表示立体声）
     * @return 计算出的平均音量，范围为 0.0（无音量）到 1.0（最大音量）
     */
    override fun computeAmplitude(pcmData: ByteArray?, channels: Int): Float? {
        // The counter goes up before any input checks, so rejected frames still move the sampling
        // phase forward.
        frameCounter++

        if (pcmData == null || channels <= 0 || pcmData.size < channels * 2 || (frameCounter % frameInterval).toInt() != 0) return null

        // A partial trailing frame (sampleCount not a multiple of channels) is left out of the
        // average.
        val sampleCount = pcmData.size / 2 // 每个样本由 2 字节组成（16 位音频）
        val length = sampleCount / channels // 每个通道的样本数量
        var sum = 0f // 样本总和
        var count = 0 // 总样本数

        // 遍历每一帧
        for (frameIndex in 0 until length) {
            // 遍历每个通道
            for (channelIndex in 0 until channels) {
                // 每个样本占 2 字节，计算其在数据中的偏移位置
                val sampleOffset = (frameIndex * channels + channelIndex) * 2

                // 取出两个字节，并组合成 16 位的样本数据
                val sample = (pcmData[sampleOffset].toInt() and 0xFF) or (pcmData[sampleOffset + 1].toInt() shl 8)

                // 将 16 位有符号整数转换为有符号整数
                val signedSample = if (sample > 32767) sample - 65536 else sample

                // 累加样本的绝对值（音量值），并归一化到 [0.0, 1.0] 范围
                sum += kotlin.math.abs(signedSample) / 32768f

                // 增加计数器
                count++
            }
        }

        // 计算并返回平均音量
        return sum.div(count).roundFloatToTwoDecimals()
    }

}
