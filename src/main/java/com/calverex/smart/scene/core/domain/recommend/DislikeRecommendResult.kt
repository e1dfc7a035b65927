/*
 * Pairs a recommendation id with a Boolean outcome that may be null.
 */
package com.calverex.smart.scene.core.domain.recommend

data class DislikeRecommendResult(val recommendId: String, val result: Boolean?)
