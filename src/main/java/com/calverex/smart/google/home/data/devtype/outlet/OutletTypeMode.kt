/*
 * Registers the outlet device category as fully supported, covering both on/off and dimmable
 * plug-in unit device types, and builds an OutletControl for any control context it is given.
 */
package com.calverex.smart.google.home.data.devtype.outlet

import com.google.home.matter.standard.DimmablePlugInUnitDevice
import com.google.home.matter.standard.OnOffPluginUnitDevice
import com.calverex.smart.google.home.api.bean.GHADeviceType
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.devtype.DeviceTypeMode

object OutletTypeMode : DeviceTypeMode(
    matterType = GHADeviceType.OUTLET.category,
    typeFactories = listOf(OnOffPluginUnitDevice, DimmablePlugInUnitDevice),
    supportLevel = DeviceTypeMode.SupportLevel.FULLY_SUPPORTED
) {

    /**
     * A new OutletControl is built on every call, so no control object is shared between contexts.
     */
    override fun createControl(context: DeviceControlContext): OutletControl {
        return OutletControl(context)
    }
}
