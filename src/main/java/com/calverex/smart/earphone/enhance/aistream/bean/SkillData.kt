package com.calverex.smart.earphone.enhance.aistream.bean

/**
 * 应用技能
 */
data class SkillData(
    val code: String? = null,
    val skillContent: SkillContent? = null
)
