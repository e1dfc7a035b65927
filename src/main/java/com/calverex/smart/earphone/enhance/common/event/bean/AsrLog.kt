/*
 * Holds a requestId with five nullable Long figures, each defaulting to zero.
 */
package com.calverex.smart.earphone.enhance.common.event.bean

data class AsrLog  constructor(
    val requestId: String,
    val starttime: Long? = 0,
    val endTime: Long? = 0,
    val time_consumption: Long? = 0,
    val speechTime: Long? = 0,
    val firstTextTime: Long? = 0
)
