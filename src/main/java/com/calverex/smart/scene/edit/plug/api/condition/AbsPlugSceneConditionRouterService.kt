/*
 * Abstract base that joins MicroService with IPlugSceneConditionRouter and inherits every route's
 * UNPROCESSED default.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import com.calverex.smart.api.service.MicroService

abstract class AbsPlugSceneConditionRouterService : MicroService(), IPlugSceneConditionRouter
