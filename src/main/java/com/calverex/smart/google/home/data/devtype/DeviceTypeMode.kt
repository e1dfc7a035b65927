package com.calverex.smart.google.home.data.devtype

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HomeDevice
import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext

/**
 * One kind of device the app controls: its category name, the SDK device types that count as it,
 * how well it is supported and the control made for such a device.
 */
abstract class DeviceTypeMode(
    matterType: String,
    typeFactories: List<DeviceTypeFactory<out DeviceType>>,
    val supportLevel: SupportLevel,
) {
    val category: String = matterType

    val spec: List<DeviceTypeFactory<out DeviceType>> = typeFactories

    /** The mode itself, as its controls read it. */
    val instance: DeviceTypeMode get() = this

    enum class SupportLevel { FULLY_SUPPORTED, PARTIALLY_SUPPORTED, UNSUPPORTED }

    val deviceTypeFactories: List<DeviceTypeFactory<out DeviceType>> get() = spec

    fun getFactories(): List<DeviceTypeFactory<out DeviceType>> = spec

    fun types(): List<DeviceTypeFactory<out DeviceType>> = spec

    fun getType(): String = category

    abstract fun createControl(context: DeviceControlContext): BaseDeviceControl

    fun getDeviceControlInstance(context: DeviceControlContext): BaseDeviceControl = createControl(context)

    /** Whether the device has one of this mode's device types. */
    fun supports(device: HomeDevice): Boolean = spec.any { device.hasDeviceType(it) }

    companion object {
        /** The modes, in list order, that have a device type of the device. */
        fun getSupportedDeviceTypes(device: HomeDevice, modes: List<DeviceTypeMode>): List<DeviceTypeMode> =
            modes.filter { it.supports(device) }
    }
}
