package com.calverex.smart.activator.core.kit.constant

/**
 * How a device was found: the scan channel behind a ThingActivatorScanDeviceBean.
 */
enum class ThingActivatorScanType {
    BLUETOOTH,
    EZ,
    FREE_PWD,
    GW_ROUTER,
    LOCAL_GATEWAY,
    MATTER,
    SUB
}
