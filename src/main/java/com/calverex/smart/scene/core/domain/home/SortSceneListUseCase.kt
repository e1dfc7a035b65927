/*
 * Passes the relation id and scene id list from SortScenesParam to the scene repository's
 * removeScenes and returns its Boolean result unchanged.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SortSceneListUseCase @Inject constructor(
     private val sceneRepository: SceneRepository,
     @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SortScenesParam, Boolean>(dispatcher){

    override suspend fun execute(parameters: SortScenesParam): Boolean {
        // No checks are made here, so an empty sceneIds list reaches the repository as it is.
        return sceneRepository.removeScenes(parameters.relationId, parameters.sceneIds)
    }
}
