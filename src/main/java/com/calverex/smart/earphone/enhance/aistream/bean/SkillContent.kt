package com.calverex.smart.earphone.enhance.aistream.bean

/**
 *  skillContent
 */
data class SkillContent(
    val emotion: List<String>? = null,
    val text: List<String>? = null
)
