/*
 * Maps the EditSceneRepository's statusConditions flow to a FlowUseCase stream and wraps each
 * StatusConditions value of SceneCondition in Result.Success. The IO dispatcher is handed to the
 * FlowUseCase base.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The edited scene's status conditions, again on each change. */
class LoadEditStatusConditionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, StatusConditions<SceneCondition>>(dispatcher) {

    /**
     * Only success results come from this mapping, and they keep the source's order and count, one
     * Result per emission.
     */
    override fun execute(parameters: Unit): Flow<Result<StatusConditions<SceneCondition>>> =
        editSceneRepository.statusConditions.map { Result.Success(it) }
}
