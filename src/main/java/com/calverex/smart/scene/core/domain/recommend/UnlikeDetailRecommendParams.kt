/*
 * Inputs for the detail unlike; recommendIdForResult simply mirrors recommendId.
 */
package com.calverex.smart.scene.core.domain.recommend

data class UnlikeDetailRecommendParams(
    val relationId: Long,
    val recommendId: String
) {
    val recommendIdForResult: String
        get() = recommendId
}
