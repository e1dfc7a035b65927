/*
 * Wraps a device with a mutable favorite flag and an order position.
 */
package com.tuya.security.armed.bean

import com.calverex.smart.sdk.bean.DeviceBean

class SecurityDeviceUiBean(val device: DeviceBean, var isFavorite: Boolean, var order: Int)
