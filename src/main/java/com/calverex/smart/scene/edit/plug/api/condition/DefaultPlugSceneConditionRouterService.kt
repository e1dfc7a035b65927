/*
 * MicroService plus IPlugSceneConditionRouter with no members of its own, the same shape as
 * AbsPlugSceneConditionRouterService.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import com.calverex.smart.api.service.MicroService

abstract class DefaultPlugSceneConditionRouterService : MicroService(), IPlugSceneConditionRouter
