package com.calverex.smart.earphone.enhance.common.event.bean

/**
 * 连接耳机到耳机APP就绪
 */
data class EarphoneConnection constructor(
    var startTime:Long? = 0L,
    var endTime:Long? = 0L
)
