/*
 * Enum that tells a single device apart from a device group.
 */
package com.calverex.smart.scene.model.constant

enum class DeviceType {

    COMMON_DEVICE,

    GROUP_DEVICE
}
