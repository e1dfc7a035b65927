/*
 * A one-shot handler for device_list_service_created. When the payload is a
 * DeviceListConfig.Builder, it adds a LightSceneMinorDataRepository to the builder's minor data
 * repository provider. Other payloads are ignored, and nothing is added when config or the
 * provider is null.
 */
package com.calverex.smart.light.scene.room

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.homepage.block.OneShotBlock

internal class LightSceneListLogics : OneShotBlock("device_list_service_created") {
    override fun onEvent(obj: Any?) {
        if (obj is DeviceListConfig.Builder) {
            L.i(LightSceneHomePipeLine.TAG, "LightSceneListLogics runEx")
            obj.config?.minorDataRepositoryProvider?.addRepository(LightSceneMinorDataRepository())
        }
    }

    override fun isFinished(): Boolean = true

    override fun priority(): Int = -2
}
