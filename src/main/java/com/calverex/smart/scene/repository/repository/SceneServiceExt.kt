package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.IExtService

/** The scene service's base part, in the getter form that the repositories call. */
internal fun ISceneService.getBaseService(): IBaseService = baseService

/** The scene service's extension part, in the getter form that the repositories call. */
internal fun ISceneService.getExtService(): IExtService = extService
