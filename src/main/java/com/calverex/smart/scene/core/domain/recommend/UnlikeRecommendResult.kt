/*
 * Plain unlike outcome keyed by a Long id, with a non-null result.
 */
package com.calverex.smart.scene.core.domain.recommend

data class UnlikeRecommendResult(val recommendId: Long, val result: Boolean)
