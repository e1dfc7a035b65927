package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class DeleteBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Pair<Long, List<String>>, Boolean>(dispatcher) {

    /** Deletes the scenes (relation id, scene ids) in the cloud and then from the cache. */
    override fun execute(parameters: Pair<Long, List<String>>): Flow<Result<Boolean>> =
        sceneRepository.observeScenesEnable(parameters.first, parameters.second)
}
