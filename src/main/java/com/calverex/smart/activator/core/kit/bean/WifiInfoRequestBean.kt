/*
 * Carries the parameters of a Wi-Fi info request as a data class with value equality, where every
 * field has a default, such as size 10 and timeout 5000.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

data class WifiInfoRequestBean constructor(
    var size: Int = 10,
    var timeout: Long = 5000,
    var uuid: String = "",
    var spaceId: Long = -1,
    var modeEnum: ThingDeviceActiveModeEnum = ThingDeviceActiveModeEnum.BLE_WIFI,
    var scanDeviceBean: ThingActivatorScanDeviceBean? = null
) {
}
