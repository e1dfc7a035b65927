/*
 * Passes the given SceneCondition to the EditSceneRepository's removeCondition inside a UseCase
 * whose base receives the IO dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Takes a condition out of the edited scene. */
class RemoveConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneCondition, Unit>(dispatcher) {

    /**
     * The result is whatever removeCondition returns, typed Unit by the UseCase parameter. The
     * repository decides which stored condition matches the one passed in.
     */
    override suspend fun execute(parameters: SceneCondition) = editSceneRepository.removeCondition(parameters)
}
