/*
 * Exposes the repository's unifiedRecommendSceneFlow unchanged, except that flowOn moves its
 * upstream onto the injected dispatcher. Collecting it adds no filtering or refresh here, so it is
 * the same stream LoadRecommendListUseCase returns.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class LoadDashboardRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    /** The home's unified recommendations, as the last refresh left them. */
    operator fun invoke(): Flow<List<RecommendScene>> =
        recommendRepository.unifiedRecommendSceneFlow.flowOn(dispatcher)
}
