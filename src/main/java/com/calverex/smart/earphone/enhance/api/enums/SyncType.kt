/*
 * Defines the two sync modes, each with a numeric code and a text label.
 */
package com.calverex.smart.earphone.enhance.api.enums

enum class SyncType(val value: Int, val description: String) {
    ALL(0, "all"),
    WIFI(1, "wifi"),
    ;
    companion object {
        /**
         * Null or unmatched text, including "WIFI" in capitals, yields ALL.
         */
        fun fromDescription(value: String?): SyncType {
            return when (value) {
                "wifi" -> WIFI
                "all" -> ALL
                else -> ALL
            }
        }
    }
}
