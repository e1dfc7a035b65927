/*
 * Supplies the default device plug API: each getDeviceChooseContainer call wraps a new
 * pass-through DefaultDeviceChooseContainerImpl in a PlugSceneResponse, so no container state is
 * shared between callers.
 */
package com.calverex.smart.scene.device.aircaft

import com.calverex.smart.scene.edit.plug.api.device.IPlugSceneDeviceApi
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

class DefaultPlugSceneDeviceImpl : IPlugSceneDeviceApi {
    override fun getDeviceChooseContainer(): PlugSceneResponse<IDeviceChooseContainer> {
        return PlugSceneResponse(DefaultDeviceChooseContainerImpl())
    }
}
