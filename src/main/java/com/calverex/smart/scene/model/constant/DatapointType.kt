/*
 * Enum of datapoint value kinds, each keyed by a string tag, with lookup from that tag.
 */
package com.calverex.smart.scene.model.constant

enum class DatapointType(val type: String) {

    DATAPOINT_TYPE_VALUE("value"),

    DATAPOINT_TYPE_BOOLEAN("bool"),

    DATAPOINT_TYPE_ENUM("enum"),

    DATAPOINT_TYPE_RAW("raw"),

    DATAPOINT_TYPE_STRING("string");

    companion object {
        @JvmStatic
        fun getByValue(type: String?): DatapointType? {
            // Matching is exact and case-sensitive, so "Bool", null or any unknown tag returns
            // null.
            return values().find { it.type == type }
        }
    }
}
