/*
 * Unpacks an EffectScopeParams into the repository's setConditionMatch and adds no checks of its
 * own, so an invalid combination reaches the repository as given.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Sets the edited scene's effective periods, status conditions and their match in one step. */
class UpdateSceneEffectScopeUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<EffectScopeParams, Unit>(dispatcher) {

    override suspend fun execute(parameters: EffectScopeParams) {
        // In setConditionMatch the match sits between the periods and the status conditions; keep
        // that positional order if either signature changes.
        editSceneRepository.setConditionMatch(
            parameters.scenePreConditions,
            parameters.statusConditionMatch,
            parameters.statusConditions
        )
    }
}
