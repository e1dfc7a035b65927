/*
 * Handles the "device_list_service_created" event. When the payload is a DeviceListConfig.Builder
 * and LightHomeUtil reports the user as owner of the current home, it switches the builder to the
 * light configuration through runLightLogics. isFinished always returns true.
 */
package com.calverex.smart.homepage.light

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.homepage.block.OneShotBlock
import com.calverex.smart.homepage.light.util.LightHomeUtil

internal class LightDeviceListLogics : OneShotBlock("device_list_service_created") {



    override fun isFinished(): Boolean {
        return true
    }

    override fun onEvent(any: Any?) {
        L.e("LightDevicePipeLine", "LightDeviceListLogics OneShotBlock")
        // Any other payload type, including null, is logged and ignored.
        if (any !is DeviceListConfig.Builder) {
            L.e("LightDevicePipeLine", "LightDeviceListLogics any not DeviceListConfig, skip.")
            return
        }
        if (!LightHomeUtil.isCurrentHomeOwner()) {
            L.e("LightDevicePipeLine", "LightDeviceListLogics not smb home, skip.")
            return
        }
        any.runLightLogics()
    }

    override fun priority() = -2
}
