package com.calverex.smart.scene.edit.plug.api.device

import com.calverex.smart.api.service.MicroService

/**
 * The service under which a scene plug-in registers its IPlugSceneDeviceApi.
 */
abstract class AbsPlugSceneDeviceService : MicroService(), IPlugSceneDeviceApi
