package com.calverex.smart.scene.edit.plug.api.action

import com.calverex.smart.api.service.MicroService

/**
 * The service name under which the action router is registered; like
 * DefaultPlugSceneConditionRouterService, it adds nothing to MicroService and the router's defaults.
 */
abstract class DefaultPlugSceneActionRouterService : MicroService(), IPlugSceneActionRouter
