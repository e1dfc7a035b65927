/*
 * Passes the params' gid, rule genre and quantity straight to getSectionRecommendScenes and maps a
 * null answer to an empty list. The injected dispatcher is handed to the UseCase base. It makes
 * the same repository call as GetRecommendDiscoverAllListUseCase.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetRecommendDiscoverListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<RefreshRecommendV2ListParams, List<SectionRecommendSceneV2>>(dispatcher) {

    /** The home's sections of recommended scenes for the scene home's discover tab; none when the cloud gives none. */
    override suspend fun execute(parameters: RefreshRecommendV2ListParams): List<SectionRecommendSceneV2> =
        recommendRepository.getSectionRecommendScenes(parameters.gid, parameters.ruleGenre, parameters.quantity)
            .orEmpty()
}
