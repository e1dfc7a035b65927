/*
 * Dislikes a recommendation through RecommendRepository.dislikeRecommend2 and returns the id with
 * a definite Boolean; it is deprecated in favor of UnifiedDislikeRecommendUseCase.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@Deprecated(
    message = "not recommend to use",
    replaceWith = ReplaceWith(
        "UnifiedDislikeRecommendUseCase",
        "com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase"
    )
)
class UnlikeRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<UnlikeRecommendParams, UnlikeRecommendResult>(dispatcher) {
    override suspend fun execute(parameters: UnlikeRecommendParams): UnlikeRecommendResult {
        val result = recommendRepository.dislikeRecommend2(parameters.relationId, parameters.recommendId)
        // The == true comparison turns anything but true into false: a null or false from the
        // repository both give false, and only true gives true.
        return UnlikeRecommendResult(parameters.recommendIdForResult, result == true)
    }
}
