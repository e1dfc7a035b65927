package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.opus.utils.OpusUtils

/**
 * 平均音量计算
 */
fun averageAmplitude(pcmData: ByteArray?, channels: Int): String? {
    // Needs at least one full 16-bit sample per channel; otherwise sampleCount would stay zero and
    // the average would divide by zero.
    if (pcmData == null || channels <= 0 || pcmData.size < channels * 2) {
        return null // 无效输入时返回 null
    }
    var totalAmplitude = 0f // 总音量
    var sampleCount = 0 // 采样点计数
    val bytesPerSample = 2 // 每个采样点 2 字节（16 位）
    val totalSamples = pcmData.size / bytesPerSample / channels
    // 将字节数组按 16 位解析为采样点
    for (i in 0 until totalSamples) {
        for (ch in 0 until channels) {
            val byteIndex = (i * channels + ch) * bytesPerSample
            // 低字节在前，高字节在后（小端序）
            val low = pcmData[byteIndex].toInt() and 0xFF
            // The byte's sign extends through the upper bits, so the merged value is already a
            // signed 16-bit sample.
            val high = pcmData[byteIndex + 1].toInt() shl 8 // 保留符号
            val sample = high or low // 将两个字节合并为一个 16 位整数
            // 转换为有符号 16 位值
            val normalizedSample = if (sample > 32767) sample - 65536 else sample
            totalAmplitude += Math.abs(normalizedSample) / 32768f
            sampleCount++
        }
    }
    // 计算平均音量并保留两位小数
    val average = totalAmplitude / sampleCount
    // Uses the default locale, so the decimal separator may be a comma.
    return String.format("%.2f", average)
}

/**
 * PCM 转 Opus
 */
fun pcmToOpus(pcmData: ByteArray, encoderHandler: Long): ByteArray {
    val arrayPool = ByteArrayPool.getInstance()
    val frameSize = 20
    // opus frame size
    val opusEncodeData = arrayPool.acquire(frameSize * 2)
    // 按 16 位解析为采样点
    val samples = bytesToShorts(pcmData)
    val frameOffset = 0
    // Only the first frame of samples is encoded; the encoder writes into the pooled buffer, and
    // a copy of that buffer trimmed to the encoded length is returned; an encoder error gives an
    // empty result.
    val encodeData = OpusUtils.getInstance().encode(encoderHandler, samples, frameOffset, opusEncodeData!!)
    Logger.debug("earphone_enhance_ByteExtension", "pcmToOpus--->$encodeData")
    return if (encodeData < 0) ByteArray(0) else opusEncodeData.copyOf(encodeData)
}
