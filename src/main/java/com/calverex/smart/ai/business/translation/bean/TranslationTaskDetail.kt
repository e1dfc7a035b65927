/*
 * Carries a translation task's id, integer status and translated text; the id and the text may be
 * null.
 */
package com.calverex.smart.ai.business.translation.bean

data class TranslationTaskDetail (
    val taskId : String?,
    val taskStatus : Int,
    val translation: String?
)
