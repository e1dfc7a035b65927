/*
 * Records one translation request's timing, languages and input size by requestId; numbers default
 * to zero, languages to null.
 */
package com.calverex.smart.earphone.enhance.common.event.bean

data class TranslationLog(
    val requestId: String,
    val starttime : Long? = 0, // 开始时间
    val endTime : Long? = 0, // 结束时间
    val time_consumption : Long? = 0, // 耗时
    val originLang : String? = null, // 原语言
    val targetLang : String? = null, // 目标语言
    val offset: Long? = 0L,
    val inputSize : Int = 0,
)
