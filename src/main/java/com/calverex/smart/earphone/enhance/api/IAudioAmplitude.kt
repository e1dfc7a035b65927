package com.calverex.smart.earphone.enhance.api

/**
 * @Description: 音频振幅计算
 */

interface IAudioAmplitude {
    // 计算振幅
    fun computeAmplitude(data: ByteArray?, channels: Int): Float?
}
