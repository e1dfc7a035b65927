/*
 * Records one speech synthesis request's timing, offset and input size, keyed by requestId.
 */
package com.calverex.smart.earphone.enhance.common.event.bean

data class TtsLog(
    val requestId: String,
    val starttime: Long? = 0, // 开始时间
    val endTime: Long? = 0, // 结束时间
    val time_consumption: Long? = 0, // 耗时
    val offset: Long? = 0L,
    val inputSize : Int = 0,
)
