/*
 * Asks the repository for the current scene list of one relation and keeps only the manual scenes.
 * A failed Result passes through unchanged.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The home's manual scenes as the cloud lists them now (the cache takes the answer); the cloud's
 * error when the list can't be had.
 */
class LoadNormalManualListUseCaseFromRemote @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Long, Result<List<NormalScene>>>(dispatcher) {

    override suspend fun execute(parameters: Long): Result<List<NormalScene>> {
        // A null answer from the repository becomes an error naming the relation id, not an empty
        // list.
        val result = sceneRepository.fetchSceneListResult(parameters)
            ?: return Result.Error(IllegalStateException("no scene list for $parameters"))
        return if (result.succeeded) {
            // Unlike the observing use case, scenes are filtered by type only, not by status. Null
            // data counts as no scenes, which gives an empty success.
            Result.Success(result.data.orEmpty().filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL })
        } else {
            result
        }
    }
}
