/*
 * Reports a dislike of a recommendation to the recommend repository, then wraps the outcome
 * together with the id the parameters choose for the result.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UnifiedDislikeRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<DislikeRecommendParams, DislikeRecommendResult>(dispatcher) {
    override suspend fun execute(parameters: DislikeRecommendParams): DislikeRecommendResult {
        // The reason from the parameters is sent along, unlike the two deprecated unlike use
        // cases.
        val result = recommendRepository.reportRecommendClick(parameters.relationId, parameters.recommendId, parameters.reason)
        return DislikeRecommendResult(parameters.recommendIdForResult, result)
    }
}
