package com.calverex.smart.scene.edit.plug.api.rn

import com.calverex.smart.api.service.MicroService

/**
 * The service under which a scene plug-in registers its IPlugSceneRNRouter.
 */
abstract class AbsPlugSceneRNRouterService : MicroService(), IPlugSceneRNRouter
