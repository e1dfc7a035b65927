/*
 * A FlowUseCase: execute builds the filtered flow from the repository, and observe only calls the
 * base class's invoke with the same relation id.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The home's automations that are not invalid, in the repository's order, as they change.
 */
class LoadNormalAutomationListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long, List<NormalScene>>(dispatcher) {

    /**
     * Keeps every automation whose status is not invalid, the complement of
     * LoadInvalidAutomationListUseCase over the same list. Each emission is a Success, even an
     * empty one.
     */
    override fun execute(parameters: Long): Flow<Result<List<NormalScene>>> =
        sceneRepository.observeScenesByType(parameters, SceneType.SCENE_TYPE_AUTOMATION.type).map { scenes ->
            Result.Success(scenes.filter { it.getSceneStatus() != SceneStatusType.SCENE_STATE_INVALID })
        }

    /**
     * A named entry point for callers that adds nothing beyond invoke.
     */
    fun observe(parameters: Long): Flow<Result<List<NormalScene>>> = invoke(parameters)
}
