package com.calverex.smart.scene.core.domain.recommend

/**
 * A recommendation that the user is not interested in, by its numeric id.
 */
data class UnlikeRecommendParams(
    val relationId: Long?,
    val recommendId: Long
) {
    val recommendIdForResult: Long
        get() = recommendId
}
