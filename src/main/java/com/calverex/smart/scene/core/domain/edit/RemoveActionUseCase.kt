/*
 * Passes the given SceneAction to the EditSceneRepository's removeAction inside a UseCase whose
 * base receives the IO dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Takes an action out of the edited scene. */
class RemoveActionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneAction, Unit>(dispatcher) {

    /**
     * The result is whatever removeAction returns, typed Unit by the UseCase parameter. The
     * repository decides which stored action matches the one passed in.
     */
    override suspend fun execute(parameters: SceneAction) = editSceneRepository.removeAction(parameters)
}
