package com.calverex.smart.scene.core.domain.recommend

/**
 * A unified recommendation that the user is not interested in; the reason is sent as the
 * recommendation's source.
 */
data class DislikeRecommendParams(
    val relationId: Long?,
    val recommendId: String,
    val reason: String
) {
    val recommendIdForResult: String
        get() = recommendId
}
