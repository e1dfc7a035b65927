package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** A recommended scene of the current home by its id, as the cloud gives it (its conditions and actions). */
class LoadDeviceRecommendDetailUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String, RecommendScene?>(dispatcher) {

    override suspend fun execute(parameters: String): RecommendScene? =
        recommendRepository.getRecommendScene(RelationUtil.getRelationId(), parameters)
}
