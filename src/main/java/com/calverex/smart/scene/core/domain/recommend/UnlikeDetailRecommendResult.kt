/*
 * Detail unlike outcome; result is nullable and stored without a null check.
 */
package com.calverex.smart.scene.core.domain.recommend

data class UnlikeDetailRecommendResult(val recommendId: String, val result: Boolean?)
