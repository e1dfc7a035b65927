package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class DeleteBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long, List<String>>, Result<Boolean>>(dispatcher) {

    /** Deletes the scenes (relation id, scene ids) in the cloud and then from the cache. */
    override suspend fun execute(parameters: Pair<Long, List<String>>): Result<Boolean> =
        sceneRepository.observeScenesEnable(parameters.first, parameters.second).first()
}
