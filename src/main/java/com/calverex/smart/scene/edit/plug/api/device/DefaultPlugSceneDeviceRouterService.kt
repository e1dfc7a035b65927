package com.calverex.smart.scene.edit.plug.api.device

import com.calverex.smart.api.service.MicroService

/**
 * The service name under which the device router is registered; like
 * DefaultPlugSceneActionRouterService, it adds nothing to MicroService and the router's defaults.
 */
abstract class DefaultPlugSceneDeviceRouterService : MicroService(), IPlugSceneDeviceRouter
