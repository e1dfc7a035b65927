/*
 * Rebuilds the edited scene's status condition list without one condition. It writes the new list
 * back through setConditionMatch together with the current pre conditions.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Takes a status condition out of the edited scene's status conditions. */
class RemoveStatusConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneCondition, Unit>(dispatcher) {

    override suspend fun execute(parameters: SceneCondition) {
        // The filter uses identity (!==), not equals, so only the very instance passed in is
        // dropped and an equal copy stays. If that instance is absent, the same conditions are
        // written back.
        val remaining = editSceneRepository.statusConditions.value.conditions.filter { it !== parameters }
        editSceneRepository.setConditionMatch(editSceneRepository.preConditions.value, null, remaining)
    }
}
