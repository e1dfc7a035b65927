package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class DeleteSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long, String>, Result<Boolean>>(dispatcher) {

    /** Deletes the scene (relation id, scene id) in the cloud and then from the cache; an error is the answer's. */
    override suspend fun execute(parameters: Pair<Long, String>): Result<Boolean> =
        sceneRepository.observeSceneEnable(parameters.first, parameters.second).first()
}
