/*
 * Registers the switch category as fully supported, covering generic, dimmer and color dimmer
 * switch device types, and hands each control context to a new SwitchControl.
 */
package com.calverex.smart.google.home.data.devtype.switchtype

import com.google.home.matter.standard.ColorDimmerSwitchDevice
import com.google.home.matter.standard.DimmerSwitchDevice
import com.google.home.matter.standard.GenericSwitchDevice
import com.calverex.smart.google.home.api.bean.GHADeviceType
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.devtype.DeviceTypeMode

object SwitchTypeMode : DeviceTypeMode(
    matterType = GHADeviceType.SWITCH.category,
    typeFactories = listOf(
        GenericSwitchDevice,
        DimmerSwitchDevice,
        ColorDimmerSwitchDevice
    ),
    supportLevel = DeviceTypeMode.SupportLevel.FULLY_SUPPORTED
) {
    /**
     * Each call builds a separate SwitchControl, so every context gets its own control object
     * rather than a shared one.
     */
    override fun createControl(context: DeviceControlContext): SwitchControl {
        return SwitchControl(context)
    }
}
