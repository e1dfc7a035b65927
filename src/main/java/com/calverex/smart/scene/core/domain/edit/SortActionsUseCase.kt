/*
 * A thin use case with no logic of its own: the action list goes unchanged to the edit repository,
 * which holds the edited scene, and nothing comes back.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Puts the edited scene's actions in the order given. */
class SortActionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<List<SceneAction>, Unit>(dispatcher) {

    /**
     * The order of the list passed in is the order asked for; this class neither checks, copies
     * nor filters it.
     */
    override suspend fun execute(parameters: List<SceneAction>) = editSceneRepository.sortActions(parameters)
}
