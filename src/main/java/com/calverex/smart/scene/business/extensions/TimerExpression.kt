package com.calverex.smart.scene.business.extensions

/**
 * A timer condition's expression: its date (yyyyMMdd, null without one), time zone, the week's
 * repeat mask and the time of day (HH:mm).
 */
data class TimerExpression(
    val date: String?,
    val timeZoneId: String,
    val loops: String,
    val time: String,
)
