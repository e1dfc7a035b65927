/*
 * Enum of the four contexts in which a device is chosen.
 */
package com.calverex.smart.scene.model.constant

enum class DeviceChooseType {
    DEVICE_CHOOSE_CONDITION,
    DEVICE_CHOOSE_ACTION,
    DEVICE_CHOOSE_LOCK,
    DEVICE_CHOOSE_FACE
}
