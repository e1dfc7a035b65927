/*
 * Maps gender to integer codes; fromValue returns UNKNOWN for any unmatched value, such as 3.
 */
package com.calverex.smart.health.ai.data.api.enums

enum class Gender(val value: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2);

    companion object {
        /**
         * 从整型值获取枚举
         */
        fun fromValue(value: Int): Gender {
            return values().find { it.value == value } ?: UNKNOWN
        }
    }
}
