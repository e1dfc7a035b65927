package com.calverex.smart.earphone.enhance.common.api

/**
 * 创建文件必须的基础属性
 *
 * @ClassName:      FileProperty
 */
data class FileProperty(
    var sampleRate: Int = 16000,
    var channels: Int = 1,
    var bitrate: Int = 16000,
    var pcmDataLength: Int = 0
)
