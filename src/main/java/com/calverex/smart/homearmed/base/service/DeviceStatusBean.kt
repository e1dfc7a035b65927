package com.calverex.smart.homearmed.base.service

/**
 * A change of the current home's devices, as home security hears it.
 */
sealed class DeviceStatusBean {

    /** Devices came into the home. */
    class DeviceAddBean(val devIds: List<String>) : DeviceStatusBean()

    /** Devices left the home. */
    class DeviceRemoveBean(val devIds: List<String>) : DeviceStatusBean()

    /** A device's info (name, icon) changed. */
    class DevInfoUpdateBean(val devId: String) : DeviceStatusBean()
}
