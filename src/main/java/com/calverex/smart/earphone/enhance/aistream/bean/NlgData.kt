package com.calverex.smart.earphone.enhance.aistream.bean

/**
 * @description NLG Data structure
 */
data class NlgData(
    val appendMode: String? = null,
    val reasoningContent: String? = null,
    val content: String? = null,
    val images: NlgImages? = null
)
