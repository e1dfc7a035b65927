package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditActionListUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<List<SceneAction>, Unit>(dispatcher) {

    /** Puts the chosen actions into the edited scene where their kind goes; earlier ones of the same kind not chosen again leave. */
    override suspend fun execute(parameters: List<SceneAction>) = editSceneRepository.addActions(parameters, null)
}
