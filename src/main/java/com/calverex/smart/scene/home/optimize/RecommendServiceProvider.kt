/*
 * Looks up the scene recommendation service from MicroContext, keyed by its interface's fully
 * qualified class name.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneRecommendService
import kotlin.jvm.functions.Function0

object RecommendServiceProvider : Function0<SceneRecommendService?> {
    override fun invoke(): SceneRecommendService? {
        val recommendService = MicroContext.getService<SceneRecommendService>(SceneRecommendService::class.java.name)
        // The nullable cast lets a missing service pass through as null.
        return recommendService as SceneRecommendService?
    }
}
