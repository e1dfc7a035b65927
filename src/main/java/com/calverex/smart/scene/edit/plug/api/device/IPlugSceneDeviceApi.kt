package com.calverex.smart.scene.edit.plug.api.device

import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The device hooks that a scene plug-in offers: the container that prepares the device choose page.
 */
interface IPlugSceneDeviceApi {
    fun getDeviceChooseContainer(): PlugSceneResponse<IDeviceChooseContainer>
}
