/*
 * Enum of time interval choices, each with its string value.
 */
package com.calverex.smart.scene.model.constant

enum class TimeInterval(val value: String) {

    TIME_INTERVAL_CUSTOM("custom"),

    TIME_INTERVAL_DAY("daytime"),

    TIME_INTERVAL_NIGHT("night"),

    TIME_INTERVAL_ALL_DAY("allDay")
}
