package com.calverex.smart.earphone.enhance.aistream.bean

/**
 * @description NLG Images structure
 */
data class NlgImages(
    val url: List<String>? = null,
    val imageBase64: List<String>? = null
)
