/*
 * Enum of the two step directions, low and high, with their string tags.
 */
package com.calverex.smart.scene.model.constant

enum class DeviceStepType(val type: String) {

    LOW("low"),

    HIGH("high")
}
