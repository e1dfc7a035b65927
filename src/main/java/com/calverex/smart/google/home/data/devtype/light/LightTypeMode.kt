/*
 * Registers lights as a fully supported device type. A device matching any of the four listed
 * Matter light or plug-in unit types is grouped under the LIGHT category and gets a LightControl
 * built from its control context.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.DimmablePlugInUnitDevice
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.calverex.smart.google.home.api.bean.GHADeviceType
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.devtype.DeviceTypeMode

object LightTypeMode : DeviceTypeMode(
    matterType = GHADeviceType.LIGHT.category,
    typeFactories = listOf(
        ColorTemperatureLightDevice,
        DimmableLightDevice,
        DimmablePlugInUnitDevice,
        ExtendedColorLightDevice,
    ),
    supportLevel = DeviceTypeMode.SupportLevel.FULLY_SUPPORTED,
) {

    /**
     * Each call builds a new LightControl, so no control instance is shared between calls.
     */
    override fun createControl(context: DeviceControlContext): LightControl =
        LightControl(context)
}
