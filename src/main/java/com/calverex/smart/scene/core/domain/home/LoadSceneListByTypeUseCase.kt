/*
 * Loads a space's scene list once and keeps only the scenes whose sceneType() equals the requested
 * SceneType, in the order the repository returns them.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class LoadSceneListByTypeUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, SceneType>, List<NormalScene>>(dispatcher) {

    override suspend fun execute(parameters: Pair<Long, SceneType>): List<NormalScene> {
        // Unlike the flow-based list, this does no deduplication or status check. An empty result
        // means no scene has that type.
        return sceneRepository.getSceneList(parameters.first).filter {
            it.sceneType() == parameters.second
        }
    }
}
