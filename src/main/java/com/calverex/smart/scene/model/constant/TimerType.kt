/*
 * Maps each timer week-repeat mode to its seven-character type string.
 */
package com.calverex.smart.scene.model.constant

/**
 * The {@code TimerType} week mode
 *
 */
enum class TimerType(val type: String) {
    MODE_REPEAT_WEEKEND("1000001"),
    MODE_REPEAT_WEEKDAY("0111110"),
    MODE_REPEAT_ONCE("0000000"),
    MODE_REPEAT_EVERYDAY("1111111");

    companion object {
        /**
         * Type strings in declaration order, built once when the companion loads.
         */
        val types = values().map { it.type }.toList()
    }

}
