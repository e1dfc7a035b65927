package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditActionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<List<SceneAction>, Int?>, Unit>(dispatcher) {

    /** Puts the actions into the edited scene at the index (null or -1: where their kind goes). */
    override suspend fun execute(parameters: Pair<List<SceneAction>, Int?>) =
        editSceneRepository.addActions(parameters.first, parameters.second)
}
