package com.calverex.smart.scene.core.domain.manage

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * Puts scenes (relation id, scene ids) into the given rooms, in the cloud and in the cache; no
 * rooms takes them out of every room.
 */
class ModifyRoomsBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Triple<Long, List<String>, List<String>?>, Result<Boolean>>(dispatcher) {

    override suspend fun execute(parameters: Triple<Long, List<String>, List<String>?>): Result<Boolean> =
        sceneRepository.observeSceneRoomRelation(
            parameters.first,
            parameters.second.joinToString(","),
            parameters.third.orEmpty().joinToString(",")
        ).first()
}
