/*
 * Dislikes a scene through SceneRepository.dislikeScene and pairs the outcome with the recommend
 * id; it is deprecated in favor of UnifiedDislikeRecommendUseCase.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@Deprecated(
    message = "not recommend to use",
    replaceWith = ReplaceWith(
        "UnifiedDislikeRecommendUseCase",
        "com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase"
    )
)
class UnlikeDetailRecommendUseCase @Inject constructor(
    private val recommendRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<UnlikeDetailRecommendParams, UnlikeDetailRecommendResult>(dispatcher) {
    override suspend fun execute(parameters: UnlikeDetailRecommendParams): UnlikeDetailRecommendResult {
        // The third argument is always null here, and the result goes into the nullable field of
        // UnlikeDetailRecommendResult without conversion.
        val result = recommendRepository.dislikeScene(parameters.relationId, parameters.recommendId, null)
        // recommendIdForResult returns recommendId, so the result echoes the id that was passed
        // in.
        return UnlikeDetailRecommendResult(parameters.recommendIdForResult, result)
    }
}
