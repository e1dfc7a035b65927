/*
 * Asks the recommend repository to refresh the unified recommendation list, passing the five
 * fields of RefreshRecommendListParams through unchanged; the injected IO-qualified dispatcher
 * goes to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshUnifiedRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<RefreshRecommendListParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: RefreshRecommendListParams) {
        // Whatever this repository call yields is dropped, since execute returns Unit.
        recommendRepository.refreshUnifiedRecommendAll2(
            parameters.gid,
            parameters.genre,
            parameters.quantity,
            parameters.forceRefresh,
            parameters.cursor
        )
    }
}
