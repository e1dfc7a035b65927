package com.calverex.smart.earphone.enhance.aistream.bean

/**
 * @description ASR Data structure
 */
data class AsrData(
    val text: String? = null,
    val lang: String? = null
)
