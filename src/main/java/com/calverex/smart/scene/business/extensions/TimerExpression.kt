package com.calverex.smart.scene.business.extensions

/**
 * A timer condition's expression, as a timer condition's `expr` entry holds it: the date
 * (yyyyMMdd), the time zone id, the week mask ([com.calverex.smart.scene.model.constant.TimerType]
 * or a seven-day mask) and the time ("HH:mm").
 */
data class TimerExpression(
    val date: String?,
    val timeZoneId: String,
    val loops: String,
    val time: String
)
