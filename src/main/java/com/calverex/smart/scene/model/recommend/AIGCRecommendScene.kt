/*
 * Wraps a nullable list of nested RecommendSceneData entries. Both levels are Serializable, and
 * every field defaults to null.
 */
package com.calverex.smart.scene.model.recommend

import java.io.Serializable

/** AIGC scene recommendations for a device. */
data class AIGCRecommendScene(var recommendScenes: List<RecommendSceneData>? = null) : Serializable {

    data class RecommendSceneData(
        var templateId: String? = null,
        var name: String? = null,
        var icon: String? = null,
    ) : Serializable
}
