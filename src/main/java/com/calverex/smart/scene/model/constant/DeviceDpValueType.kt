/*
 * Enum pairing five datapoint value kinds with string tags; unlike its siblings, it has no reverse
 * lookup.
 */
package com.calverex.smart.scene.model.constant

enum class DeviceDpValueType(val type: String) {

    DP_VALUE_TYPE_COUNTDOWN("countdown"),

    DP_VALUE_TYPE_COUNTDOWN_1("countdown1"),

    DP_VALUE_TYPE_PERCENT("percent"),

    DP_VALUE_TYPE_PERCENT_1("percent1"),

    DP_VALUE_TYPE_NORMAL("normal")
}
