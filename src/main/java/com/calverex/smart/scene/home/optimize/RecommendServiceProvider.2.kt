package com.calverex.smart.scene.home.optimize

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneRecommendService

/**
 * Looks up the recommend service by class name each call; returns null when none is registered.
 */
object RecommendServiceProvider : () -> SceneRecommendService? {
    override fun invoke(): SceneRecommendService? =
        MicroContext.getService(SceneRecommendService::class.java.name)
}
