/*
 * Lists device categories, each keyed by a description string that parse matches exactly to choose
 * a constant.
 */
package com.calverex.smart.earphone.enhance.bean

enum class AudioDeviceCategory(val value: Int, val desc: String) {
    CATEGORY_PRO_EARPHONE(0, "pro_version"),
    CATEGORY_BASIC_EARPHONE(1, "entry_version"),
    CATEGORY_CARD(2, "card"),
    CATEGORY_UNKNOWN(-1, "CATEGORY_UNKNOWN");

    companion object {
        fun parse(desc: String?): AudioDeviceCategory {
            // Null or empty input returns CATEGORY_UNKNOWN before any scan is made.
            if (desc.isNullOrEmpty()) {
                return CATEGORY_UNKNOWN
            }
            return values().firstOrNull { it.desc == desc } ?: CATEGORY_UNKNOWN
        }
    }
}
