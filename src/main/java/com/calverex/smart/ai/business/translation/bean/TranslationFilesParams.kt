/*
 * Groups three nullable integers, type, orderBy and asc, compared by value.
 */
package com.calverex.smart.ai.business.translation.bean

data class TranslationFilesParams(
    val type: Int?,
    val orderBy: Int?,
    val asc: Int?,
)
